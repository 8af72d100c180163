// Part of the stand-in for the ShanYan (Chuanglan) one-key login SDK (vendor, inlined and obfuscated as d.m.a.*): see shared/onekey/sdk/tool/ShanYanHelper.
package d.m.a.g;

/** Hears actions on the auth page (type 3: the login button). */
public interface a {
    void a(int type, int code, String message);
}
