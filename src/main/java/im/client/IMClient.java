package im.client;

import app.im.client.source.IMDataSource;
import app.main.im.engine.nim.service.ChatRoomServiceWrapper;
import app.cache.task.ConversationManager;
import app.entity.Conversation;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import im.history.HistoryBatch;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.List;

/** The app's IM client: the entry to the IM data source. */
public class IMClient {

    public static final IMClient instance = new IMClient();

    /** Where messages and chat room history come from. */
    public final IMDataSource dataSource = new ChatRoomServiceWrapper();

    public static IMClient getInstance() {
        return instance;
    }
    /** Messages asked for per page of roam history. */
    private static final int ROAM_PAGE_SIZE = 100;

    /**
     * Fetches one page of the chat's server messages after {@code fromMs} up to {@code toMs} and records the chat's
     * conversation with the time of its last message. A full page is emitted as a {@link HistoryBatch} to continue
     * from (the caller fetches again from its {@code nextTime}); the last page completes the stream instead.
     */
    public Observable<HistoryBatch> fetchRoamMessages(String chatId, long fromMs, long toMs) {
        return Observable.create(emitter -> NIMClient.getService(ChatRoomService.class)
                .pullMessageHistoryEx(chatId, fromMs, ROAM_PAGE_SIZE, QueryDirectionEnum.QUERY_NEW)
                .setCallback(new RequestCallback<List<ChatRoomMessage>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMessage> result) {
                        List<ChatRoomMessage> page = new ArrayList<>();
                        for (ChatRoomMessage message : result) {
                            if (message.getTime() <= toMs) {
                                page.add(message);
                            }
                        }
                        Conversation conversation = ConversationManager.getInstance().ensureConversation(chatId);
                        if (!page.isEmpty()) {
                            long last = page.get(page.size() - 1).getTime();
                            if (last > conversation.lastUpdateTime) {
                                conversation.lastUpdateTime = last;
                                ConversationManager.getInstance().save(conversation);
                            }
                        }
                        if (page.size() == ROAM_PAGE_SIZE) {
                            emitter.onNext(new HistoryBatch(chatId, page, page.get(page.size() - 1).getTime()));
                        } else {
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        emitter.onError(new IllegalStateException("roam messages failed: " + code));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        emitter.onError(exception);
                    }
                }));
    }
}
