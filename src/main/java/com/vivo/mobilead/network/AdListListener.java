package com.vivo.mobilead.network;

import com.vivo.ad.model.AdModel;

import java.util.List;

/** Result of an ad list request. */
public interface AdListListener {
    void onSuccess(List<AdModel> adModels);

    void onFailure(int errorCode, String errorMsg);
}
