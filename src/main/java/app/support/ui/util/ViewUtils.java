package app.support.ui.util;

import java.util.List;

import in.srain.cube.request.JsonData;

/** Checks on the conversations the server answers. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Gives each conversation the fields a row reads: its "id" (else its "uid") and a "type" (one-to-one when none). */
    public static void normalize(List<JsonData> conversations) {
        for (JsonData json : conversations) {
            if (json.optString("id").isEmpty() && !json.optString("uid").isEmpty()) {
                json.put("id", json.optString("uid"));
            }
            if (json.optString("type").isEmpty()) {
                json.put("type", "SINGLE");
            }
        }
    }

    /** A conversation the app can't use: it names no chat. */
    public static boolean isInvalid(JsonData conversation) {
        return conversation == null || conversation.optString("id").isEmpty();
    }
}
