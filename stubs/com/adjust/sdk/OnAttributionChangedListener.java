// Stand-in for the Adjust attribution SDK's listener OnAttributionChangedListener (com.adjust.sdk).
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
