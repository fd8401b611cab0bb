/*
 * Holds one AnimationView as the end card's action button. A tap on it reaches the given
 * ClickCallback as a button-area AdClickInfo, and getActionButton hands the view out for the
 * caller to place in its own layout.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.card.ClickHandler;

/** The reward video's end card: its action button, an animation whose click goes to the callback. */
public class RewardEndingCard {
    private final AnimationView actionButton;

    public RewardEndingCard(Context context, AdModel adModel, final ClickCallback clickCallback, ClickHandler clickHandler, int scene) {
        actionButton = new AnimationView(context);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    // Zero coordinates are sent because this listener receives only the click, not
                    // a touch position.
                    clickCallback.onClick(v, AdClickInfo.create(0, 0, 0, 0, false, RequestMethod.ClickArea.BUTTON));
                }
            }
        });
    }

    public View getActionButton() {
        return actionButton;
    }
}
