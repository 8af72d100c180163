// Part of the stand-in for the ShanYan (Chuanglan) one-key login SDK (vendor, inlined and obfuscated as d.m.a.*): see shared/onekey/sdk/tool/ShanYanHelper.
package d.m.a.g;

/** Hears the result of the pre-fetch of the phone's number (1022: the auth page can open). */
public interface d_2 {
    void a(int resultCode, String desc);
}
