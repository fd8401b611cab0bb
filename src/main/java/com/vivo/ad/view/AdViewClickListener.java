package com.vivo.ad.view;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;

/** Clicks on an ad's card: its action button or its content; type names the part clicked. */
public interface AdViewClickListener {
    void onButtonClick(AdModel adModel, AdClickInfo clickInfo, int type);

    void onContentClick(AdModel adModel, AdClickInfo clickInfo, int type);
}
