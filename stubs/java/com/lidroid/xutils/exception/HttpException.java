// Stand-in for xUtils 2's com.lidroid.xutils.exception.HttpException (not served by Maven Central):
// the failure HttpUtil hands to onFailed, with the HTTP status code (0 when no answer came).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
