package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/** Opens a page of the store app (sign-in, pay, exit...) by its jump type, on top of the activity. */
public class JumpCommand extends BaseCommand {
    public static final int CODE = 1;

    public JumpCommand(Activity activity, int jumpType, Map<String, String> jumpParams) {
        super(CODE);
        if (jumpParams != null) {
            for (Map.Entry<String, String> entry : jumpParams.entrySet()) {
                if (entry.getValue() != null) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        params.put("jumpType", String.valueOf(jumpType));
        if (activity != null) {
            params.put("orientation", String.valueOf(activity.getResources().getConfiguration().orientation));
        }
    }
}
