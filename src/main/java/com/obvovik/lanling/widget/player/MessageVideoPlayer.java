/*
 * Shows a video attached to a chat message as a GSY player view: inline it shows a thumbnail and a
 * duration label, and tapping the start icon starts playback and opens a fullscreen copy of the
 * player inside the activity's content view. startWindowFullscreen builds that copy by reflection,
 * clones state into it, rebinds its thumbnail and long-click handlers, and points the shared
 * GSYVideoManager listener at it while keeping this view as the last listener;
 * resolveNormalVideoShow swaps the two back on exit. Controls appear only in fullscreen and are
 * flipped by taps, and an RxJava timer hides them after five seconds. hideDisposable holds that
 * timer, and the changeUiTo...Show and changeUiToError methods read it so they leave the top and
 * bottom bars alone while it runs. Audio focus is requested on entering fullscreen unless a call
 * is in progress, and it is abandoned on leaving.
 */
package com.obvovik.lanling.widget.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.aiyu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import app.core.main.ui.chat.view.listener.MessageLongClickListeners;
import app.chat.message.bodies.PictureMessage;
import app.chat.message.bodies.UserMessage;
import app.av.room.state.CallManager;
import common.util.ScreenUtils;
import app.image.ImageLoadParam;
import app.image.ImageLoader;
import base.image.ImageInfo;
import common.util.ViewUtils;
import app.util.ViewDataExtKt;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import common.collection.CollectionUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import moe.codeest.enviews.ENDownloadView;

import androidx.transition.TransitionManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;

/**
 * 聊天消息视频播放器，点击后进入全屏播放
 */
public class MessageVideoPlayer extends NormalGSYVideoPlayer {

    /**
     * Fresco view from R.id.thumbImage; setThumbImage loads the cover into it.
     */
    public SimpleDraweeView thumbImage;
    public TextView durationView;
    /**
     * Set only by setThumbImage; startWindowFullscreen reads its aspect ratio, so setThumbImage
     * must run before fullscreen is entered or that read fails on null.
     */
    public ImageInfo imageInfo;
    /**
     * Holds the URL last passed to setThumbImage; the fullscreen copy reloads its thumbnail from
     * it.
     */
    public String videoUrl;
    public ImageButton bottomStartButton;
    /**
     * Pending auto-hide timer from toggleControls; null or disposed means no timer is running.
     */
    public Disposable hideDisposable;

    /**
     * startWindowFullscreen looks up this (Context, Boolean) constructor reflectively and passes
     * true; without it the copy is built through the (Context) constructor instead.
     */
    public MessageVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MessageVideoPlayer(Context context) {
        super(context);
    }

    public MessageVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Content view of the hosting Activity, found by walking the context up to it; the fullscreen
     * wrapper is added to and removed from this group.
     */
    private ViewGroup getViewGroup() {
        return (ViewGroup) CommonUtil.scanForActivity(getContext()).findViewById(Window.ID_ANDROID_CONTENT);
    }

    /**
     * VISIBLE in fullscreen and INVISIBLE inline, so the loading indicator shows only in
     * fullscreen.
     */
    private int getVisibilityWhenFullscreenChange() {
        return isIfCurrentIsFullscreen() ? VISIBLE : INVISIBLE;
    }

    /**
     * Decides the start button's state on a tap. Inline it is forced VISIBLE first. It then
     * follows the bottom bar's toggled value, which is GONE inline, only while the state counts as
     * playing, and a hidden button is brought back only when paused. Example: fullscreen, playing,
     * bottom bar GONE gives VISIBLE, so the button stays. Inline and playing, the button ends
     * GONE, while in normal, complete or error it stays VISIBLE.
     */
    private void setStartButtonVisibilityForToggle(View startButton) {
        if (!isIfCurrentIsFullscreen()) {
            setViewShowState(startButton, VISIBLE);
        }
        int visibility = getToggleVisibility(mBottomContainer);
        // Any state other than normal, auto-complete and error counts as playing here, so pause
        // and buffering are included.
        boolean playing = mCurrentState != CURRENT_STATE_NORMAL
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE
                && mCurrentState != CURRENT_STATE_ERROR;
        if (startButton.getVisibility() == VISIBLE) {
            if (playing) {
                setViewShowState(startButton, visibility);
            }
        } else {
            if (mCurrentState == CURRENT_STATE_PAUSE) {
                setViewShowState(startButton, visibility);
            }
        }
    }

