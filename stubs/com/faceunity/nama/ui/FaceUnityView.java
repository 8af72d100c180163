// Stand-in for FaceUnity's beauty panel view com.faceunity.nama.ui.FaceUnityView (not served): an empty FrameLayout.
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import d.q.a.d_2;

public class FaceUnityView extends FrameLayout {

    private d_2 moduleManager;

    public FaceUnityView(Context context) {
        super(context);
    }

    public FaceUnityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModuleManager(d_2 manager) {
        moduleManager = manager;
    }

    /** The panel's bar of beauty groups; this panel has none. */
    public View getCheckGroupNavBar() {
        return null;
    }
}
