// Part of the stand-in for the ShanYan (Chuanglan) one-key login SDK (vendor, inlined and obfuscated as d.m.a.*): see shared/onekey/sdk/tool/ShanYanHelper.
package d.m.a.g;

/** Hears the login token (1000: JSON with "token"). */
public interface g {
    void a(int resultCode, String result);
}
