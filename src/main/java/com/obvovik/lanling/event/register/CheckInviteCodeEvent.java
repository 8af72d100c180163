/*
 * Carries the server's verdict on an invite code, read once from the reply's "valid" flag when the
 * event is built.
 */
package com.obvovik.lanling.event.register;

import com.obvovik.base.event.EventWithRequestTag;
import in.srain.cube.request.JsonData;

/** Whether an invite code is valid. */
public class CheckInviteCodeEvent extends EventWithRequestTag {

    public final boolean valid;

    public CheckInviteCodeEvent(Object requestTag, JsonData data) {
        super(requestTag);
        valid = data.optBoolean("valid");
    }
}
