package app.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import com.obvovik.lanling.feature.web.activity.Web2Activity;

import in.srain.cube.request.JsonData;

/**
 * Opens URLs: an app link whose host and path the config's routeList names opens that screen, with the link's
 * query parameters as string extras; a web page opens in Web2Activity; any other URL goes to the system's viewer.
 */
public class UrlRouter {

    public static final UrlRouter instance = new UrlRouter();

    public final Routes routes = new Routes();

    /** The routes of app links, from the config's routeList. */
    public static class Routes {
        private final Map<String, String> screens = new HashMap<>();

        /** Replaces the routes with the list's entries: {"path": "host/path", "activity": class name}. */
        public synchronized void load(JsonData routeList) {
            screens.clear();
            for (JsonData route : routeList.toArrayList()) {
                screens.put(route.optString("path"), route.optString("activity"));
            }
        }

        /** The activity class name for "host/path", or null. */
        public synchronized String find(String path) {
            return screens.get(path);
        }
    }

    public void open(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String screen = routes.find(uri.getHost() + uri.getPath());
        Intent intent;
        if (screen != null) {
            intent = new Intent().setClassName(context, screen);
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
        } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            // Web pages open in the app's web screen, with the user's id, the session cookie and the page's bridge.
            intent = new Intent(context, Web2Activity.class).putExtra("url", url);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
