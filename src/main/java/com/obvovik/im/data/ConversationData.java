package com.obvovik.im.data;

import app.cache.task.ConversationManager;
import app.config.ApiUrls;
import app.entity.Conversation;
import app.support.ui.util.ViewUtils;
import com.obvovik.net.request.RequestWithJsonDataReturn;
import in.srain.cube.request.JsonData;

/**
 * The server's side of the user's conversations: {@link #fetchByUid} asks for the conversation with one user (its
 * attributes: the pair's intimacy and the like) and keeps it in the local conversation store.
 */
public final class ConversationData {

    private ConversationData() {
    }

    /** Fetches the conversation with {@code uid}; what the server answers is saved. */
    public static void fetchByUid(String uid) {
        RequestWithJsonDataReturn<JsonData> request = new RequestWithJsonDataReturn<>();
        request.getRequestData().setRequestUrl(ApiUrls.CONVERSATION_BY_UID);
        request.getRequestData().addQueryData("fuid", uid);
        request.setRequestHandler(new ConversationData$2() {
            @Override
            public void onRequestFinish(JsonData reply) {
                save(reply.optJson("data"));
            }
        }).enqueue();
    }

    private static void save(JsonData json) {
        if (ViewUtils.isInvalid(json)) {
            return;
        }
        Conversation conversation = ConversationManager.getInstance().ensureConversation(json.optString("id"));
        conversation.type = json.optString("type");
        conversation.toUid = json.optString("uid", conversation.toUid);
        JsonData ext = conversation.extJson();
        ext.put("singleChatInfo", json.optJson("singleChatInfo"));
        conversation.ext = ext.toString();
        ConversationManager.getInstance().save(conversation);
    }
}
