package com.obvovik.lanling.event.user;

import com.obvovik.base.event.BaseEvent;
import com.obvovik.lanling.feature.checkin.datamodel.CheckInInfo;

/** The server pushed today's check-in: the main page shows the check-in dialog (priority 80). */
public class ServerPushCheckInEvent extends BaseEvent {

    public final CheckInInfo checkInInfo;

    public ServerPushCheckInEvent(CheckInInfo checkInInfo) {
        this.checkInInfo = checkInInfo;
    }
}
