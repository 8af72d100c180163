/*
 * Sets up Cube and the network status manager for the application. It then decides whether the
 * current process is the app's main one: it finds the running process with this pid and compares
 * that process's name with the package name.
 */
package lib.framework.core;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import in.srain.cube.Cube;
import in.srain.cube.util.NetworkStatusManager;

import java.util.List;


/**
 * Builds process-level state once; Cube's application holder is set up first, before anything else here
 * runs.
 */
public class ProcessInfo {

    public static ProcessInfo  instance;
    public                  String processName;
    public                  boolean isMainProcess;

    public ProcessInfo(Application application) {

        Cube.onCreate(application);
        NetworkStatusManager.init(application);

        ActivityManager processManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = processManager.getRunningAppProcesses();
        boolean isMainProcess = false;
        final String packageName = application.getPackageName();
        final int    pid      = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            // 进程ID符合，并且包名匹配，说明是主进程
            if (processInfo.pid == pid && packageName.equals(processName = processInfo.processName)) {
                isMainProcess = true;
                break;
            }
        }
        this.isMainProcess = isMainProcess;
    }

}
