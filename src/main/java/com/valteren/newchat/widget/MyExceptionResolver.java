/*
 * Turns exceptions raised while serving AndServer requests into HTTP responses. A 404 becomes a
 * 200 that carries the bundled web index page. Other BaseExceptions keep their own status code and
 * body. Any other exception becomes a plain-text 500 with its message.
 */
package com.valteren.newchat.widget;

import com.valteren.newchat.application.MyApplication;
import com.valteren.newchat.utils.FileUtils;
import com.yanzhenjie.andserver.exception.BaseException;
import com.yanzhenjie.andserver.exception.resolver.SimpleExceptionResolver;
import com.yanzhenjie.andserver.view.View;

import java.io.File;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;

import org.apache.httpcore.HttpEntity;
import org.apache.httpcore.entity.ContentType;
import org.apache.httpcore.entity.FileEntity;
import org.apache.httpcore.entity.StringEntity;

public class MyExceptionResolver extends SimpleExceptionResolver {
    @Override
    protected com.yanzhenjie.andserver.view.View resolveException(Exception e) {
        View view = null;
        if (e instanceof BaseException) {
            BaseException exception = (BaseException) e;
            if(exception.getHttpCode()==404){
                // The site's own index page answers any missing path.
                File file = new File(FileUtils.getDiskWebsDir(MyApplication.getContext()), "web/TR/index.html");
                // Use FileEntity.
                String mimeType = com.yanzhenjie.andserver.util.FileUtils.getMimeType(file.getAbsolutePath());
                HttpEntity entity = new FileEntity(file, ContentType.create(mimeType, Charset.defaultCharset()));
                // The status is 200 rather than 404, so clients receive the page as a normal
                // success.
                view = new com.yanzhenjie.andserver.view.View(HttpURLConnection.HTTP_OK,entity);
            }else {
                view = new com.yanzhenjie.andserver.view.View(exception.getHttpCode(), exception.getHttpBody());
            }
        } else {
            // An exception with the message "disk full" yields "Server error occurred:", a
            // newline, then "disk full"; a null message is formatted as the text "null".
            String content = String.format("Server error occurred:\n%1$s", e.getMessage());
            HttpEntity entity = new StringEntity(content, ContentType.TEXT_PLAIN);
            view = new com.yanzhenjie.andserver.view.View(HttpURLConnection.HTTP_INTERNAL_ERROR,entity);
        }
        return view;
    }
}
