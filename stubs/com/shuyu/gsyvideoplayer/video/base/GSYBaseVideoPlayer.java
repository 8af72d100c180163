// Stands in for com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer (GSYVideoPlayer, not served): a video player view over GSYVideoManager's MediaPlayer.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normevo.aiyu.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/**
 * A player view: its layout ({@link #getLayoutId()}) holds the library's views by their ids (start, surface_container,
 * thumb, layout_top, layout_bottom, back, current, total, bottom_progressbar, fullscreen, lock_screen, small_close,
 * loading), which it finds and hands clicks from to {@link #onClick}. It plays its url ({@link #setUp}) on the
 * shared {@link GSYVideoManager}: prepare, play, pause, complete, fail, each state shown through the changeUiTo
 * methods the player overrides. Full screen is a copy of the player in the activity's content view.
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout implements View.OnClickListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    /** The id of the full-screen copy in the activity's content view. */
    public static final int FULLSCREEN_ID = R.id.full_id;
    /** After a full-screen change, a setUp this soon is ignored (the rows rebind as the screen changes). */
    private static final int CHANGE_DELAY_TIME = 2000;

    protected int mCurrentState = -1;
    protected Context mContext;
    protected String mUrl;
    protected String mOriginUrl;
    protected String mTitle;
    protected boolean mHadPlay;
    protected boolean mStartAfterPrepared = true;
    protected boolean mThumbPlay;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mHideKey = true;
    protected boolean mShowFullAnimation = true;
    protected boolean mShowPauseCover = true;
    protected boolean mActionBar;
    protected boolean mStatusBar;
    protected int mSystemUiVisibility;
    protected int[] mListItemRect;
    protected int[] mListItemSize;
    protected long mSaveChangeViewTIme;
    protected Bitmap mFullPauseBitmap;
    protected VideoAllCallBack mVideoAllCallBack;
    protected OrientationUtils mOrientationUtils;
    protected AudioManager mAudioManager;

    protected View mStartButton;
    protected ViewGroup mTextureViewContainer;
    protected TextureView mTextureView;
    protected ViewGroup mThumbImageViewLayout;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ImageView mBackButton;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected ProgressBar mBottomProgressBar;
    protected ImageView mFullscreenButton;
    protected ImageView mLockScreen;
    protected View mSmallClose;
    protected View mLoadingProgressBar;

    /** Another sound taking the audio pauses the video. */
    protected AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = focusChange -> {
        if (focusChange < 0 && mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    };

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING && isCurrentMediaListener()) {
                int position = getGSYVideoManager().getCurrentPosition();
                int duration = getGSYVideoManager().getDuration();
                if (mCurrentTimeTextView != null) {
                    mCurrentTimeTextView.setText(CommonUtil.stringForTime(position));
                }
                if (mTotalTimeTextView != null) {
                    mTotalTimeTextView.setText(CommonUtil.stringForTime(duration));
                }
                if (mBottomProgressBar != null && duration > 0) {
                    mBottomProgressBar.setProgress(position * 100 / duration);
                }
                postDelayed(this, 300);
            }
        }
    };

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        mContext = context;
        View.inflate(context, getLayoutId(), this);
        mStartButton = findViewById(R.id.start);
        mTextureViewContainer = findViewById(R.id.surface_container);
        mThumbImageViewLayout = findViewById(R.id.thumb);
        mTopContainer = findViewById(R.id.layout_top);
        mBottomContainer = findViewById(R.id.layout_bottom);
        mBackButton = findViewById(R.id.back);
        mCurrentTimeTextView = findViewById(R.id.current);
        mTotalTimeTextView = findViewById(R.id.total);
        mBottomProgressBar = findViewById(R.id.bottom_progressbar);
        mFullscreenButton = findViewById(R.id.fullscreen);
        mLockScreen = findViewById(R.id.lock_screen);
        mSmallClose = findViewById(R.id.small_close);
        mLoadingProgressBar = findViewById(R.id.loading);
        for (View view : new View[]{mStartButton, mTextureViewContainer, mThumbImageViewLayout, mBackButton}) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /** The video this player plays; false when ignored right after a full-screen change. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (isCurrentMediaListener() && System.currentTimeMillis() - mSaveChangeViewTIme < CHANGE_DELAY_TIME) {
            return false;
        }
        mOriginUrl = url;
        mUrl = url;
        mTitle = title;
        mHadPlay = false;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** The player the shared media player reports to is this one. */
    protected boolean isCurrentMediaListener() {
        return getGSYVideoManager().listener() == this;
    }

    /** Shows the state: the state's changeUiTo method, the progress timer, and in the normal and error states the media player let go. */
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        if (isCurrentMediaListener()) {
            getGSYVideoManager().setLastState(state);
        }
        switch (state) {
            case CURRENT_STATE_NORMAL:
                if (isCurrentMediaListener()) {
                    cancelProgressTimer();
                    getGSYVideoManager().releaseMediaPlayer();
                }
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                startProgressTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                cancelProgressTimer();
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                cancelProgressTimer();
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                if (isCurrentMediaListener()) {
                    getGSYVideoManager().releaseMediaPlayer();
                }
                changeUiToError();
                break;
            default:
                break;
        }
    }

    protected void startButtonLogic() {
        prepareVideo();
    }

    /** Takes the shared media player (the player that had it goes back to normal) and prepares this url. */
    protected void prepareVideo() {
        GSYBaseVideoPlayer previous = getGSYVideoManager().listener();
        if (previous != null && previous != this) {
            previous.setStateAndUi(CURRENT_STATE_NORMAL);
        }
        getGSYVideoManager().setListener(this);
        mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        addTextureView();
        getGSYVideoManager().prepare(getContext(), mUrl);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    /** The media player is ready: it plays unless the player was to wait. */
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        if (mStartAfterPrepared) {
            startAfterPrepared();
        } else {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void startAfterPrepared() {
        getGSYVideoManager().start();
        mHadPlay = true;
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
    }

    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
    }

    public void onVideoPause() {
        getGSYVideoManager().pause();
    }

    /** Whether to ask before playing over mobile data: this device has no metered network to ask about. */
    protected boolean isShowNetConfirm() {
        return false;
    }

    /** The mobile-data question; with none to ask, the video starts. */
    protected void showWifiDialog() {
        startButtonLogic();
    }

    /** This player watches no network state, so there is nothing to stop. */
    protected void unListenerNetWorkState() {
    }

    /** A new texture view in the surface container, on whose surface the shared player draws while this player has it. */
    protected void addTextureView() {
        if (mTextureViewContainer == null) {
            return;
        }
        if (mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        mTextureView = new TextureView(getContext());
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (isCurrentMediaListener()) {
                    getGSYVideoManager().setDisplay(new Surface(surface));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        mTextureViewContainer.addView(mTextureView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** The shown frame kept as the pause cover. */
    protected void initCover() {
        mFullPauseBitmap = mTextureView.getBitmap();
    }

    /** This player's layouts have no cover view: the paused frame stays on the texture view. */
    protected void updatePauseCover() {
    }

    protected void startProgressTimer() {
        removeCallbacks(progressTask);
        post(progressTask);
    }

    protected void cancelProgressTimer() {
        removeCallbacks(progressTask);
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        mIfCurrentIsFullscreen = ifCurrentIsFullscreen;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setThumbPlay(boolean thumbPlay) {
        mThumbPlay = thumbPlay;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public int getEnlargeImageRes() {
        return android.R.drawable.ic_menu_zoom;
    }

    protected int getFullId() {
        return FULLSCREEN_ID;
    }

    protected Context getActivityContext() {
        return CommonUtil.scanForActivity(getContext());
    }

    /** The video, its state and settings handed from one player to the other (inline and full-screen). */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mOriginUrl = from.mOriginUrl;
        to.mTitle = from.mTitle;
        to.mHadPlay = from.mHadPlay;
        to.mStartAfterPrepared = from.mStartAfterPrepared;
        to.mCurrentState = from.mCurrentState;
        to.mHideKey = from.mHideKey;
        to.mShowFullAnimation = from.mShowFullAnimation;
        to.mShowPauseCover = from.mShowPauseCover;
        to.mFullPauseBitmap = from.mFullPauseBitmap;
    }

    /** The player the shared media player now reports to (a full-screen copy) shows the state it took over. */
    protected void checkoutState() {
        GSYBaseVideoPlayer current = getGSYVideoManager().listener();
        if (current != null && current != this) {
            current.setStateAndUi(current.mCurrentState);
        }
    }

    /** The full-screen copy fills the activity's content and shows; the activity turns with it. */
    protected void resolveFullVideoShow(Context context, GSYBaseVideoPlayer gsyVideoPlayer, FrameLayout frameLayout) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) gsyVideoPlayer.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        gsyVideoPlayer.setLayoutParams(lp);
        gsyVideoPlayer.setIfCurrentIsFullscreen(true);
        mOrientationUtils = new OrientationUtils((Activity) context);
        gsyVideoPlayer.setVisibility(VISIBLE);
        frameLayout.setVisibility(VISIBLE);
    }

    protected void changeUiToPlayingShow() {
        setViewShowState(mThumbImageViewLayout, GONE);
    }

    public abstract GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar);

    protected abstract void backToNormal();

    protected abstract void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer);

    /** Leaves full screen (the back button, {@link GSYVideoManager#backFromWindowFull}). */
    public abstract void clearFullscreenLayout();

    protected abstract void clickStartIcon();

    protected abstract void updateStartImage();

    /** A double tap on the video (the player decides). */
    protected abstract void touchDoubleUp();

    /** A tap on the video that shows or hides the controls (the player decides). */
    protected abstract void onClickUiToggle();

    protected abstract void hideAllWidget();

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToClear();

    protected abstract void changeUiToPreparingShow();

    protected abstract void changeUiToPrepareingClear();

    protected abstract void changeUiToPlayingClear();

    protected abstract void changeUiToPlayingBufferingShow();

    protected abstract void changeUiToPlayingBufferingClear();

    protected abstract void changeUiToPauseShow();

    protected abstract void changeUiToPauseClear();

    protected abstract void changeUiToCompleteShow();

    protected abstract void changeUiToCompleteClear();

    protected abstract void changeUiToError();
}
