/*
 * Wraps private-mode SharedPreferences with typed get and put helpers that pick a getter or setter
 * by the runtime type of the value passed in. Writes go through SpEditorCompat. It finds a
 * no-argument Editor method by reflection once, at class load, and invokes it, falling back to a
 * blocking commit when that method is missing or the call throws.
 */
package com.galdavik.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Method;
import java.util.Map;

public class SharedPrefsUtils {
   public static final String FILE_NAME = null;

   public static void clear(Context context) {
      // Removes every key; the editor still has to be applied for the removal to take effect.
      SharedPreferences.Editor editor = context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 140), 0).edit();
      editor.clear();
      SharedPrefsUtils.SpEditorCompat.apply(editor);
   }

   public static boolean contains(Context context, String key) {
      return context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 208), 0).contains(key);
   }

   public static Object get(Context context, String key, Object defaultValue) {
      SharedPreferences preferences = context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 46), 0);
      // The default's runtime type picks the getter, so get(context, key, 0) reads an int and
      // returns an Integer; a stored value of another type makes the platform getter throw
      // ClassCastException.
      if (defaultValue instanceof String) {
         return preferences.getString(key, (String)defaultValue);
      } else if (defaultValue instanceof Integer) {
         return preferences.getInt(key, (Integer)defaultValue);
      } else if (defaultValue instanceof Boolean) {
         return preferences.getBoolean(key, (Boolean)defaultValue);
      } else if (defaultValue instanceof Float) {
         return preferences.getFloat(key, (Float)defaultValue);
      } else {
         // A null default, or one of an unsupported type such as Double, returns null without
         // reading anything.
         return defaultValue instanceof Long ? preferences.getLong(key, (Long)defaultValue) : null;
      }
   }

   public static Map<String, ?> getAll(Context context) {
      return context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 148), 0).getAll();
   }

   public static void put(Context context, String key, Object value) {
      SharedPreferences.Editor editor = context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 151), 0).edit();
      // Unlisted types such as Double are stored as their toString text, so 1.5d becomes the
      // string "1.5"; a null value writes nothing, but the editor is still applied.
      if (value instanceof String) {
         editor.putString(key, (String)value);
      } else if (value instanceof Integer) {
         editor.putInt(key, (Integer)value);
      } else if (value instanceof Boolean) {
         editor.putBoolean(key, (Boolean)value);
      } else if (value instanceof Float) {
         editor.putFloat(key, (Float)value);
      } else if (value instanceof Long) {
         editor.putLong(key, (Long)value);
      } else if (value != null) {
         editor.putString(key, value.toString());
      }

      SharedPrefsUtils.SpEditorCompat.apply(editor);
   }

   public static void remove(Context context, String key) {
      SharedPreferences.Editor editor = context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 217), 0).edit();
      editor.remove(key);
      SharedPrefsUtils.SpEditorCompat.apply(editor);
   }

   public static class SpEditorCompat {
      /**
       * Resolved once when SpEditorCompat loads and reused for every write.
       */
      private static final Method sApplyMethod = findApplyMethod();

      private SpEditorCompat() {
      }

      public static void apply(SharedPreferences.Editor editor) {
         try {
            // The reflected method is preferred; commit runs only when it was not found or
            // invoking it throws.
            if (sApplyMethod != null) {
               sApplyMethod.invoke(editor);
               return;
            }
         } catch (Exception e) {
         }
         // Any exception from invoke is swallowed, and the edit is committed synchronously
         // instead.
         editor.commit();
      }

      private static Method findApplyMethod() {
         try {
            // Looks up a public no-argument Editor method by name; a missing method leaves the
            // cached field null.
            Method method = SharedPreferences.Editor.class.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 229));
            return method;
         } catch (NoSuchMethodException e) {
            return null;
         }
      }
   }
}
