// Part of the stand-in for the app's HTTP API server: what the 1:1 chat's endpoints keep (stickers, tease clicks).
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The chat's stickers by keyword and the tease buttons the users tapped. */
public final class ChatData {

    /** Stickers per search page. */
    static final int PAGE = 20;

    private final List<String[]> stickers = new ArrayList<>();
    private final List<String> teaseClicks = new ArrayList<>();

    /** Adds a sticker found by the keyword. */
    public synchronized void addSticker(String keyword, String thumbUrl) {
        stickers.add(new String[]{keyword, thumbUrl});
    }

    /** {keyword, list: the page's stickers whose keyword holds the searched one, hasMore}. */
    synchronized Map<String, Object> searchStickers(String keyword, int page) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (String[] sticker : stickers) {
            if (!keyword.isEmpty() && sticker[0].contains(keyword)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("thumbUrl", sticker[1]);
                found.add(item);
            }
        }
        int from = Math.min(found.size(), page * PAGE);
        int to = Math.min(found.size(), from + PAGE);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("keyword", keyword);
        reply.put("list", new ArrayList<>(found.subList(from, to)));
        reply.put("hasMore", to < found.size());
        return reply;
    }

    synchronized void tease(String caller, String teaseId) {
        teaseClicks.add(caller + ":" + teaseId);
    }

    /** The tease buttons tapped, as "uid:teaseId", in order. */
    public synchronized List<String> teaseClicks() {
        return new ArrayList<>(teaseClicks);
    }
}
