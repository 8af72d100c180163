package com.obvovik.base.utils.time;

import java.util.Date;
import java.util.Locale;

import in.srain.cube.request.JsonData;

/**
 * A countdown the server sends: it started at {@code startTime} and runs for {@code duration} seconds. The "ByServers"
 * readings count against the current time.
 */
public class CountDown {

    public final Date startTime;
    /** Seconds. */
    public final long duration;

    public CountDown(Date startTime, long duration) {
        this.startTime = startTime;
        this.duration = duration;
    }

    /** From {"startTime": ms, "duration": seconds}; a missing object gives an ended countdown. */
    public static CountDown createFromJson(JsonData json) {
        if (json == null) {
            return new CountDown(new Date(), 0);
        }
        long startMillis = json.has("startTime") ? (long) json.optDouble("startTime") : System.currentTimeMillis();
        return new CountDown(new Date(startMillis), (long) json.optDouble("duration"));
    }

    /** Whole seconds left, never below 0. */
    public long getRemainSecondsByServers() {
        long endMillis = startTime.getTime() + duration * 1000L;
        return Math.max(0L, (endMillis - System.currentTimeMillis()) / 1000L);
    }

    /** True while time is left, so the countdown's view should keep being updated. */
    public boolean shouldDoUpdateByServers() {
        return getRemainSecondsByServers() > 0;
    }

    /** The time left as mm:ss. */
    public String getDigitalCountDownTextByServers() {
        long remain = getRemainSecondsByServers();
        return String.format(Locale.US, "%02d:%02d", remain / 60, remain % 60);
    }

    /** True once no time is left. */
    public boolean isExpiredByServers() {
        return getRemainSecondsByServers() <= 0;
    }

    /** The mute time left in whole minutes (rounded up), as "H小时M分钟" or "M分钟". */
    public String getMuteCountDownTextByServers() {
        long minutes = (getRemainSecondsByServers() + 59) / 60;
        if (minutes >= 60) {
            return (minutes / 60) + "小时" + (minutes % 60) + "分钟";
        }
        return minutes + "分钟";
    }

    /** A countdown with a length; a missing one (duration 0) stands for a mute with no end. */
    public boolean isValid() {
        return duration > 0;
    }
}
