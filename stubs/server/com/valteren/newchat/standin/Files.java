// Stand-in for the app's file service (api.chat-service.example/file/api/v1): multipart uploads of
// files and pictures kept in memory, and each served back for GET at the address the upload returned;
// id 0 serves one file sent before.
package com.valteren.newchat.standin;

import static com.valteren.newchat.standin.StandInServer.map;
import static com.valteren.newchat.standin.StandInServer.route;
import static com.valteren.newchat.standin.StandInServer.table;

import com.valteren.newchat.standin.StandInServer.Reply;
import com.valteren.newchat.standin.StandInServer.Req;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class Files {

    private static final String FILES = "files";
    private static final String BASE = "http://api.chat-service.example/file/api/v1/files/";
    /** A file sent in a chat before this run, served as files/0/<any name>. */
    private static final byte[] SENT = "第一周 课程表\n".getBytes(java.nio.charset.StandardCharsets.UTF_8);

    private Files() {
    }

    static void register() {
        route("POST api.chat-service.example/file/api/v1/files", r -> {
            r.user();
            List<Object> urls = new ArrayList<>();
            for (Object[] f : r.files) {
                urls.add(store(f));
            }
            return map("code", 200, "data", urls);
        });
        route("POST api.chat-service.example/file/api/v1/pictures", r -> {
            r.user();
            List<Object> pictures = new ArrayList<>();
            for (Object[] f : r.files) {
                pictures.add(picture(f));
            }
            return map("code", 200, "data", pictures);
        });
        for (String kind : new String[]{"Header", "Cover"}) {
            route("POST api.chat-service.example/file/api/v1/Pictures/" + kind, r -> {
                r.user();
                if (r.files.isEmpty()) {
                    throw new Reply(200, map("code", 400, "msg", "没有图片"));
                }
                return map("code", 200, "data", picture(r.files.get(0)));
            });
        }
        route("GET api.chat-service.example/file/api/v1/files/*/*", r -> {
            byte[] bytes = "0".equals(r.args.get(0)) ? SENT : StandInServer.<byte[]>table(FILES).get(r.args.get(0));
            if (bytes == null) {
                throw new Reply(404, map("code", 404, "msg", "文件不存在"));
            }
            return bytes;
        });
    }

    /** Keeps the bytes; returns the address that serves them. */
    static String store(Object[] part) throws Exception {
        Map<String, byte[]> files = table(FILES);
        String id = String.valueOf(files.size() + 1);
        files.put(id, (byte[]) part[2]);
        return BASE + id + "/" + java.net.URLEncoder.encode((String) part[1], "UTF-8").replace("+", "%20");
    }

    private static Map<String, Object> picture(Object[] part) throws Exception {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream((byte[]) part[2]));
        Map<String, Object> size = map("url", store(part), "width", image == null ? 0 : image.getWidth(),
                "height", image == null ? 0 : image.getHeight());
        return map("original", size, "min", size);
    }
}
