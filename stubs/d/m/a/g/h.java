// Part of the stand-in for the ShanYan (Chuanglan) one-key login SDK (vendor, inlined and obfuscated as d.m.a.*): see shared/onekey/sdk/tool/ShanYanHelper.
package d.m.a.g;

/** Hears whether the auth page opened (1000) or why it did not. */
public interface h {
    void a(int code, String result);
}
