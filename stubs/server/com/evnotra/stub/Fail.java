package com.evnotra.stub;

/** Thrown by a handler: the reply becomes {"success":false,"errMsg":message}. */
public final class Fail extends RuntimeException {
    public Fail(String errMsg) {
        super(errMsg);
    }
}
