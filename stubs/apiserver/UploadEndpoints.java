// Part of the stand-in for the app's HTTP API server: uploads (token, the upload host's file upload, the stored files).
package apiserver;

import app.config.ApiUrls;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads: {@code ApiUrls.UPLOAD_TOKEN_URL} gives a signed-in caller a key ({@code path}, under the category and the
 * caller's uid, with the file's extension), the prefix the file will be served under ({@code urlPre}) and a token
 * for one upload under that key. The upload host's {@code POST /upload/file?key=&token=} takes the file's bytes as
 * the body and answers Qiniu-style ({@code {"key","hash"}}, or HTTP 401 {@code {"error"}} for a bad token); the file
 * is then served at {@code urlPre + "/" + path}.
 */
final class UploadEndpoints {

    static final String FILE_PATH = "/upload/file";
    static final String FILES_PREFIX = "/files/";

    private UploadEndpoints() {
    }

    static void register(ApiServer server) {
        UploadStore uploads = server.uploads;
        server.route("*", ApiUrls.UPLOAD_TOKEN_URL, call -> {
            Store.Account account = server.store.accountByToken(call.header("accessToken"));
            if (account == null) {
                return ApiServer.Reply.refuse(401, "请先登录");
            }
            String category = call.param("category") == null || call.param("category").isEmpty() ? "other" : call.param("category");
            String extension = call.param("fileExtension") == null || call.param("fileExtension").isEmpty()
                    ? "" : "." + call.param("fileExtension");
            String path = category + "/" + account.uid + "/" + UUID.randomUUID().toString().replace("-", "") + extension;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("path", path);
            data.put("urlPre", server.baseUrl() + FILES_PREFIX.substring(0, FILES_PREFIX.length() - 1));
            data.put("token", uploads.newToken(path));
            return ApiServer.Reply.ok(data);
        });
        server.route("POST", FILE_PATH, call -> {
            String key = call.param("key");
            if (!uploads.accept(call.param("token"), key, call.body)) {
                return json(401, Map.of("error", "bad token"));
            }
            StringBuilder hash = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(call.body)) {
                hash.append(String.format("%02x", b));
            }
            return json(200, Map.of("key", key, "hash", hash.toString()));
        });
        server.route("*", FILES_PREFIX, call -> {
            String key = call.path.substring(FILES_PREFIX.length());
            byte[] file = uploads.file(key);
            if (file == null) {
                return json(404, Map.of("error", "no such file"));
            }
            String type = key.endsWith(".png") ? "image/png"
                    : key.endsWith(".jpg") || key.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
            return ApiServer.Reply.raw(200, type, file);
        });
    }

    private static ApiServer.Reply json(int status, Map<String, Object> body) {
        return ApiServer.Reply.raw(status, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }
}
