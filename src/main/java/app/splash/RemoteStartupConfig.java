package app.splash;

import in.srain.cube.request.JsonData;

/**
 * The splash ("promoting") image the remote config names under "features.splash.image": the image url, how long
 * it shows and the link it opens. Built from the copy kept in the user store.
 */
public class RemoteStartupConfig {

    public final String imageUrl;
    public final int duration;
    public final String link;

    public RemoteStartupConfig(JsonData json) {
        imageUrl = json.optString("image");
        duration = json.optInt("duration");
        link = json.optString("link");
    }
}
