/*
 * Identifies the device's ROM family and a version string from the build brand and manufacturer,
 * and keeps the answer in one static RomInfo. getRomInfo lowercases both build fields, walks the
 * keyword groups in a fixed order with containsAny, and on the first hit names the ROM after that
 * group's first entry and asks getSystemProperty for a version. getSystemProperty tries a cached
 * reflective method on Build, then an external command, then the system build properties file,
 * then a reflective property class before API 28, and finally the build display string.
 * isPrimaryBrand and RomInfo.toString read the detected result.
 */
package app.ipc;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 手机Rom查询工具
 */
public final class RomDetector {

    /**
     * getRomInfo returns this object whenever it is non-null, so detection runs only once per
     * process unless the field is cleared.
     */
    public static RomInfo cachedInfo;
    public static RomInfo getRomInfo() {
        if (cachedInfo != null) return cachedInfo;

        cachedInfo = new RomInfo();

        String brand, manufacturer;
        try {
            brand = android.os.Build.BRAND;
            // A null or empty brand is replaced by a fixed decoded default, as is any thrown
            // error, so containsAny never receives null.
            if (TextUtils.isEmpty(brand)) {
                brand = Base64DecryptUtils.decrypt(new byte[]{}, 167);
            } else {
                // Lowercasing makes matching case-insensitive only if every keyword is itself
                // lowercase, since String.contains is case-sensitive.
                brand = brand.toLowerCase();
            }
        } catch (Throwable e) {
            brand = Base64DecryptUtils.decrypt(new byte[]{}, 167);
        }
        try {
            manufacturer = android.os.Build.MANUFACTURER;
            if (TextUtils.isEmpty(manufacturer)) {
                manufacturer = HexDecryptUtils.decrypt(new byte[]{}, 178);
            } else {
                manufacturer = manufacturer.toLowerCase();
            }
        } catch (Throwable e) {
            manufacturer = HexDecryptUtils.decrypt(new byte[]{}, 178);
        }

        // Every branch returns, so a device matching two groups is named by the earlier one; this
        // order is the priority order.
        if (containsAny(brand, manufacturer, vendorBrands)) {
            cachedInfo.name = vendorBrands[0];
            String property = getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 70));
            // split takes a regular expression; for a property shaped A, separator, B, separator,
            // C the version is B, and with no separator present the whole property is kept.
            String[] temp = property.split(HexDecryptUtils.decrypt(new byte[]{}, 25));
            if (temp.length > 1) {
                cachedInfo.version = temp[1];
            } else {
                cachedInfo.version = property;
            }
            return cachedInfo;
        }
        if (containsAny(brand, manufacturer, primaryBrands)) {
            cachedInfo.name = primaryBrands[0];
            cachedInfo.version = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 183));
            return cachedInfo;
        }
        if (containsAny(brand, manufacturer, thirdBrands)) {
            cachedInfo.name = thirdBrands[0];
            cachedInfo.version = getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 141));
            return cachedInfo;
        }
        if (containsAny(brand, manufacturer, fourthBrands)) {
            cachedInfo.name = fourthBrands[0];
            cachedInfo.version = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 142));
            return cachedInfo;
        }
        if (containsAny(brand, manufacturer, fifthBrands)) {
            cachedInfo.name = fifthBrands[0];
            cachedInfo.version = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 251));
            return cachedInfo;
        }
        if (containsAny(brand, manufacturer, sixthBrands)) {
            cachedInfo.name = sixthBrands[0];
            cachedInfo.version = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 118));
            return cachedInfo;
        }
        if (containsAny(brand, manufacturer, seventhBrands)) {
            cachedInfo.name = seventhBrands[0];
            cachedInfo.version = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 112));
            return cachedInfo;
        }
        if (containsAny(brand, manufacturer, eighthBrands)) {
            cachedInfo.name = eighthBrands[0];
            cachedInfo.version = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 77));
            return cachedInfo;
        }
        if (containsAny(brand, manufacturer, ninthBrands)) {
            cachedInfo.name = ninthBrands[0];
            cachedInfo.version = getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 74));
            return cachedInfo;
        }
        if (containsAny(brand, manufacturer, tenthBrands)) {
            cachedInfo.name = tenthBrands[0];
            // An empty property name makes getSystemProperty return an empty string at once, so
            // these groups always get an empty version.
            cachedInfo.version = getSystemProperty("");
            return cachedInfo;
        }
        if (containsAny(brand, manufacturer, eleventhBrands)) {
            cachedInfo.name = eleventhBrands[0];
            cachedInfo.version = getSystemProperty("");
            return cachedInfo;
        }
        if (containsAny(brand, manufacturer, twelfthBrands)) {
            cachedInfo.name = twelfthBrands[0];
            cachedInfo.version = getSystemProperty("");
            return cachedInfo;
        }
        if (containsAny(brand, manufacturer, thirteenthBrands)) {
            cachedInfo.name = thirteenthBrands[0];
            cachedInfo.version = getSystemProperty("");
            return cachedInfo;
        }
        if (containsAny(brand, manufacturer, fourteenthBrands)) {
            cachedInfo.name = fourteenthBrands[0];
            cachedInfo.version = getSystemProperty("");
            return cachedInfo;
        }
        if (containsAny(brand, manufacturer, fifteenthBrands)) {
            cachedInfo.name = fifteenthBrands[0];
            cachedInfo.version = getSystemProperty("");
            return cachedInfo;
        }
        if (containsAny(brand, manufacturer, sixteenthBrands)) {
            cachedInfo.name = sixteenthBrands[0];
            cachedInfo.version = getSystemProperty("");
            return cachedInfo;
        }
        if (containsAny(brand, manufacturer, seventeenthBrands)) {
            cachedInfo.name = seventeenthBrands[0];
            cachedInfo.version = getSystemProperty("");
            return cachedInfo;
        }
        if (containsAny(brand, manufacturer, eighteenthBrands)) {
            cachedInfo.name = eighteenthBrands[0];
            cachedInfo.version = getSystemProperty("");
            return cachedInfo;
        }
        if (containsAny(brand, manufacturer, nineteenthBrands)) {
            cachedInfo.name = nineteenthBrands[0];
            cachedInfo.version = getSystemProperty("");
            return cachedInfo;
        }
        if (containsAny(brand, manufacturer, twentiethBrands)) {
            cachedInfo.name = twentiethBrands[0];
            cachedInfo.version = getSystemProperty("");
            return cachedInfo;
        }
        // With no group matched, the lowercased manufacturer itself becomes the name and the
        // version is empty.
        cachedInfo.name = manufacturer;
        cachedInfo.version = getSystemProperty("");
        return cachedInfo;
    }
    // Keyword groups, checked in this order against brand and manufacturer; the first entry names the ROM.
    public static final String[] vendorBrands = {};
    public static final String[] primaryBrands = {HexDecryptUtils.decrypt(new byte[]{}, 216)};
    /**
     * A group with no entries never matches, because containsAny loops over nothing and returns
     * false, so its branch in getRomInfo cannot run.
     */
    public static final String[] thirdBrands = {};
    public static final String[] fourthBrands = {HexDecryptUtils.decrypt(new byte[]{}, 63)};
    public static final String[] fifthBrands = {};
    /**
     * Either keyword selects this group, but the reported name is always the first one.
     */
    public static final String[] sixthBrands = {HexDecryptUtils.decrypt(new byte[]{}, 10),
            HexDecryptUtils.decrypt(new byte[]{}, 134)};
    public static final String[] seventhBrands = {HexDecryptUtils.decrypt(new byte[]{}, 57)};
    public static final String[] eighthBrands = {};
    public static final String[] ninthBrands = {};
    public static final String[] tenthBrands = {};
    public static final String[] eleventhBrands = {};
    public static final String[] twelfthBrands = {};
    public static final String[] thirteenthBrands = {};
    public static final String[] fourteenthBrands = {};
    public static final String[] fifteenthBrands = {};
    public static final String[] sixteenthBrands = {};
    public static final String[] seventeenthBrands = {HexDecryptUtils.decrypt(new byte[]{}, 149)};
    public static final String[] eighteenthBrands = {};
    public static final String[] nineteenthBrands = {};
    public static final String[] twentiethBrands = {};

    /**
     * Returns true as soon as one keyword is a substring of brand or manufacturer; for example
     * brand "abcphone" with keyword "abc" matches. An empty keyword matches any input, and null
     * arguments would throw.
     */
    public static boolean containsAny(String brand, String manufacturer, String... rom) {
        for (String str : rom) {
            if (brand.contains(str) || manufacturer.contains(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the value of a named system property, trying each source in turn until one yields a
     * non-empty string.
     */
    public static String getSystemProperty(String propName) {
        if (TextUtils.isEmpty(propName)) return "";
        String line = "";
        // The class lock makes the reflective lookup and the caching of getPropMethod happen one
        // thread at a time.
        synchronized (RomDetector.class) {
            if (getPropMethod == null) {
                String methodName = HexDecryptUtils.decrypt(new byte[]{}, 248);
                try {
                    // getDeclaredMethod finds the method whatever its visibility, which is why
                    // setAccessible is needed before invoking it.
                    Method method = Build.class.getDeclaredMethod(methodName, String.class);
                    if (method != null) {
                        method.setAccessible(true);
                        getPropMethod = method;
                    }
                } catch (NoSuchMethodException e) {
                    // On failure getPropMethod stays null, so the lookup is attempted again on the
                    // next call.
                    e.printStackTrace();
                }
            }
        }
        if (getPropMethod != null) {
            try {
                // The null receiver works because the method is static; an empty result or any
                // exception falls through to the slower sources below.
                line = (String) getPropMethod.invoke(null, propName);
                if (!TextUtils.isEmpty(line)) {
                    return line;
                }
            } catch (Exception e) {

            }
        }

        // Fall back to a command, then the build properties file, then reflection
        if (!TextUtils.isEmpty(propName)) {
            BufferedReader reader = null;
            try {
                String COMMAND_GET = Base64DecryptUtils.decrypt(new byte[]{}, 119);
                // The property name is appended straight to the command prefix, and only the first
                // line of the process output is used.
                Process process = Runtime.getRuntime().exec(COMMAND_GET + propName);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                line = reader.readLine();
                if (line == null) {
                    line = "";
                }
            } catch (IOException e) {
                line = "";
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {

                    }
                }
            }
            if (TextUtils.isEmpty(line)) {
                line = "";
                try {
                    Properties properties = new Properties();
                    // The file sits under the system root directory; a missing file or key leaves
                    // the line empty.
                    properties.load(new FileInputStream(new File(Environment.getRootDirectory(), Base64DecryptUtils.decrypt(new byte[]{}, 162))));
                    line = properties.getProperty(propName, "");
                } catch (Exception ignored) {

                }
                // This last reflective source is only tried on releases below API 28.
                if (TextUtils.isEmpty(line) && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    try {
                        Class<?> clz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 249));
                        String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 94);
                        Method method = clz.getMethod(methodName, String.class, String.class);
                        // The second argument is the default, so an unknown property yields an
                        // empty string here.
                        line = (String) method.invoke(clz, propName, "");
                    } catch (Exception ignored) {
                        line = "";
                    }
                }
            }
        }
        // A result equal to one specific decoded value is treated like an empty one, and the
        // lowercased build display string is used instead.
        if (TextUtils.isEmpty(line) || line.equals(Base64DecryptUtils.decrypt(new byte[]{}, 122))) {
            try {
                String display = android.os.Build.DISPLAY;
                if (!TextUtils.isEmpty(display)) {
                    line = display.toLowerCase();
                }
            } catch (Throwable e) {

            }
        }
        if (TextUtils.isEmpty(line)) {
            // When every source came up empty, a fixed decoded default is returned.
            return Base64DecryptUtils.decrypt(new byte[]{}, 6);
        }
        return line;
    }

    /**
     * Written only inside the class lock in getSystemProperty and read after it; null means the
     * lookup has not yet succeeded.
     */
    public static Method getPropMethod;


    /**
     * Compares the first primary keyword with the detected name, triggering detection on the first
     * call.
     */
    public static boolean isPrimaryBrand() {
        return primaryBrands[0].equals(getRomInfo().name);
    }

    /**
     * Result holder: name is a group's first keyword or the manufacturer, and version is whatever
     * getSystemProperty returned.
     */
    public static class RomInfo {
        public String name;
        public String version;

        @Override
        public String toString() {

            // Places name and version between three fixed decoded literals.
            return Base64DecryptUtils.decrypt(new byte[]{}, 81) + name + HexDecryptUtils.decrypt(new byte[]{}, 52) + version + HexDecryptUtils.decrypt(new byte[]{}, 62);
        }
    }

}
