package testing;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import apiserver.ApiServer;
import apiserver.Store;

/** Another user acting as that user's own IM client would: its calls go to the replacement IM server with its token. */
public final class OtherUser {

    private final ApiServer server;
    public final Store.Account account;
    private final String token;

    public OtherUser(ApiServer server, String cellphone, String name) {
        this.server = server;
        account = server.store.accountByCellphone(cellphone);
        account.name = name;
        account.hasProfile = true;
        token = String.valueOf(server.store.newToken(account.uid).get("accessToken"));
    }

    /** Sends a text message to the user; answers the server's reply (JSON text). */
    public String sendText(String toUid, String text) throws Exception {
        return call("/im/send", "to=" + toUid + "&sessionType=P2P&type=1000&uuid=" + java.util.UUID.randomUUID() + "&content="
                + URLEncoder.encode("{\"text\":\"" + text + "\"}", "UTF-8"));
    }

    private String call(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("accessToken", token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(body);
        }
        return body.toString(StandardCharsets.UTF_8);
    }
}
