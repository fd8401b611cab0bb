/*
 * Collects int values by int key and freezes them into a read-only ValueSet. build copies the
 * array, so adds made after build do not reach sets already built.
 */
package valueset;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * Builds a ValueSet from key/value pairs.
 */
public class ValueSetBuilder {
    public final SparseArray<Object> values = new SparseArray<>();

    public static ValueSetBuilder getInstance() {
        return new ValueSetBuilder();
    }

    public ValueSetBuilder add(int key, int value) {
        values.put(key, value);
        return this;
    }

    public ValueSet build() {
        final SparseArray<Object> built = values.clone();
        return new ValueSet() {
            @Override
            public <T> T objectValue(int key, Class<T> cls) {
                Object value = built.get(key);
                // Missing keys and values of another type give null here and 0 in intValue. After
                // add(1, 5), intValue(1) is 5 and objectValue(1, String.class) is null.
                return cls.isInstance(value) ? cls.cast(value) : null;
            }

            @Override
            public int intValue(int key) {
                Object value = built.get(key);
                return value instanceof Integer ? (Integer) value : 0;
            }
        };
    }
}
