// Stand-in for AndServer 1.1.x ExceptionResolver: turns an exception met while serving into the response.
package com.yanzhenjie.andserver.exception.resolver;

import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;

public interface ExceptionResolver {

    void resolveException(Exception e, HttpRequest request, HttpResponse response);
}
