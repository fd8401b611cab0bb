/*
 * Carries the type and message of a click broadcast, given directly or read from two intent
 * extras. BroadcastManager matches the message against listener keys and uses the type when
 * replaying.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * @Description 广播带的载荷对象
 */
public class BroadcastPayload {
    int type;
    String message;

    public BroadcastPayload(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public BroadcastPayload(Intent intent) {
        // A null intent leaves type 0 and message null. A missing int extra also gives 0.
        if (intent != null) {
            this.type = intent.getIntExtra(
                    Base64DecryptUtils.decrypt(new byte[]{}, 250), 0);
            this.message = intent.getStringExtra(
                    HexDecryptUtils.decrypt(new byte[]{}, 229));
        }
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
