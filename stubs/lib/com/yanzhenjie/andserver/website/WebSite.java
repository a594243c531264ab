// Stand-in for AndServer 1.1.x WebSite: answers the requests it intercepts.
package com.yanzhenjie.andserver.website;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.protocol.HttpContext;

import java.io.IOException;

public interface WebSite {

    boolean intercept(HttpRequest request, HttpContext context);

    void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException;
}
