// Part of the stand-in for the app's HTTP API server: upload tokens and the files uploaded with them.
package apiserver;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Upload tokens, each good for one upload under the key it was made for, and the uploaded files by key. */
public final class UploadStore {

    private final Map<String, String> keyByToken = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    /** A new token for one upload under the key. */
    synchronized String newToken(String key) {
        String token = UUID.randomUUID().toString().replace("-", "");
        keyByToken.put(token, key);
        return token;
    }

    /** Stores the file under the key if the token was made for that key and not used yet; false otherwise. */
    synchronized boolean accept(String token, String key, byte[] file) {
        if (token == null || key == null || !key.equals(keyByToken.get(token))) {
            return false;
        }
        keyByToken.remove(token);
        files.put(key, file);
        return true;
    }

    /** The file uploaded under the key, or null. */
    public synchronized byte[] file(String key) {
        return files.get(key);
    }
}
