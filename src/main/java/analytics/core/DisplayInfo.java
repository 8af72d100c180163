/*
 * Reads the device's screen density and real pixel size and writes them into a caller-supplied
 * JSON object as collector output. The density in dpi is bucketed into a named class, and the full
 * display resolution is read through the window manager. `fillInfo` always returns true once the
 * fields are written.
 */
package analytics.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DisplayInfo extends InfoCollector {
    public final Context context;

    public DisplayInfo(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    public boolean fillInfo(JSONObject json) throws JSONException {
        // Any dpi not listed below keeps this default, so 160, 213 or another unlisted value such
        // as 250 is all reported as "mdpi".
        String density = "mdpi";
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        switch (densityDpi) {
            case 120:
                density = "ldpi";
                break;
            case 240:
                density = "hdpi";
                break;
            case 260:
            case 280:
            case 300:
            case 320:
                density = "xhdpi";
                break;
            case 340:
            case 360:
            case 400:
            case 420:
            case 440:
            case 480:
                density = "xxhdpi";
                break;
            case 560:
            case 640:
                density = "xxxhdpi";
                break;
        }
        json.put("density_dpi", densityDpi);
        json.put("display_density", density);

        // `getRealMetrics` reports the whole display size without subtracting system decorations,
        // so the resolution can be larger than the app's usable area.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        int[] size = new int[]{0, 0};
        Display display = wm.getDefaultDisplay();
        display.getRealMetrics(dm);
        size[0] = dm.widthPixels;
        size[1] = dm.heightPixels;
        // Height comes first, so a 1080-wide, 2400-tall screen is stored as "2400x1080".
        json.put("resolution", size[1] + "x" + size[0]);

        return true;
    }
}
