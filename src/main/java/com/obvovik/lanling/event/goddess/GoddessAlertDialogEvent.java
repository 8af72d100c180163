package com.obvovik.lanling.event.goddess;

import com.obvovik.base.event.BaseEvent;

/** The user reached a goddess (charm) level: the level dialog is shown. */
public class GoddessAlertDialogEvent extends BaseEvent {

    public final String currentLevel;

    public GoddessAlertDialogEvent(String currentLevel) {
        this.currentLevel = currentLevel;
    }
}
