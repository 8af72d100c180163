package com.obvovik.base.model;

import java.util.EnumMap;
import java.util.Map;

/** A user's online state at each IM vendor the app uses. */
public class UserOnlineWarp {

    /** The IM vendors that report online states. */
    public enum VendorNameEnum {
        NIM
    }

    /** Whether the user is reachable at a vendor. */
    public enum OnlineStatusEnum {
        ONLINE,
        OFFLINE
    }

    /** The state reported by one vendor. */
    public static class OnlineStat {
        public OnlineStatusEnum status = OnlineStatusEnum.OFFLINE;

        public OnlineStat(OnlineStatusEnum status) {
            this.status = status;
        }
    }

    public final String uid;

    /** The state per vendor; a vendor with no entry has reported nothing. */
    public final Map<VendorNameEnum, OnlineStat> statusMap = new EnumMap<>(VendorNameEnum.class);

    public UserOnlineWarp(String uid) {
        this.uid = uid;
    }
}
