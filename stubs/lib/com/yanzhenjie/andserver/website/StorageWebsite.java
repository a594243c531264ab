// Stand-in for AndServer 1.1.x StorageWebsite: serves the files under a folder; a folder's path serves its index.html.
package com.yanzhenjie.andserver.website;

import com.yanzhenjie.andserver.exception.NotFoundException;
import com.yanzhenjie.andserver.util.FileUtils;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.entity.ContentType;
import org.apache.httpcore.entity.FileEntity;
import org.apache.httpcore.protocol.HttpContext;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;

public class StorageWebsite implements WebSite {

    private final File root;

    public StorageWebsite(String rootPath) {
        root = new File(rootPath);
    }

    @Override
    public boolean intercept(HttpRequest request, HttpContext context) {
        return file(request) != null;
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        File file = file(request);
        if (file == null) {
            throw new NotFoundException(request.getRequestLine().getUri());
        }
        String mimeType = FileUtils.getMimeType(file.getName());
        response.setStatusCode(200);
        response.setEntity(new FileEntity(file, mimeType.startsWith("text/")
                ? ContentType.create(mimeType, StandardCharsets.UTF_8) : ContentType.create(mimeType)));
    }

    /** The file the request names, if it is inside the root. */
    private File file(HttpRequest request) {
        try {
            File file = new File(root, new URI(request.getRequestLine().getUri()).getPath());
            if (file.isDirectory()) {
                file = new File(file, "index.html");
            }
            boolean inside = file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
            return inside && file.isFile() ? file : null;
        } catch (Exception e) {
            return null;
        }
    }
}
