/*
 * Registers the app's notification channels with the system at startup on Android 8.0 and later.
 * It creates two groups. The default group holds one message channel. The call group holds four
 * channels: call, video call, voice match and video match. All five channels use high importance
 * and the same vibration pattern. After registering them, it reports to the A/B test manager, as a
 * custom header, whether the user has notifications enabled. On older releases the method does
 * nothing.
 */
package app.config2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.normevo.aiyu.R;

import common.util.ViewUtils;
import lib.framework.core.component.api.ComponentCallback;

import app.util.AbTestManager;
import app.util.SoundUtils;

import androidx.core.app.NotificationManagerCompat;

public class NotificationChannelInit implements ComponentCallback {
    /**
     * Uses Android's vibration format, where the first entry is a delay and the rest alternate
     * between on and off: wait 0 ms, buzz 400 ms, pause 200 ms, buzz 400 ms.
     */
    public static final long[] VIBRATION_PATTERN = new long[]{0, 400, 200, 400};
    public static final NotificationChannelInit INSTANCE = new NotificationChannelInit();

    @Override
    public void initialize(Context context2) {
        // Channel and group classes exist only from API 26, so the whole block is skipped below
        // that, including the notification-status header.
        if (Build.VERSION.SDK_INT >= 26) {
            String groupName = ViewUtils.getString(R.string.notification_group_name_default);
            // Each group is created before any channel names it with setGroup. Creating a group or
            // channel with an id that already exists updates its name instead of adding a second
            // one, so running initialize again adds no duplicates.
            ViewUtils.getContext().getSystemService(NotificationManager.class).createNotificationChannelGroup(new NotificationChannelGroup("notification_group_id_default", groupName));
            String channelName = ViewUtils.getString(R.string.notification_channel_name_default);
            String channelDesc = ViewUtils.getString(R.string.notification_channel_description_default);
            // Once a channel exists, the user owns settings such as importance, lights, vibration
            // and sound. Changing them here later only affects new installs or new channel ids.
            NotificationChannel channel = new NotificationChannel("channel_id_default_message", channelName, NotificationManager.IMPORTANCE_HIGH);
            // Private visibility shows that a notification arrived on a secure lock screen but
            // hides its content.
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            // Only this message channel turns on the notification light; the call-group channels
            // leave lights unset.
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setVibrationPattern(VIBRATION_PATTERN);
            channel.setDescription(channelDesc);
            channel.setGroup("notification_group_id_default");
            ViewUtils.getContext().getSystemService(NotificationManager.class).createNotificationChannel(channel);
            // Creates the call group first, because the four channels below reference its id.
            ViewUtils.getContext().getSystemService(NotificationManager.class).createNotificationChannelGroup(new NotificationChannelGroup("notification_group_id_call", ViewUtils.getString(R.string.call_notification_group_name)));
            String callChannel = ViewUtils.getString(R.string.call_notification_channel_name);
            String description = ViewUtils.getString(R.string.call_notification_channel_description);
            NotificationChannel callNotigficationChannel = new NotificationChannel("channel_id_call_chat", callChannel, NotificationManager.IMPORTANCE_HIGH);
            // Call channels use public visibility, so their full content shows on the lock screen.
            callNotigficationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            callNotigficationChannel.enableVibration(true);
            callNotigficationChannel.setVibrationPattern(VIBRATION_PATTERN);
            callNotigficationChannel.setDescription(description);
            callNotigficationChannel.setShowBadge(true);
            callNotigficationChannel.setGroup("notification_group_id_call");
            ViewUtils.getContext().getSystemService(NotificationManager.class).createNotificationChannel(callNotigficationChannel);
            String videoCallChannelName = ViewUtils.getString(R.string.video_call_notification_channel_name);
            String description2 = ViewUtils.getString(R.string.video_call_notification_channel_description);
            NotificationChannel notificationChannel = new NotificationChannel("channel_id_call_video_call", videoCallChannelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(VIBRATION_PATTERN);
            notificationChannel.setDescription(description2);
            notificationChannel.setGroup("notification_group_id_call");
            notificationChannel.setShowBadge(true);
            ViewUtils.getContext().getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
            String voiceMatch = ViewUtils.getString(R.string.voice_match_notification_channel_name);
            String channelDesc2 = ViewUtils.getString(R.string.voice_match_notification_channel_description);
            // Unlike the two call channels, the match channels use private lock-screen visibility
            // and a custom sound.
            NotificationChannel channelMatch = new NotificationChannel("channel_id_call_voice_match", voiceMatch, NotificationManager.IMPORTANCE_HIGH);
            channelMatch.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            // Plays a bundled raw sound instead of the default tone. Like the other settings, it
            // is fixed once the channel exists.
            channelMatch.setSound(SoundUtils.getRawUri(ViewUtils.getContext(), R.raw.raw_voice_match_success), Notification.AUDIO_ATTRIBUTES_DEFAULT);
            channelMatch.enableVibration(true);
            channelMatch.setVibrationPattern(VIBRATION_PATTERN);
            channelMatch.setDescription(channelDesc2);
            channelMatch.setGroup("notification_group_id_call");
            ViewUtils.getContext().getSystemService(NotificationManager.class).createNotificationChannel(channelMatch);
            String videoMatch = ViewUtils.getString(R.string.video_match_notification_channel_name);
            String channelDesc3 = ViewUtils.getString(R.string.video_match_notification_channel_description);
            NotificationChannel videoChannelMatch = new NotificationChannel("channel_id_call_video_match", videoMatch, NotificationManager.IMPORTANCE_HIGH);
            videoChannelMatch.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            // The video match channel reuses the same raw sound as the voice match channel.
            videoChannelMatch.setSound(SoundUtils.getRawUri(ViewUtils.getContext(), R.raw.raw_voice_match_success), Notification.AUDIO_ATTRIBUTES_DEFAULT);
            videoChannelMatch.enableVibration(true);
            videoChannelMatch.setVibrationPattern(VIBRATION_PATTERN);
            videoChannelMatch.setDescription(channelDesc3);
            videoChannelMatch.setGroup("notification_group_id_call");
            ViewUtils.getContext().getSystemService(NotificationManager.class).createNotificationChannel(videoChannelMatch);
            AbTestManager abTestManager = AbTestManager.getInstance();
            Context context = ViewUtils.getContext();
            // Sends "activated" or "closed" based on the app-wide notification switch, not the
            // state of any single channel.
            abTestManager.setCustomHeader("notification_status", NotificationManagerCompat.from(context).areNotificationsEnabled() ? "activated" : "closed");
        }
    }
}
