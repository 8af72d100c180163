package com.obvovik.base.event;

import com.obvovik.base.model.User;

/** A user's shown name (remark) changed; views showing that user's name update. */
public class UserNameUpdateEvent extends BaseEvent {

    public final User user;

    public UserNameUpdateEvent(User user) {
        this.user = user;
    }
}