    @Override
    public void init(Context context) {
        // super.init inflates the layout and binds the base views, so the findViewById calls and
        // the m... fields below depend on it running first.
        super.init(context);
        Debuger.enable();
        thumbImage = (SimpleDraweeView) findViewById(R.id.thumbImage);
        durationView = findViewById(R.id.duration);

        bottomStartButton = findViewById(R.id.bottom_start);
        // Resets both time labels to a fixed placeholder text until the progress timer fills them
        // in.
        mCurrentTimeTextView.setText("OO:OO");
        mTotalTimeTextView.setText("OO:OO");
        // The back button is shown only on the fullscreen copy and is GONE inline.
        ImageView backButton = mBackButton;
        if (backButton != null)
            backButton.setVisibility(isIfCurrentIsFullscreen() ? VISIBLE : GONE);

        // Shows the thumbnail layout while the state is -1, normal or error, so a newly built
        // player shows its cover.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        // Routes bottom_start taps to onClick, which handles that id separately from the centre
        // start icon.
        if (bottomStartButton != null)
            bottomStartButton.setOnClickListener(this);

        // Progress bar, fullscreen button, lock and small-close widgets from the base layout are
        // never shown by this player.
        setViewShowState(mBottomProgressBar, GONE);
        setViewShowState(mFullscreenButton, GONE);
        setViewShowState(mLockScreen, GONE);
        setViewShowState(mSmallClose, GONE);
        // The option list goes to the GSYVideoManager singleton, so it applies to every player
        // that uses that manager, not only this view.
        VideoOptionModel enableAccurateSeek = new VideoOptionModel(4, "enable-accurate-seek", 1);
        ArrayList<VideoOptionModel> ijkOptions = new ArrayList<>();
        ijkOptions.add(enableAccurateSeek);
        GSYVideoManager.instance().setOptionModelList(ijkOptions);
    }

