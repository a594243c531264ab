// Stand-in for AndServer 1.1.x FileUtils: the MIME type of a file name.
package com.yanzhenjie.andserver.util;

import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class FileUtils {

    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        String[] pairs = {"html", "text/html", "htm", "text/html", "css", "text/css", "js", "application/javascript",
                "json", "application/json", "txt", "text/plain", "xml", "text/xml", "png", "image/png", "jpg", "image/jpeg",
                "jpeg", "image/jpeg", "gif", "image/gif", "svg", "image/svg+xml", "ico", "image/x-icon", "woff", "font/woff",
                "woff2", "font/woff2", "ttf", "font/ttf", "mp3", "audio/mpeg", "mp4", "video/mp4"};
        for (int i = 0; i < pairs.length; i += 2) {
            TYPES.put(pairs[i], pairs[i + 1]);
        }
    }

    /**
     * By the extension of path; application/octet-stream when unknown.
     */
    public static String getMimeType(String path) {
        String type = TYPES.get(path.substring(path.lastIndexOf('.') + 1).toLowerCase());
        if (type == null) {
            type = URLConnection.getFileNameMap().getContentTypeFor(path);
        }
        return type != null ? type : "application/octet-stream";
    }
}
