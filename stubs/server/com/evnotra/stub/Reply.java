package com.evnotra.stub;

/**
 * A handler's answer that also carries a message: {"success":true,"errMsg":message,"data":data};
 * or, made by {@link #raw}, a body sent as it is, without the envelope.
 */
public final class Reply {
    final String errMsg;
    final Object data;
    final boolean raw;

    public Reply(String errMsg, Object data) {
        this(errMsg, data, false);
    }

    private Reply(String errMsg, Object data, boolean raw) {
        this.errMsg = errMsg;
        this.data = data;
        this.raw = raw;
    }

    /** The body alone, for clients that read no envelope (the Qiniu upload token and upload). */
    public static Reply raw(Object body) {
        return new Reply(null, body, true);
    }
}
