package com.obvovik.lanling.event.accost;

import com.obvovik.base.event.BaseEvent;
import in.srain.cube.request.JsonData;

/** One greeting call is to be offered to the user: the call's parameters, for the dialog that offers it. */
public class ValriFenSingleLaunchEvent extends BaseEvent {

    public final JsonData callParams;

    public ValriFenSingleLaunchEvent(JsonData callParams) {
        this.callParams = callParams;
    }
}
