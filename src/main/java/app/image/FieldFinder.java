/*
 * Looks up a field by reflection, returning null for a null class, an empty name or no match. When
 * publicOnly is true, public fields of superclasses and interfaces count; otherwise any field
 * declared on this class alone counts.
 */
package app.image;

import android.text.TextUtils;

import java.lang.reflect.Field;

public class FieldFinder {
    public static Field findField(Class clazz, String name, boolean publicOnly) {
        if (clazz != null && !TextUtils.isEmpty(name)) {
            try {
                return publicOnly ? clazz.getField(name) : clazz.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
