/*
 * Asks the system for the last sticky broadcast matching a decoded action and copies five integer
 * extras from it into a map under separately decoded keys. An empty map comes back when there is
 * no application context, no such broadcast, or an exception before the puts.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public final class StickyIntentInfo {

    public static Map<String, Integer> getIntExtras() {
        Map<String, Integer> resultMap = new HashMap<>();
        try {
            Context context = AppContextHolder.context;
            // Without a context nothing is registered and the map stays empty.
            if (context == null) {
                return resultMap;
            }

            // receiver 为 null 时直接返回最近一次的粘性广播
            Intent stickyIntent = context.registerReceiver(null,
                    new IntentFilter(Base64DecryptUtils.decrypt(new byte[]{}, 236)));
            if (null == stickyIntent) {
                return resultMap;
            }

            int firstValue = stickyIntent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 17), 0);
            int secondValue = stickyIntent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 45), 0);
            // This extra defaults to 100 when absent, while the other four default to 0.
            int thirdValue = stickyIntent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 212), 100);
            int fourthValue = stickyIntent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 102), 0);
            int fifthValue = stickyIntent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 249), 0);

            // Result keys are decoded independently of the extra names read above, so each value
            // is stored under its own key.
            resultMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 128), firstValue);
            resultMap.put(HexDecryptUtils.decrypt(new byte[]{}, 19), secondValue);
            resultMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 94), thirdValue);
            resultMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 195), fourthValue);
            resultMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 230), fifthValue);
        } catch (Exception e) {
            // 出错时返回已收集的结果
        }

        return resultMap;
    }
}
