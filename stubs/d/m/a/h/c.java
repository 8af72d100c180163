// Part of the stand-in for the ShanYan (Chuanglan) one-key login SDK (vendor, inlined and obfuscated as d.m.a.*): see shared/onekey/sdk/tool/ShanYanHelper.
package d.m.a.h;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/** The auth page's look (ShanYanUIConfig), made with its builder {@link a}. */
public class c {

    public final a config;

    c(a config) {
        this.config = config;
    }

    /** The builder: each field one setting of the page (colours, sizes, texts, protocol links, custom views). */
    public static class a {
        public boolean f, u, H, M, D0, x0, r0, n;
        public int d, p0, m0, g0, N, Q, L, X, S, V, j0, Q0, R0, a1, b1, J0;
        public Drawable n0;
        public String K0, L0, M0, N0, E0, F0, G0, H0, I0, e1;
        public ArrayList<d.m.a.j.j> E1;

        public c a() {
            return new c(this);
        }
    }
}
