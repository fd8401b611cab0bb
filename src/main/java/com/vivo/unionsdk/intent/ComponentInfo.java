/*
 * Holds one manifest component's name (through ComponentInfo2), the intent filters read for it and
 * its theme resource; PackageScanner builds one for each activity or receiver.
 */
package com.vivo.unionsdk.intent;

import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;

/**
 * Activity组件信息
 */
public class ComponentInfo extends ComponentInfo2 {

    // contains {@link IntentFilter} list
    private ArrayList<IntentFilter> filters = new ArrayList<IntentFilter>();
    private int theme;

    public ComponentInfo(String name) {
        super(name);
    }


    public void setTheme(int theme) {
        this.theme = theme;
    }

    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 203) + getName() + HexDecryptUtils.decrypt(new byte[]{}, 114) + filters + Base64DecryptUtils.decrypt(new byte[]{}, 232);
    }

    /**
     * Null filters are dropped, so the list never holds null; duplicates are kept.
     */
    public void addFilter(IntentFilter filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes this object.
     */
    public ArrayList<IntentFilter> getFilters() {
        return filters;
    }

    public int getTheme() {
        return theme;
    }

}
