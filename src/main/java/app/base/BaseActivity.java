package app.base;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;

import com.imuxuan.floatingview.FloatingView;
import com.normevo.aiyu.R;

/**
 * Base of the app's activities. The application finishes its start-up inside Application.onCreate, so the
 * "after app finish init" hooks run straight from onCreate, onStart and onResume.
 */
public class BaseActivity extends AppCompatActivity {

    private boolean firstStart = true;
    private boolean firstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isSetRequestedOrientationPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        onCreateSafelyAfterAppFinishInit(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The floating view (a minimised voice room's) shows over the screen in front
        FloatingView.get().attach(this);
        onStartSafelyAfterAppFinishInit(firstStart);
        firstStart = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        FloatingView.get().detach(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeSafelyAfterAppFinishInit(firstResume);
        firstResume = false;
    }

    /** Whether the screen is held in portrait; translucent screens answer false where Android refuses it. */
    protected boolean isSetRequestedOrientationPortrait() {
        return true;
    }

    protected void onCreateSafelyAfterAppFinishInit(Bundle savedInstanceState) {
    }

    protected void onStartSafelyAfterAppFinishInit(boolean isFirstTimeStart) {
    }

    protected void onResumeSafelyAfterAppFinishInit(boolean isFirstTimeResume) {
    }

    /** Light status bar: dark icons over a light background. */
    public void setLightStatusBar() {
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Dark status bar: light icons over a dark background. */
    public void setDarkStatusBar() {
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Lets the layout run under a transparent status bar. */
    public void setTranslucent() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Wires the layout's toolbar back button to going back. */
    public void initToolbar() {
        View back = findViewById(R.id.toolbar_back);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
    }

    /** Like {@link #initToolbar()}, with the back button showing {@code navIcon}. */
    public void initToolbar(@DrawableRes int navIcon) {
        initToolbar();
        ImageView back = findViewById(R.id.toolbar_back);
        if (back != null) {
            back.setImageResource(navIcon);
        }
    }

    /** setTitle shows the title in the layout's toolbar too (the label Android hands on after onCreate does not). */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TextView titleView = findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
