// Stands in for so.check.SoCheckBase of the ShanYan one-key login SDK (not served), which so.check.SoFileChecker extends and calls.
package so.check;

import android.content.Context;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Checks that the one-key login core library is packed in the APK and reports how a network switch went.
 */
public abstract class SoCheckBase {

    /** True when the APK holds the core library for one of the device's ABIs. */
    public abstract boolean hasSoFile(Context ctx);

    /** The APK entry of the core library for the best ABI the device supports, or null. */
    public abstract ZipEntry findSoEntry(ZipFile zipFile);

    /** Reports a failed network switch with its code and answer. */
    public abstract void reportFailure(int code, String data);

    /** Reports a network switch that went through, with its code and answer. */
    public abstract void reportSuccess(int code, String data);

    /** Notes the start time of a network switch. */
    public abstract void onSwitchStart();
}
