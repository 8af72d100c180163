// Part of the stand-in for the ShanYan (Chuanglan) one-key login SDK (vendor, inlined and obfuscated as d.m.a.*): see shared/onekey/sdk/tool/ShanYanHelper.
package d.m.a.j;

import android.view.View;

/** A custom view placed on the auth page. */
public class j {
    public boolean a;
    public boolean b;
    public View c;
    /** Its click listener, or null. */
    public Object d;
}
