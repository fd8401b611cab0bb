/*
 * Generates random UUID-based identifiers and assigns them to ad models whose ad info asks for
 * one, checking three conditions in turn. One character sequence, obtained from HexDecryptUtils,
 * is removed from each UUID's text. fillIdsAll applies the same rules to each model in a list.
 */
package com.vivo.mobilead.util.broadcast;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdExtraItem;
import com.vivo.ad.model.AdInfo2;
import com.vivo.ad.model.AdModel;

import java.util.List;
import java.util.UUID;

public class AdIdHelper {
    /**
     * 生成随机ID
     */
    public static String generateId() {
        return UUID.randomUUID()
                .toString().replace(HexDecryptUtils.decrypt(
                        new byte[]{13}, 32), "");
    }

    public static void fillIds(AdModel model) {
        if (model == null) {
            return;
        }
        if (model.getAdInfo() == null) {
            return;
        }
        AdInfo2 mAdInfo2 = model.getAdInfo();
        int third = mAdInfo2.getThirdType();
        int webThird = mAdInfo2.getWebThirdType();
        // A model gets a fresh id whenever either third-party type is non-zero. With both at zero
        // it keeps its existing uuid, and the checks below decide. For example, thirdType 0 and
        // webThirdType 2 set a new id.
        if (third == 0 && webThird == 0) {

        } else {
            model.setUuid(generateId());
        }

        // Only when no id is set yet: a first extra item whose value is above 10 triggers one. A
        // value of exactly 10 does not.
        if (TextUtils.isEmpty(model.getUuid())) {
            List<AdExtraItem> js = model.getAdInfo().getExtraItems();
            if (js != null && js.size() > 0) {
                AdExtraItem item = js.get(0);
                if (item != null) {
                    if (item.getValue() > 10) {
                        model.setUuid(generateId());
                    }
                }
            }
        }

        // Last fallback: a uuid flag of 1 still assigns an id if none of the earlier rules did.
        if (TextUtils.isEmpty(model.getUuid())) {
            if (mAdInfo2.getUuidFlag() == 1) {
                model.setUuid(generateId());
            }
        }
    }

    /**
     * Null or empty lists are ignored. Each element is processed in order, and fillIds returns
     * early for null ones.
     */
    public static void fillIdsAll(List<AdModel> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (AdModel ad : list) {
            fillIds(ad);
        }
    }
}
