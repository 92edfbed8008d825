package com.evnotra.stub;

/** One area's endpoints: registers its handlers and reads its seed data from the store. */
public interface Api {
    void register(Routes routes, Store store);
}
