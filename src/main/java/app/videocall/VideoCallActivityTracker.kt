/*
 * Tracks the last resumed FragmentActivity seen while no video call screen is up, and replays a
 * queued action on it. onActivityResumed either records that activity or marks the call as active.
 * onActivityStopped and onActivityDestroyed clear the flags. Callers such as the disconnect
 * handling store pendingAction for the next matching resume.
 */
package app.videocall

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.obvovik.lanling.feature.videocall.activity.VideoCallActivity

// Remembers the resumed activity outside the video call screen and runs the
// pending action once that activity is resumed again.
@SuppressLint("StaticFieldLeak")
object VideoCallActivityTracker: Application.ActivityLifecycleCallbacks {

    /**
     * Held statically, so it is cleared when that activity is destroyed; it stays fixed while
     * inVideoCall is true.
     */
    var currentActivity: FragmentActivity? = null
    var inVideoCall = false
    var isCallActivityResumed = false
    var pendingAction: (() -> Unit)? = null

    override fun onActivityPaused(activity: Activity?) {

    }

    override fun onActivityStarted(activity: Activity?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity.javaClass == VideoCallActivity::class.java) {
            inVideoCall = false
        }
        if (activity == currentActivity) {
            currentActivity = null
            inVideoCall = false
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
    }

    override fun onActivityStopped(activity: Activity) {
        currentActivity?.let {
            if (activity.javaClass == it.javaClass) {
                isCallActivityResumed = false
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // While a call screen is up, the recorded activity is frozen; a resumed activity that is
        // not a FragmentActivity sets it to null through the safe cast.
        if (!inVideoCall) {
            if (activity.javaClass == VideoCallActivity::class.java) {
                inVideoCall = true
            } else {
                currentActivity = activity as? FragmentActivity
            }
        }

        currentActivity?.let {
            // Matches by class, not instance, so a new instance of the same screen also runs the
            // action, which is cleared after it runs so it fires once.
            if (activity.javaClass == it.javaClass) {
                isCallActivityResumed = true
                pendingAction?.invoke()
                pendingAction = null
            }
        }
    }
}
