package com.obvovik.lanling.event.main;

import com.obvovik.base.event.BaseEvent;

/** Shows or hides the red dot on the family button. */
public class ShowFamilyRedNumEvent extends BaseEvent {

    public final boolean show;

    public ShowFamilyRedNumEvent(boolean show) {
        this.show = show;
    }
}
