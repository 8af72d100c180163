// Stands in for com.shuyu.gsyvideoplayer.listener.VideoAllCallBack (GSYVideoPlayer, not served): a player's click callbacks.
package com.shuyu.gsyvideoplayer.listener;

/** Told of the taps on a player: each gets the video's url, its title and the player (objects[0]). */
public interface VideoAllCallBack {

    void onClickStop(String url, Object... objects);

    void onClickStopFullscreen(String url, Object... objects);

    void onClickResume(String url, Object... objects);

    void onClickResumeFullscreen(String url, Object... objects);

    void onClickStartError(String url, Object... objects);

    void onClickBlank(String url, Object... objects);

    void onClickBlankFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
