package com.vivo.mobilead.unified.base.view.card;

/** Handles the clicks on a reward ad's end card; handed through RewardAdLayout.setCallbacks. */
public interface ClickHandler {
}
