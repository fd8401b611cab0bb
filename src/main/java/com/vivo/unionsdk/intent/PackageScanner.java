/*
 * Reads the app's own installed package file through reflection and collects its activities,
 * receivers, services, native library names and meta-data into an AppInfo. loadPackageInfo gets
 * the source path from PackageManager, creates a parser object by class name and invokes its parse
 * method. It then pulls five fields from the parsed result. The add helpers copy each value into
 * AppInfo and skip null lists. Any reflection failure is logged and turns the whole result into
 * null.
 */
package com.vivo.unionsdk.intent;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.AppInfo;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class PackageScanner {

    /**
     * Returns null both when the package cannot be found and when any reflective step throws, so
     * callers cannot tell the two apart; a partly filled AppInfo is never returned.
     */
    public static AppInfo loadPackageInfo(final Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        if (appInfo == null) {
            return null;
        }

        try {
            final AppInfo info = new AppInfo();

            // Null types and values make newInstance use the no-argument constructor with no
            // arguments.
            Object pkgParser = newInstance(Base64DecryptUtils.decrypt(new byte[]{}, 21), null, null);

            Method parsePackage = findDeclaredMethod(pkgParser, Base64DecryptUtils.decrypt(new byte[]{}, 158), File.class, int.class);

            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            // Parses the file at appInfo.sourceDir with flag value 0; the fields of the returned
            // object are read below.
            Object pkg = parsePackage.invoke(pkgParser, new File(appInfo.sourceDir), 0);

            // All five fields are looked up before any is read, so a missing field aborts the scan
            // before AppInfo gets any entries.
            Field activities = findDeclaredField(pkg, Base64DecryptUtils.decrypt(new byte[]{}, 23));
            Field receivers = findDeclaredField(pkg, HexDecryptUtils.decrypt(new byte[]{}, 149));
            Field services = findDeclaredField(pkg, HexDecryptUtils.decrypt(new byte[]{}, 151));
            Field nativeLibraryNames = findDeclaredField(pkg, Base64DecryptUtils.decrypt(new byte[]{}, 151));
            Field metaDataField = findDeclaredField(pkg, Base64DecryptUtils.decrypt(new byte[]{}, 176));

            // Activities and receivers share one helper because both are read through the same two
            // fields; the boolean picks which AppInfo list gets each entry.
            addActivities(info, activities.get(pkg), false);
            addActivities(info, receivers.get(pkg), true);
            addServices(info, services.get(pkg));
            // Unchecked casts: a value of another type throws ClassCastException here, and the
            // catch below turns it into a null result.
            addLibraryNames(info, (ArrayList<String>) nativeLibraryNames.get(pkg));
            addMetaData(info, (Bundle) metaDataField.get(pkg));

            return info;
        } catch (Exception e) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 121), e);
        }
        return null;
    }

    /**
     * Uses getField, so only public fields (inherited ones included) are found; an absent name
     * throws NoSuchFieldException.
     */
    private static Field findPublicField(Object obj, String name) throws NoSuchFieldException {
        Field f;
        f = obj.getClass().getField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * Finds only methods declared on the object's own runtime class, not inherited ones, and makes
     * them callable even when private.
     */
    private static Method findDeclaredMethod(Object obj, String name, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        Method method;
        method = obj.getClass().getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    /**
     * Searches the runtime class's own declared fields, private ones included, and makes the
     * result accessible; an absent name ends in NoSuchFieldException.
     */
    private static Field findDeclaredField(Object obj, String name) throws NoSuchFieldException {
        Field f;
        f = obj.getClass().getDeclaredField(name);
        if (f == null) {
            f = obj.getClass().getField(name);
        }
        f.setAccessible(true);
        return f;
    }

    /**
     * Turns each parsed entry into a ComponentInfo with its ActivityInfo name, its theme and every
     * non-null intent filter, then files it as a receiver or an activity. A null list adds
     * nothing. An entry without the expected fields throws and aborts the caller's whole scan.
     */
    private static void addActivities(AppInfo info, Object activities, Boolean isReceiver) throws IllegalAccessException,
            NoSuchFieldException {
        ArrayList<?> actList = (ArrayList<?>) activities;
        if (actList == null) {
            return;
        }

        for (Object activity : actList) {
            Field fInfo = findDeclaredField(activity, HexDecryptUtils.decrypt(new byte[]{}, 102));
            final ActivityInfo actInfo = (ActivityInfo) fInfo.get(activity);

            final ComponentInfo compInfo = new ComponentInfo(actInfo.name);
            compInfo.setTheme(actInfo.theme);

            // Filters come from a public field, unlike the info field, so this lookup uses
            // getField.
            Field intents = findPublicField(activity, HexDecryptUtils.decrypt(new byte[]{}, 172));
            @SuppressWarnings("unchecked")
            ArrayList<IntentFilter> intentList = (ArrayList<IntentFilter>) intents.get(activity);
            if (intentList != null) {
                for (IntentFilter intent : intentList) {
                    compInfo.addFilter(intent);
                }
            }

            if (isReceiver) {
                info.addReceiver(compInfo);
            } else {
                info.addActivity(compInfo);
            }
        }
    }

    /**
     * Services keep only their name, as a plain ComponentInfo2 with no filters or theme; a null
     * list adds nothing.
     */
    private static void addServices(final AppInfo appInfo, final Object services) throws IllegalAccessException,
            NoSuchFieldException {
        ArrayList<?> list = (ArrayList<?>) services;
        if (list == null) {
            return;
        }

        for (Object service : list) {
            Field infoField = findDeclaredField(service, Base64DecryptUtils.decrypt(new byte[]{}, 207));
            final ServiceInfo info = (ServiceInfo) infoField.get(service);

            appInfo.addService(new ComponentInfo2(info.name));
        }
    }

    /**
     * Each library name becomes its own ComponentInfo2 entry, in list order; a null list adds
     * nothing.
     */
    private static void addLibraryNames(final AppInfo appInfo, final ArrayList<String> list) {
        if (list == null) {
            return;
        }

        for (final String name : list) {
            appInfo.addLibrary(new ComponentInfo2(name));
        }
    }

    /**
     * A null bundle leaves AppInfo's meta-data untouched instead of setting it to null.
     */
    private static void addMetaData(final AppInfo appInfo, final Bundle metaData) {
        if (metaData == null) {
            return;
        }
        appInfo.setMetaData(metaData);
    }

    /**
     * Loads the class by name and uses the constructor that class declares
     * (getDeclaredConstructor), without changing its accessibility. Null types selects the
     * no-argument constructor, and null values calls it with no arguments. Failures come out as
     * the declared checked exceptions.
     */
    private static Object newInstance(String clazz, Class<?>[] types, Object[] values)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        Class<?> c = Class.forName(clazz);
        Constructor<?> constructor;
        if (types == null) {
            constructor = c.getDeclaredConstructor();
        } else {
            constructor = c.getDeclaredConstructor(types);
        }
        if (values == null) {
            return constructor.newInstance();
        }
        return constructor.newInstance(values);
    }
}