    /**
     * Attaches the chat-picture long-click listener to the thumbnail, the texture container and
     * the start button, and binds content to each so the listener can read it back.
     * startWindowFullscreen picks this variant for the chat.message.body PictureMessage type.
     */
    public <T> void bindLongClickAlt(T content) {
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setOnLongClickListener(MessageLongClickListeners.CHAT_PICTURE_MESSAGE_LONG_CLICK);
            ViewDataExtKt.bindData(mThumbImageViewLayout, content);
        }
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnLongClickListener(MessageLongClickListeners.CHAT_PICTURE_MESSAGE_LONG_CLICK);
            ViewDataExtKt.bindData(mTextureViewContainer, content);
        }
        if (mStartButton != null) {
            mStartButton.setOnLongClickListener(MessageLongClickListeners.CHAT_PICTURE_MESSAGE_LONG_CLICK);
            ViewDataExtKt.bindData(mStartButton, content);
        }
    }

    /**
     * Same three views as bindLongClickAlt but with the plain picture-message listener. The
     * content bound on mThumbImageViewLayout is later read back and cast to UserMessage by
     * startWindowFullscreen to choose the handler for the fullscreen copy.
     */
    public <T> void bindLongClick(T content) {
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setOnLongClickListener(MessageLongClickListeners.PICTURE_MESSAGE_LONG_CLICK);
            ViewDataExtKt.bindData(mThumbImageViewLayout, content);
        }
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnLongClickListener(MessageLongClickListeners.PICTURE_MESSAGE_LONG_CLICK);
            ViewDataExtKt.bindData(mTextureViewContainer, content);
        }
        if (mStartButton != null) {
            mStartButton.setOnLongClickListener(MessageLongClickListeners.PICTURE_MESSAGE_LONG_CLICK);
            ViewDataExtKt.bindData(mStartButton, content);
        }
    }

    /**
     * Records the URL and the size, then loads the image into thumbImage at that size through
     * ImageLoader. The fullscreen copy calls it with the screen width and a height derived from
     * the aspect ratio.
     */
    public void setThumbImage(String url, int width, int height) {
        videoUrl = url;
        imageInfo = new ImageInfo(width, height);
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        SimpleDraweeView simpleDraweeView = thumbImage;
        ImageLoadParam.ImageLoadParamBuilder builder = new ImageLoadParam.ImageLoadParamBuilder();
        builder.setUrl(url);
        builder.width = width;
        builder.height = height;
        imageLoader.load(simpleDraweeView, builder.build());
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_chat_message_video_player;
    }

    /**
     * Dispatches by view id. The error-state surface_container branch must stay ahead of the
     * general surface_container branch; otherwise a tap on a failed video would only toggle
     * controls instead of retrying.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();

        // Re-hides the navigation keys on any tap in fullscreen when mHideKey is set, since a
        // touch can bring them back.
        if (mHideKey && mIfCurrentIsFullscreen) {
            CommonUtil.hideNavKey(mContext);
        }

        if (i == R.id.start) {
            clickStartIcon();
        } else if (i == R.id.bottom_start) {
            // bottom_start runs the same state machine as the fullscreen branch of clickStartIcon,
            // but it does not check fullscreen and never opens it.
            if (TextUtils.isEmpty(mUrl)) {
                Debuger.printfError("********" + getResources().getString(R.string.no_url));
                return;
            }
            if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
                // From normal or error, playback starts only after the network confirmation dialog
                // when isShowNetConfirm asks for it.
                if (isShowNetConfirm()) {
                    showWifiDialog();
                    return;
                }
                startButtonLogic();
            } else if (mCurrentState == CURRENT_STATE_PLAYING) {
                // Pause errors are printed and swallowed so the state and UI still switch to
                // paused.
                try {
                    onVideoPause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setStateAndUi(CURRENT_STATE_PAUSE);
                if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                    if (mIfCurrentIsFullscreen) {
                        Debuger.printfLog("onClickStopFullscreen");
                        mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
                    } else {
                        Debuger.printfLog("onClickStop");
                        mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                    }
                }
            } else if (mCurrentState == CURRENT_STATE_PAUSE) {
                if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                    if (mIfCurrentIsFullscreen) {
                        Debuger.printfLog("onClickResumeFullscreen");
                        mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this);
                    } else {
                        Debuger.printfLog("onClickResume");
                        mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
                    }
                }
                // When nothing has played yet and mStartAfterPrepared is not set,
                // startAfterPrepared is called before the manager is started.
                if (!mHadPlay) {
                    if (!mStartAfterPrepared)
                        startAfterPrepared();
                }
                try {
                    getGSYVideoManager().start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setStateAndUi(CURRENT_STATE_PLAYING);
            } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                startButtonLogic();
            }
        } else if (i == R.id.back) {
            GSYVideoManager.backFromWindowFull(getContext());
        } else if (i == R.id.surface_container && mCurrentState == CURRENT_STATE_ERROR) {
            if (mVideoAllCallBack != null) {
                Debuger.printfLog("onClickStartError");
                mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
            }
            prepareVideo();
        } else if (i == R.id.thumb) {
            // Thumbnail taps are ignored unless mThumbPlay is set; inline they act as the start
            // icon, which also opens fullscreen.
            if (!mThumbPlay) {
                return;
            }
            if (isIfCurrentIsFullscreen()) {
                toggleControls();
            } else {
                clickStartIcon();
            }
        } else if (i == R.id.surface_container) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickBlankFullscreen");
                    mVideoAllCallBack.onClickBlankFullscreen(mOriginUrl, mTitle, this);
                } else {
                    Debuger.printfLog("onClickBlank");
                    mVideoAllCallBack.onClickBlank(mOriginUrl, mTitle, this);
                }
            }
            // Any other surface tap reports a blank click and flips the controls.
            toggleControls();
        }
    }

    /**
     * Flips the start button, top bar and bottom bar, then restarts the five-second hide timer.
     * The start button is handled first because it reads the bottom bar's current visibility to
     * choose its new state. The previous timer is disposed first, so taps at 0 s and 3 s hide the
     * bars at 8 s, not at 5 s.
     */
    public final void toggleControls() {
        setStartButtonVisibilityForToggle(mStartButton);
        setViewShowState(mTopContainer, getToggleVisibility(mTopContainer));
        setViewShowState(mBottomContainer, getToggleVisibility(mBottomContainer));

        ViewUtils.dispose(hideDisposable);
        hideDisposable = Single.timer(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // When the timer fires on the main thread, the start button stays visible only
                    // in normal, error or auto-complete states; the bars are hidden.
                    setViewShowState(mStartButton,
                            (mCurrentState == CURRENT_STATE_NORMAL
                                    || mCurrentState == CURRENT_STATE_ERROR
                                    || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) ? VISIBLE : GONE
                    );
                    setViewShowState(mTopContainer, GONE);
                    setViewShowState(mBottomContainer, GONE);
                }, Throwable::printStackTrace);
    }

    /**
     * Inline it always returns GONE; in fullscreen it returns the opposite of the view's
     * visibility, so VISIBLE becomes GONE and GONE or INVISIBLE becomes VISIBLE.
     */
    public final int getToggleVisibility(View view) {
        if (!isIfCurrentIsFullscreen()) {
            return GONE;
        }
        int visibilityWhenFullscreenChange = view.getVisibility() == VISIBLE ? GONE : VISIBLE;
        return visibilityWhenFullscreenChange;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposes the hide timer so its callback cannot run on a detached view, then stops the
        // network-state listener.
        ViewUtils.dispose(hideDisposable);
        unListenerNetWorkState();
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Height for the copy's thumbnail: screen width divided by the aspect ratio, so a width of
        // 1080 and a ratio of 1.5 give 720.
        int height = (int) ((float) ScreenUtils.screenWidth * 1.0f / imageInfo.getAspectRatio());
        // Saves the system UI flags; resolveNormalVideoShow passes them to showNavKey. The context
        // is cast to Activity here and below, so it must be an Activity.
        mSystemUiVisibility = ((Activity) context).getWindow().getDecorView().getSystemUiVisibility();
        CommonUtil.hideSupportActionBar(context, actionBar, statusBar);
        if (mHideKey) {
            CommonUtil.hideNavKey(context);
        }
        mActionBar = actionBar;
        mStatusBar = statusBar;
        mListItemRect = new int[2];
        mListItemSize = new int[2];

        ViewGroup vp = getViewGroup();
        // Removes the wrapper of any fullscreen copy still present, so at most one view with the
        // full id is in the content view.
        final View old = vp.findViewById(getFullId());
        if (old != null && old.getParent() != null) {
            ViewGroup parent = (ViewGroup) old.getParent();
            vp.removeView(parent);
        }
        // When paused with the pause cover enabled and no usable bitmap, initCover is tried; if it
        // throws, the bitmap is cleared.
        if (mCurrentState == CURRENT_STATE_PAUSE && mTextureView != null &&
                ((mFullPauseBitmap == null || mFullPauseBitmap.isRecycled()) && mShowPauseCover)) {
            try {
                initCover();
            } catch (Exception e) {
                e.printStackTrace();
                mFullPauseBitmap = null;
            }
        }
        // Detaches the render view from this player; the copy attaches its own through
        // addTextureView below.
        if (mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        // Records this view's screen position, moved up by the status bar and action bar heights
        // when those flags are set: a top of 300 with a 72 px status bar gives 228. backToNormal
        // animates the copy back to this rectangle.
        getLocationOnScreen(mListItemRect);
        int statusBarHeight = CommonUtil.getStatusBarHeight(context);
        int actionBarHeight = CommonUtil.getActionBarHeight((Activity) context);
        if (mStatusBar) {
            mListItemRect[1] = mListItemRect[1] - statusBarHeight;
        }

        if (mActionBar) {
            mListItemRect[1] = mListItemRect[1] - actionBarHeight;
        }

        mListItemSize[0] = getWidth();
        mListItemSize[1] = getHeight();
        cancelProgressTimer();
        // getClass() is used so a subclass is copied as its own type; only the lookup decides
        // which constructor is used.
        boolean hasFullFlagConstructor = false;
        try {
            getClass().getConstructor(Context.class, Boolean.class);
            hasFullFlagConstructor = true;
        } catch (Exception e) {
            // 没有 (Context, Boolean) 构造方法时改用 (Context)
        }
        try {
            MessageVideoPlayer videoPlayer;
            if (hasFullFlagConstructor) {
                videoPlayer = (MessageVideoPlayer) getClass().getConstructor(Context.class, Boolean.class)
                        .newInstance(getActivityContext(), true);
            } else {
                videoPlayer = (MessageVideoPlayer) getClass().getConstructor(Context.class)
                        .newInstance(getActivityContext());
            }
            // The fixed full id lets backToNormal and clearFullscreenLayout find the copy again in
            // the content view.
            videoPlayer.setId(getFullId());
            // The copy is marked fullscreen before cloneParams and before its first UI update, so
            // its back button and toggles behave as fullscreen.
            videoPlayer.setIfCurrentIsFullscreen(true);
            videoPlayer.setVideoAllCallBack(mVideoAllCallBack);
            cloneParams(this, videoPlayer);
            FrameLayout.LayoutParams lpParent = new FrameLayout.LayoutParams(-1, -1);
            FrameLayout frameLayout = new FrameLayout(context);
            // With animation, the copy starts at the inline position and size, and the transition
            // plus resolveFullVideoShow are posted so the change from that layout is animated.
            // Without animation, the copy and wrapper start INVISIBLE and resolveFullVideoShow is
            // called at once.
            if (this.mShowFullAnimation) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(this.getWidth(), this.getHeight());
                lp.setMargins(this.mListItemRect[0], this.mListItemRect[1], 0, 0);
                frameLayout.addView(videoPlayer, lp);
                vp.addView(frameLayout, lpParent);
                this.post(() -> {
                    TransitionManager.beginDelayedTransition(vp, null);
                    this.resolveFullVideoShow(context, videoPlayer, frameLayout);
                });
            } else {
                frameLayout.addView(videoPlayer, new FrameLayout.LayoutParams(this.getWidth(), this.getHeight()));
                vp.addView(frameLayout, lpParent);
                videoPlayer.setVisibility(INVISIBLE);
                frameLayout.setVisibility(INVISIBLE);
                this.resolveFullVideoShow(context, videoPlayer, frameLayout);
            }

            videoPlayer.addTextureView();
            videoPlayer.startProgressTimer();
            // The copy gets the same cover, sized to the full screen width.
            videoPlayer.setThumbImage(videoUrl, ScreenUtils.screenWidth, height);
            // The message bound to this view's thumbnail decides which long-click handler the copy
            // gets; any other type leaves the copy with none.
            UserMessage message = (UserMessage) ViewDataExtKt.boundData(mThumbImageViewLayout);
            if (message instanceof chat.message.body.PictureMessage) {
                videoPlayer.bindLongClickAlt((chat.message.body.PictureMessage) message);
            } else if (message instanceof PictureMessage) {
                videoPlayer.bindLongClick((PictureMessage) message);
            }
            // Manager callbacks now go to the copy, and this view is kept as the last listener for
            // resolveNormalVideoShow to restore.
            getGSYVideoManager().setLastListener(this);
            getGSYVideoManager().setListener(videoPlayer);
            checkoutState();
            return videoPlayer;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void backToNormal() {
        // Looks up the fullscreen copy by its full id. When none is found, resolveNormalVideoShow
        // still runs to restore listeners and the inline UI.
        ViewGroup vp = getViewGroup();
        final View old = vp.findViewById(getFullId());
        if (old != null) {
            final MessageVideoPlayer gsyVideoPlayer = (MessageVideoPlayer) old;
            // If the copy was paused, its pause bitmap is taken over when usable; otherwise
            // initCover tries to build one, so the inline view can show the paused frame.
            if (gsyVideoPlayer.mCurrentState == CURRENT_STATE_PAUSE) {
                if (gsyVideoPlayer.mTextureView != null) {
                    if (mShowPauseCover) {
                        Bitmap bitmap = gsyVideoPlayer.mFullPauseBitmap;
                        if (bitmap != null && !bitmap.isRecycled()
                                && mShowPauseCover) {
                            mFullPauseBitmap = gsyVideoPlayer.mFullPauseBitmap;
                        } else if (mShowPauseCover) {
                            try {
                                initCover();
                            } catch (Exception e) {
                                e.printStackTrace();
                                mFullPauseBitmap = null;
                            }
                        }
                    }
                }
            }

            // With animation, the copy is moved back to the recorded inline rectangle and size,
            // and teardown waits 400 ms so the transition can play.
            if (mShowFullAnimation) {
                TransitionManager.beginDelayedTransition(vp, null);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)
                        gsyVideoPlayer.getLayoutParams();
                lp.setMargins(mListItemRect[0], mListItemRect[1], 0, 0);
                lp.width = mListItemSize[0];
                lp.height = mListItemSize[1];
                lp.gravity = Gravity.NO_GRAVITY;
                gsyVideoPlayer.setLayoutParams(lp);
                postDelayed(() -> {
                    resolveNormalVideoShow(old, vp, gsyVideoPlayer);
                }, 400);
            } else {
                resolveNormalVideoShow(old, vp, gsyVideoPlayer);
            }
        } else {
            resolveNormalVideoShow(null, vp, null);
        }

    }

    @Override
    public void resolveFullVideoShow(Context context, GSYBaseVideoPlayer gsyVideoPlayer, FrameLayout frameLayout) {
        // After the base layout work, audio focus is given up while CallManager reports a call;
        // otherwise a transient focus gain is requested on the music stream.
        super.resolveFullVideoShow(context, gsyVideoPlayer, frameLayout);
        if (CallManager.Companion.getInstance().isCalling()) {
            mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        } else {
            mAudioManager.requestAudioFocus(onAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        // The duration label on this inline view is hidden while the copy is fullscreen and shown
        // again on exit.
        setViewShowState(durationView, GONE);
    }

    @Override
    public void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // Removes the copy's wrapper, the parent of the view found by full id.
        if (oldF != null && oldF.getParent() != null) {
            ViewGroup parent = (ViewGroup) oldF.getParent();
            vp.removeView(parent);
        }
        // Takes the state from the manager's last state, then copies the copy's parameters back
        // into this view.
        mCurrentState = getGSYVideoManager().getLastState();
        if (gsyVideoPlayer != null) {
            cloneParams(gsyVideoPlayer, this);
        }
        // Reverses the swap made in startWindowFullscreen: the saved last listener becomes the
        // listener again and the slot is cleared.
        getGSYVideoManager().setListener(getGSYVideoManager().lastListener());
        getGSYVideoManager().setLastListener(null);
        setStateAndUi(mCurrentState);
        // Reattaches the render view that startWindowFullscreen removed from this player.
        addTextureView();
        mSaveChangeViewTIme = System.currentTimeMillis();
        if (mVideoAllCallBack != null) {
            com.shuyu.gsyvideoplayer.utils.Debuger.printfError("onQuitFullscreen");
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
        mIfCurrentIsFullscreen = false;
        // Restores the navigation keys with the flags saved on entry and shows the bars according
        // to mActionBar and mStatusBar.
        if (mHideKey) {
            CommonUtil.showNavKey(mContext, mSystemUiVisibility);
        }
        CommonUtil.showSupportActionBar(mContext, mActionBar, mStatusBar);
        if (getFullscreenButton() != null)
            getFullscreenButton().setImageResource(getEnlargeImageRes());
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        // The final setStateAndUi(CURRENT_STATE_NORMAL) leaves this view in the normal state,
        // whatever state was restored above.
        setStateAndUi(CURRENT_STATE_NORMAL);
        setViewShowState(durationView, VISIBLE);
    }

    @Override
    public void clearFullscreenLayout() {
        // Clears fullscreen on this view and on the copy before backToNormal, and releases the
        // orientation helper so it no longer reacts to rotation.
        mIfCurrentIsFullscreen = false;
        if (mOrientationUtils != null) {
            mOrientationUtils.backToProtVideo();
            mOrientationUtils.setEnable(false);
            if (mOrientationUtils != null) {
                mOrientationUtils.releaseListener();
                mOrientationUtils = null;
            }
        }

        ViewGroup vp = getViewGroup();
        final View old = vp.findViewById(getFullId());
        if (old != null) {
            MessageVideoPlayer gsyVideoPlayer = (MessageVideoPlayer) old;
            gsyVideoPlayer.mIfCurrentIsFullscreen = false;
        }
        backToNormal();
    }

    @Override
    public void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        // Adds mThumbPlay to the cloned fields, so the thumbnail-tap rule carries into the copy
        // and back again.
        to.setThumbPlay(mThumbPlay);
    }

    @Override
    public void clickStartIcon() {
        // Without a URL, it logs an error and returns without changing anything.
        if (TextUtils.isEmpty(mUrl)) {
            Debuger.printfError("********"
                    + getResources().getString(R.string.no_url));
            return;
        }
        // In fullscreen it steps through start, pause and resume by state, as the bottom_start
        // branch of onClick does.
        if (isIfCurrentIsFullscreen()) {
            if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
                startButtonLogic();
            } else if (mCurrentState == CURRENT_STATE_PLAYING) {
                try {
                    onVideoPause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setStateAndUi(CURRENT_STATE_PAUSE);
                if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                    if (mIfCurrentIsFullscreen) {
                        Debuger.printfLog("onClickStopFullscreen");
                        mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
                    } else {
                        Debuger.printfLog("onClickStop");
                        mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                    }
                }
            } else if (mCurrentState == CURRENT_STATE_PAUSE) {
                if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                    if (mIfCurrentIsFullscreen) {
                        Debuger.printfLog("onClickResumeFullscreen");
                        mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this);
                    } else {
                        Debuger.printfLog("onClickResume");
                        mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
                    }
                }
                if (!mHadPlay) {
                    if (!mStartAfterPrepared)
                        startAfterPrepared();
                }
                try {
                    getGSYVideoManager().start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setStateAndUi(CURRENT_STATE_PLAYING);
            } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                startButtonLogic();
            }
        } else {
            // Inline, playback is started before fullscreen is opened, so the copy clones the
            // starting state. The action bar flag is false and the status bar flag is true.
            startButtonLogic();
            // 一进去全屏
            startWindowFullscreen(getContext(), false, true);
        }
    }


    /**
     * Left empty so a double tap does nothing.
     */
    @Override
    public void touchDoubleUp() {
        // 禁用双击
    }

    /**
     * Left empty so the base tap toggle never runs; taps reach toggleControls through onClick
     * instead.
     */
    @Override
    public void onClickUiToggle() {
        // 禁用点击事件
    }


    @Override
    public void changeUiToNormal() {
        Debuger.printfLog("changeUiToNormal");
        // The bars are hidden only when no auto-hide timer is pending, so controls a user just
        // revealed stay until the timer fires. The same guard appears in each show method below.
        if (hideDisposable == null || hideDisposable.isDisposed()) {
            setViewShowState(mTopContainer, GONE);
            setViewShowState(mBottomContainer, GONE);
        }
        setViewShowState(mLoadingProgressBar, GONE);
        // In the normal state the cover is shown and the centre play icon is refreshed.
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, GONE);
        updateStartImage();
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).a();
        }
    }

    /**
     * The clear-mode and hide-all hooks are empty, so widget visibility comes only from
     * toggleControls and the show methods.
     */
    @Override
    public void changeUiToClear() {
    }

    @Override
    public void hideAllWidget() {
    }

    @Override
    public void changeUiToPreparingShow() {
        Debuger.printfLog("changeUiToPreparingShow");
        if (hideDisposable == null || hideDisposable.isDisposed()) {
            setViewShowState(mTopContainer, GONE);
            setViewShowState(mBottomContainer, GONE);
        }
        // The loading indicator is visible in fullscreen and INVISIBLE inline, and the cover is
        // hidden while preparing.
        setViewShowState(mLoadingProgressBar, getVisibilityWhenFullscreenChange());
        setViewShowState(mThumbImageViewLayout, GONE);
        setViewShowState(mBottomProgressBar, GONE);
        updateStartImage();
        if (mLoadingProgressBar instanceof ENDownloadView) {
            if (((ENDownloadView) mLoadingProgressBar).getCurrentState() == 0) {
                ((ENDownloadView) mLoadingProgressBar).b();
            }
        }
    }

    @Override
    public void changeUiToPrepareingClear() {
    }

    @Override
    public void changeUiToPlayingShow() {
        // super runs first so the visibilities set below override whatever the base method chose.
        super.changeUiToPlayingShow();
        Debuger.printfLog("changeUiToPlayingShow");
        if (hideDisposable == null || hideDisposable.isDisposed()) {
            setViewShowState(mTopContainer, GONE);
            setViewShowState(mBottomContainer, GONE);
        }
        setViewShowState(mLoadingProgressBar, GONE);
        setViewShowState(mThumbImageViewLayout, GONE);
        setViewShowState(mBottomProgressBar, GONE);
        updateStartImage();
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).a();
        }
    }

    @Override
    public void changeUiToPlayingClear() {
    }

    @Override
    public void changeUiToPlayingBufferingClear() {
    }

    @Override
    public void changeUiToPauseClear() {

    }

    @Override
    public void changeUiToPauseShow() {
        Debuger.printfLog("changeUiToPauseShow");
        if (hideDisposable == null || hideDisposable.isDisposed()) {
            setViewShowState(mTopContainer, GONE);
            setViewShowState(mBottomContainer, GONE);
        }
        setViewShowState(mLoadingProgressBar, GONE);
        setViewShowState(mThumbImageViewLayout, GONE);
        setViewShowState(mBottomProgressBar, GONE);
        updateStartImage();
        // Pausing also refreshes the pause cover built from the saved bitmap.
        updatePauseCover();
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).a();
        }
    }

    @Override
    public void changeUiToPlayingBufferingShow() {
        Debuger.printfLog("changeUiToPlayingBufferingShow");
        if (hideDisposable == null || hideDisposable.isDisposed()) {
            setViewShowState(mTopContainer, GONE);
            setViewShowState(mBottomContainer, GONE);
        }
        // Buffering uses the same loading-indicator rule as preparing.
        setViewShowState(mLoadingProgressBar, getVisibilityWhenFullscreenChange());
        setViewShowState(mThumbImageViewLayout, GONE);
        setViewShowState(mBottomProgressBar, GONE);
        updateStartImage();
        if (mLoadingProgressBar instanceof ENDownloadView) {
            if (((ENDownloadView) mLoadingProgressBar).getCurrentState() == 0) {
                ((ENDownloadView) mLoadingProgressBar).b();
            }
        }
    }

    @Override
    public void changeUiToCompleteShow() {
        Debuger.printfLog("changeUiToCompleteShow");
        if (hideDisposable == null || hideDisposable.isDisposed()) {
            setViewShowState(mTopContainer, GONE);
            setViewShowState(mBottomContainer, GONE);
        }
        setViewShowState(mLoadingProgressBar, GONE);
        // On completion the cover is shown again, as in the normal state.
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).a();
        }
        updateStartImage();
    }

    @Override
    public void changeUiToCompleteClear() {
    }

    @Override
    public void changeUiToError() {
        Debuger.printfLog("changeUiToError");
        if (hideDisposable == null || hideDisposable.isDisposed()) {
            setViewShowState(mTopContainer, GONE);
            setViewShowState(mBottomContainer, GONE);
        }
        // On error both the cover and the loading indicator are hidden; updateStartImage shows the
        // play icon for a retry.
        setViewShowState(mLoadingProgressBar, GONE);
        setViewShowState(mThumbImageViewLayout, GONE);
        setViewShowState(mBottomProgressBar, GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).a();
        }
        updateStartImage();
    }

    /**
     * The label is formatted by CollectionUtils.formatDuration; the value's unit is whatever
     * callers pass.
     */
    public void setDuration(int duration) {
        durationView.setText(CollectionUtils.formatDuration(duration));
    }

    @Override
    public void updateStartImage() {
        // The centre icon shows the chat play drawable only in normal, pause, auto-complete and
        // error, and is GONE in every other state.
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState != CURRENT_STATE_NORMAL
                    && mCurrentState != CURRENT_STATE_PAUSE
                    && mCurrentState != CURRENT_STATE_AUTO_COMPLETE
                    && mCurrentState != CURRENT_STATE_ERROR) {
                // 禁用原先的播放按钮
                imageView.setVisibility(GONE);
            } else {
                imageView.setImageResource(R.drawable.chat_video_play_icon);
                imageView.setVisibility(VISIBLE);
            }
        }
        // The bottom button shows the pause drawable only while playing; any other state,
        // buffering included, shows the resume drawable.
        if (bottomStartButton != null) {
            if (mCurrentState != CURRENT_STATE_PLAYING) {
                bottomStartButton.setImageResource(R.drawable.player_resume_icon);
            } else {
                bottomStartButton.setImageResource(R.drawable.player_pause_icon);
            }
        }
    }


}
