package com.vivo.ad.view;

/** The ad's app-info dialog; here only its listener, which the cards pass on. */
public class AdDialog {
    /** Told when the app-info dialog is shown or closed. */
    public interface AdDialogListener {
    }
}
