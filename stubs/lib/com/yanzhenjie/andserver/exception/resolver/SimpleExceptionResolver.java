// Stand-in for AndServer 1.1.x SimpleExceptionResolver: answers with the View that resolveException(Exception) gives.
package com.yanzhenjie.andserver.exception.resolver;

import com.yanzhenjie.andserver.exception.BaseException;
import com.yanzhenjie.andserver.view.View;

import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.entity.ContentType;
import org.apache.httpcore.entity.StringEntity;

public class SimpleExceptionResolver implements ExceptionResolver {

    @Override
    public final void resolveException(Exception e, HttpRequest request, HttpResponse response) {
        View view = resolveException(e);
        response.setStatusCode(view.getHttpCode());
        response.setEntity(view.getHttpEntity());
    }

    /**
     * A BaseException keeps its code and body; anything else is a 500 with the message as text.
     */
    protected View resolveException(Exception e) {
        if (e instanceof BaseException) {
            return new View(((BaseException) e).getHttpCode(), ((BaseException) e).getHttpBody());
        }
        return new View(500, new StringEntity(String.valueOf(e.getMessage()), ContentType.TEXT_PLAIN));
    }
}
