package com.evnotra.stub;

/** Answers one request; the return value is the envelope's data (serialised by fastjson). */
public interface Handler {
    Object handle(Request req) throws Exception;
}
