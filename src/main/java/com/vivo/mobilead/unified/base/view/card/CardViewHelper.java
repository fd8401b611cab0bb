package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.RewardEndingCard;

/** Attaches an end card's extra views to its container. */
public class CardViewHelper {
    /** What it attaches is not known from its one caller (RewardAdLayout.showCard); it adds nothing. */
    public static void attach(ClickHandler clickHandler, int position, AdModel adModel, Context context,
                              RelativeLayout container, RewardEndingCard endingCard, int scene) {
    }
}
