/*
 * Looks inside the installed APK for a fixed native library under lib/<abi>/ and reports switch
 * start, success and failure events. hasSoFile opens the APK from sourceDir and asks findSoEntry
 * for a match. The reporting methods read the shared listener field, cast it to SwitchTask and
 * forward its task type and start time to ReportManager. onSwitchStart should run first, because
 * it sets the start time that the reports send.
 */
package so.check;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import so.SdkTimer;
import so.log.NetLogger;
import so.task.SwitchTask;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SoFileChecker extends SoCheckBase {
    public volatile static SoFileChecker instance = null;
    public SwitchListener listener;

    /**
     * Double-checked locking; the volatile field lets other threads see the fully built instance.
     */
    public static SoCheckBase getInstance() {
        if (instance == null) {
            synchronized (SoFileChecker.class) {
                if (instance == null) {
                    instance = new SoFileChecker();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean hasSoFile(Context ctx) {
        boolean result = false;
        try {
            ApplicationInfo applicationInfo = ctx.getApplicationInfo();
            if (applicationInfo != null && applicationInfo.sourceDir != null) {
                // try-with-resources closes the zip; any IO failure goes to the catch below, so
                // the result stays false.
                try (ZipFile zipFile = new ZipFile(applicationInfo.sourceDir)) {
                    result = findSoEntry(zipFile) != null;
                    if (!result) {
                        NetLogger.log("NetworkShanYanLogger", "not exist soFile");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            NetLogger.log("NetworkShanYanLogger", "isExistSoFile Exception_e=", e);
        }

        return result;
    }

    @Override
    public final ZipEntry findSoEntry(ZipFile zipFile) {
        String soFile = "libShanYCore.so";
        ZipEntry zipEntry = null;
        // SUPPORTED_ABIS is in device preference order, so the first match wins. For example, if
        // arm64-v8a lacks the file but armeabi-v7a has it, the armeabi-v7a entry is returned; null
        // means no ABI matched.
        String[] supportedAbis = Build.SUPPORTED_ABIS;
        if (supportedAbis != null && supportedAbis.length > 0) {
            for (String cupABI : supportedAbis) {
                zipEntry = zipFile.getEntry("lib/" + cupABI + "/" + soFile);
                NetLogger.log("NetworkShanYanLogger", "getZipEntry cupABI=", cupABI);
                if (zipEntry != null) {
                    NetLogger.log("NetworkShanYanLogger", "getZipEntry ExistSoFile ABI=", cupABI);
                    break;
                }
            }
        }
        return zipEntry;
    }

    @Override
    public final void reportFailure(int code, String data) {
        // The listener is read once into a local, so the null check and the cast see the same
        // object; the cast fails if it is not a SwitchTask.
        SwitchListener current = listener;
        if (current != null) {
            SwitchTask task = (SwitchTask) current;
            NetLogger.log("NetworkShanYanLogger", "Switchfail code", code, "_result", data);
            // Elapsed time counts from SdkTimer.startTime, not from switchStartTime, and the same
            // value fills both duration arguments.
            long elapsed = System.currentTimeMillis() - SdkTimer.startTime;
            ReportManager.getInstance().report(code, task.taskType, 1, "0", "0", data, task.record.switchStartTime, elapsed, elapsed, "0", data, false, false);
        }
    }

    @Override
    public final void reportSuccess(int code, String data) {
        SwitchListener current = listener;
        if (current != null) {
            SwitchTask task = (SwitchTask) current;
            NetLogger.log("NetworkShanYanLogger", "Switchsuccess code", code, "_result", data);
            long elapsed = System.currentTimeMillis() - SdkTimer.startTime;
            // Same call as reportFailure except that the two flags are "1" instead of "0".
            ReportManager.getInstance().report(code, task.taskType, 1, "0", "1", data, task.record.switchStartTime, elapsed, elapsed, "1", data, false, false);
        }
    }

    @Override
    public final void onSwitchStart() {
        SwitchListener current = listener;
        if (current != null) {
            ((SwitchTask) current).record.switchStartTime = "" + System.currentTimeMillis();
            NetLogger.log("NetworkShanYanLogger", "SwitchStart__");
        }
    }

    /**
     * Empty marker; the reporting methods require the implementation to be a SwitchTask.
     */
    public interface SwitchListener {
    }
}
