/*
 * Looks up resource ids by name in the app's own package through Resources.getIdentifier, with one
 * static method per resource type. Each method passes a fixed type string from the decrypt
 * helpers. As with getIdentifier, a name that matches nothing gives 0, so callers should check the
 * result before using it.
 */
package com.galdavik.utils;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ResourceIds {
    public static int getColorId(Context context, String colorName) {
        // The second argument to getIdentifier is the resource type, so the name is matched only
        // within that type; a layout name passed to getColorId finds nothing and returns 0.
        return context.getResources().getIdentifier(colorName, HexDecryptUtils.decrypt(new byte[]{}, 12), context.getPackageName());
    }

    public static int getDrawableId(Context context, String drawableName) {
        return context.getResources().getIdentifier(drawableName, Base64DecryptUtils.decrypt(new byte[]{}, 202), context.getPackageName());
    }

    public static int getId(Context context, String idName) {
        // Gives ids of the kind findViewById expects, which is how the dialog helpers locate their
        // views.
        return context.getResources().getIdentifier(idName, HexDecryptUtils.decrypt(new byte[]{}, 114), context.getPackageName());
    }

    public static int getLayoutId(Context context, String layoutName) {
        return context.getResources().getIdentifier(layoutName, Base64DecryptUtils.decrypt(new byte[]{}, 95), context.getPackageName());
    }

    public static int getRawId(Context context, String rawName) {
        return context.getResources().getIdentifier(rawName, HexDecryptUtils.decrypt(new byte[]{}, 154), context.getPackageName());
    }

    public static int getStringId(Context context, String stringName) {
        return context.getResources().getIdentifier(stringName, HexDecryptUtils.decrypt(new byte[]{}, 44), context.getPackageName());
    }

    public static int getStyleId(Context context, String styleName) {
        return context.getResources().getIdentifier(styleName, HexDecryptUtils.decrypt(new byte[]{}, 137), context.getPackageName());
    }
}
