/*
 * Parses a JSON object into ad configuration: four integer settings, two optional settings blocks,
 * an optional reward unit group, and a list of ad units that is also indexed by unit key. Each
 * JSON key comes from a run-time call to a decrypt helper rather than a literal, so the mapping
 * from field to key is visible only through those calls. The constructor builds the nested types
 * top-down, and each nested type reads its own object or array in its constructor. A parse error
 * is caught and printed, so fields set before the failure keep their values and the rest stay at
 * Java defaults.
 */
package ads.config;

import app.core3.NativeLogger;

import android.support.util.zKCHeYP;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig {
    
    /**
     * Used as the log tag when the constructor gets null input; each instance computes it.
     */
    public String tag = AdConfig.class.getSimpleName();

    /**
     * These four come from optInt with no fallback, so a missing or non-numeric key leaves 0.
     */
    public int pollInterval;
    public int retryCount;
    public int cacheTime;
    public int maxShows;

    /**
     * Stays null unless the input holds an object under the matching key, so callers must check
     * for null before use.
     */
    public AdSettings primarySettings;
    public AdSettings secondarySettings;
    public AdUnitGroup rewardGroups;
    /**
     * Created only once the earlier settings parse without throwing; on null input or an earlier
     * exception this list and the map below stay null.
     */
    public List<AdUnit> adUnits;
    /**
     * A later unit with the same key replaces the earlier one here, while the list keeps both; two
     * units keyed "a" give a list of size 2 and a map of size 1.
     */
    public HashMap<String, AdUnit> adUnitsByKey;

    // native class initialization
    static {
        // Runs once when the class loads, before any constructor, with a fixed argument passed to
        // a native initializer.
        zKCHeYP.classes3Init0(193);
    }

    public AdConfig(JSONObject adData) {
        // Null input logs a message and returns, leaving every field at its Java default (0 or
        // null).
        if (adData == null) {
            NativeLogger.log(tag,
                    Base64DecryptUtils.decrypt(new byte[]{}, 6));
            return;
        }
        try {
            // The pollInterval key comes from a nine-byte array passed with length 9 to the hex
            // helper; every other key comes from a helper call with an empty array and a number.
            byte[] encrypted = new byte[9];
            encrypted[0] = 106;
            encrypted[1] = 6;
            encrypted[2] = 111;
            encrypted[3] = 12;
            encrypted[4] = 103;
            encrypted[5] = 56;
            encrypted[6] = 85;
            encrypted[7] = 52;
            encrypted[8] = 76;
            pollInterval = adData.optInt(HexDecryptUtils.decrypt(encrypted, 9));
            retryCount = adData.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 9));
            cacheTime = adData.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 250));
            maxShows = adData.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 77));
            // The key lookup runs once to test for an object and again to fetch the object passed
            // to the constructor.
            if (adData.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 178)) != null) {
                primarySettings = new AdSettings(adData.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 149)));
            }
            if (adData.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 206)) != null) {
                secondarySettings = new AdSettings(adData.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 202)));
            }
            if (adData.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 67)) != null) {
                rewardGroups = new AdUnitGroup(adData.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 215)));
            }
            // A missing or empty array still leaves adUnits and adUnitsByKey as empty collections,
            // not null.
            JSONArray adArray = adData.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 130));
            adUnits = new ArrayList<>();
            adUnitsByKey = new HashMap<>();
            if (adArray != null && adArray.length() > 0) {
                for (int i = 0; i < adArray.length(); i++) {
                    // getJSONObject throws if an element is not an object; the catch then stops
                    // the loop, keeping the units added so far.
                    JSONObject adObj = adArray.getJSONObject(i);
                    AdUnit adUnit = new AdUnit(adObj);
                    adUnitsByKey.put(AdUnit.getUnitKey(adUnit), adUnit);
                    adUnits.add(adUnit);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Holds seven integers; minVersion, maxVersion, delay and duration fall back to -1 so a
     * missing key differs from an explicit 0, while version, quality and rank fall back to 0.
     * Being an inner class, it needs an enclosing AdConfig and a non-null object.
     */
    public class AdSettings {
        public int version;
        public int minVersion;
        public int maxVersion;
        public int delay;
        public int duration;
        public int quality;
        public int rank;

        public AdSettings(JSONObject data) {
            version = data.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 78));
            minVersion = data.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 203), -1);
            maxVersion = data.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 242), -1);
            delay = data.optInt(HexDecryptUtils.decrypt(new byte[]{}, 58), -1);
            duration = data.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 216), -1);
            quality = data.optInt(HexDecryptUtils.decrypt(new byte[]{}, 134));
            rank = data.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 91));
        }
    }
    
    /**
     * Most limits fall back to -1 when absent; adType, height and flags fall back to 0, and
     * unitKey becomes an empty string through optString, so all keyless units share the "" map
     * key.
     */
    public class AdUnit {
        public String unitKey;
        public int adType;
        public int minPrice;
        public int maxPrice;
        public int weight;
        public int timeout;
        public int refreshInterval;
        public int showLimit;
        public int clickLimit;
        public int sortIndex;
        public int width;
        public int height;
        public int flags;

        /**
         * AdConfig uses this accessor to key adUnitsByKey.
         */
        public static String getUnitKey(AdUnit adUnit){
            return adUnit.unitKey;
        }
        public AdUnit(JSONObject data) {
            unitKey = data.optString(HexDecryptUtils.decrypt(new byte[]{}, 92));
            adType = data.optInt(HexDecryptUtils.decrypt(new byte[]{}, 161));
            minPrice = data.optInt(HexDecryptUtils.decrypt(new byte[]{}, 106), -1);
            maxPrice = data.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 93), -1);
            weight = data.optInt(HexDecryptUtils.decrypt(new byte[]{}, 104), -1);
            timeout = data.optInt(HexDecryptUtils.decrypt(new byte[]{}, 202), -1);
            refreshInterval = data.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 73), -1);
            showLimit = data.optInt(HexDecryptUtils.decrypt(new byte[]{}, 116), -1);
            clickLimit = data.optInt(HexDecryptUtils.decrypt(new byte[]{}, 31), -1);
            sortIndex = data.optInt(HexDecryptUtils.decrypt(new byte[]{}, 104), -1);
            width = data.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 24), -1);
            height = data.optInt(HexDecryptUtils.decrypt(new byte[]{}, 3));
            flags = data.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 74));
        }
    }
    
    /**
     * Reads the same JSON object twice: once for its own key and once to build a full AdUnit from
     * it.
     */
    public class AdUnitEntry {
        public String unitKey;
        public AdUnit unit;
        
        public AdUnitEntry(JSONObject data) {
            unitKey = data.optString(HexDecryptUtils.decrypt(new byte[]{}, 197));
            unit = new AdUnit(data);
        }
    }
    
    /**
     * Fills the list and map in parallel; a duplicate key replaces the earlier map entry but both
     * stay in the list. An element that fails to parse ends the loop and keeps the entries already
     * added.
     */
    public class AdUnitGroup {
        public List<AdUnitEntry> entries = new ArrayList<>();
        public HashMap<String, AdUnitEntry> entriesByKey = new HashMap<>();
        
        public AdUnitGroup(JSONArray data) {
            try {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.getJSONObject(i);
                    AdUnitEntry entry = new AdUnitEntry(obj);
                    entries.add(entry);
                    entriesByKey.put(entry.unitKey, entry);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Declared native, so the bodies come from a native library; calling one before the library
     * registers it throws UnsatisfiedLinkError.
     */
    public native AdSettings o0o0o0O0();

    public native AdSettings OooOo();

    public native AdUnitGroup oO0ooo();

    public native int O0Oooo();

    public native int oOOO0o0();

}
