package com.evnotra.stub;

/** A handler's answer that also carries a message: {"success":true,"errMsg":message,"data":data}. */
public final class Reply {
    final String errMsg;
    final Object data;

    public Reply(String errMsg, Object data) {
        this.errMsg = errMsg;
        this.data = data;
    }
}
