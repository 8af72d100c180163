package com.obvovik.lanling.event.gameRisk;

import com.obvovik.base.event.BaseEvent;

/** The panel of a truth-or-dare game is to be opened. */
public class GameRiskOpenPanel extends BaseEvent {

    private final String gameId;

    public GameRiskOpenPanel(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }
}
