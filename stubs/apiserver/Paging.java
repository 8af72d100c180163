// Part of the stand-in for the app's HTTP API server: the app's list paging.
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * One page of a list as the app's paged loaders ask for it: query "start" (offset) and "num" (page size); the page
 * answers {"list": [...], "hasNext": more follow}.
 */
final class Paging {

    private Paging() {
    }

    static <T> Map<String, Object> page(List<T> all, ApiServer.Call call, Function<T, Object> toJson) {
        int start = parse(call.param("start"), 0);
        int num = parse(call.param("num"), 20);
        List<Object> items = new ArrayList<>();
        for (int i = start; i < Math.min(all.size(), start + num); i++) {
            items.add(toJson.apply(all.get(i)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", items);
        data.put("hasNext", start + num < all.size());
        return data;
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
