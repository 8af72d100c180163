// Part of the stand-in for the ShanYan (Chuanglan) one-key login SDK (vendor): its auth page; see shared/onekey/sdk/tool/ShanYanHelper.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import d.m.a.e.h;
import shared.onekey.sdk.tool.ShanYanHelper;

/**
 * The auth page the login manager opens (d.m.a.e.h, request type 3): the app's custom views from the page's look
 * (d.m.a.h.c, its E1 list) above the one-key login button. Opening it is reported to the open listener; the button
 * reports the action, then hands the carrier's token for this phone's number to the token listener.
 */
public class ShanYanOneKeyActivity extends Activity {

    /** The one-key login button's id. */
    public static final int LOGIN_BUTTON_ID = 0x7e000001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        h manager = h.b();
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        Button login = new Button(this);
        login.setId(LOGIN_BUTTON_ID);
        login.setText("本机号码一键登录");
        if (manager.j != null && manager.j.config.n0 != null) {
            login.setBackground(manager.j.config.n0);
        }
        login.setOnClickListener(v -> login(manager));
        page.addView(login, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (manager.j != null && manager.j.config.E1 != null) {
            for (d.m.a.j.j item : manager.j.config.E1) {
                View custom = item.c;
                if (custom.getParent() instanceof ViewGroup) {
                    ((ViewGroup) custom.getParent()).removeView(custom);
                }
                page.addView(custom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
        }
        setContentView(page);
        manager.report(1000, d.d.c.a.a.a.b.a(1000, "授权页拉起成功", "授权页拉起成功"));
    }

    private void login(h manager) {
        if (manager.a_4 != null) {
            manager.a_4.a(3, 1000, "login");
        }
        String token = ShanYanHelper.takeCarrierToken();
        if (manager.e_3 != null) {
            if (token == null) {
                manager.e_3.a(1023, d.d.c.a.a.a.b.a(1023, "获取token失败", "no carrier token"));
            } else {
                manager.e_3.a(1000, "{\"token\":" + org.json.JSONObject.quote(token) + "}");
            }
        }
    }
}
