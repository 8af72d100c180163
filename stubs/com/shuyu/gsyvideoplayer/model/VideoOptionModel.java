// Stands in for com.shuyu.gsyvideoplayer.model.VideoOptionModel (GSYVideoPlayer, not served): one IJK player option.
package com.shuyu.gsyvideoplayer.model;

/** An option for the IJK player: its category, name and value. */
public class VideoOptionModel {

    public final int category;
    public final String name;
    public final int value;

    public VideoOptionModel(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }
}
