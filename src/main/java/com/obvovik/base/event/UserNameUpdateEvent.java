package com.obvovik.base.event;

import com.obvovik.base.model.User;

/** A user's shown name (remark) changed, or a user not met before came from the server; views showing that user update. */
public class UserNameUpdateEvent extends BaseEvent {

    public final User user;

    public UserNameUpdateEvent(User user) {
        this.user = user;
    }
}
