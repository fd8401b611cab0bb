/*
 * Requests a PAUSE or RESUME action for a popup, naming the caller.
 */
package com.privotec.ttplugins.ttpcore.interfaces;

public interface PopupNotifier {
    enum Action {
        PAUSE,
        RESUME
    }

    void requestPopupAction(Action action, String caller);
}
