// Stand-in for AndServer 1.1.x BaseException: an HTTP error with its status code and a plain-text body.
package com.yanzhenjie.andserver.exception;

import org.apache.httpcore.HttpEntity;
import org.apache.httpcore.HttpException;
import org.apache.httpcore.entity.ContentType;
import org.apache.httpcore.entity.StringEntity;

public class BaseException extends HttpException {

    private final int httpCode;

    public BaseException(int httpCode, String message) {
        super(message);
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public HttpEntity getHttpBody() {
        return new StringEntity(getMessage(), ContentType.TEXT_PLAIN);
    }
}
