/*
 * Chooses a device id source by matching the lowercased Build.MANUFACTURER against a fixed list of
 * vendor markers, then delegates id reads to it. It also gathers five integer readings from the
 * last sticky battery broadcast into a map. The constructor taking a Context selects the provider
 * once and stores it, and getDeviceId then calls that provider with a value of 150. With a null
 * context, no matching marker, or the no-argument constructor, the provider stays null and
 * getDeviceId returns an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public class DeviceIdHelper {
    private static final long TIMEOUT_MS = 150L;
    private Context context;
    private DeviceIdProvider provider;

    public DeviceIdHelper() {
    }

    // Picks a vendor-specific provider by the device manufacturer.
    public DeviceIdHelper(Context context) {
        this.context = context;
        DeviceIdProvider selected = null;
        // A null context skips matching, so the provider stays null.
        if (context != null) {
            // Lowercasing plus contains means a marker matches anywhere in the manufacturer name.
            // In the else-if chain only the first matching branch builds a provider, so the order
            // decides the winner if two markers both occur in one name.
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 127))) {
                selected = new ServiceIdReader(context);
            } else if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 90))) {
                selected = new VendorIdProviderB(context);
            } else if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 53))) {
                selected = new VendorIdProviderC(context);
            } else if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 18))) {
                selected = new ProviderIdReader(context);
            } else if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 105))) {
                selected = new ClientIdReader(context);
            } else if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 44))) {
                selected = new VendorIdProviderF(context);
            } else if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 139))) {
                selected = new VendorIdProviderG(context);
            } else if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 182))) {
                selected = new VendorIdProviderH(context);
            } else if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 237))) {
                selected = new ContentProviderDeviceIdProvider(context);
            } else if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 20))) {
                selected = new ReflectionDeviceIdProvider(context);
            } else if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 86))) {
                selected = new ServiceBinderDeviceIdProvider(context);
            }
        }
        // Null here when no marker matched, which getDeviceId treats as no id.
        this.provider = selected;
    }

    /**
     * Runs the same kind of first-match chain as the constructor, using the stored context. It
     * builds a new provider on each call and returns null when the context is null or no marker
     * matches.
     */
    private DeviceIdProvider selectProvider() {
        if (this.context == null) {
            return null;
        }
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 200))) {
            return new ServiceIdReader(this.context);
        }
        if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 113))) {
            return new VendorIdProviderB(this.context);
        }
        if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 195))) {
            return new VendorIdProviderC(this.context);
        }
        if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 188))) {
            return new ProviderIdReader(this.context);
        }
        if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 119))) {
            return new ClientIdReader(this.context);
        }
        if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 105))) {
            return new VendorIdProviderF(this.context);
        }
        if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 97))) {
            return new VendorIdProviderG(this.context);
        }
        if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 248))) {
            return new VendorIdProviderH(this.context);
        }
        if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 248))) {
            return new ContentProviderDeviceIdProvider(this.context);
        }
        if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 244))) {
            return new ReflectionDeviceIdProvider(this.context);
        }
        if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 43))) {
            return new ServiceBinderDeviceIdProvider(this.context);
        }
        return null;
    }

    /**
     * Static and independent of any helper instance: it reads the application context held in
     * AppContextHolder. It returns an empty map when that context is null, when there is no sticky
     * intent, or when something throws. Otherwise it returns one entry per distinct decoded key.
     */
    public static Map<String, Integer> getBatteryInfo() {
        Map<String, Integer> map = new HashMap<>();
        Context appContext = AppContextHolder.context;
        if (appContext == null) {
            return map;
        }
        try {
            // Sticky broadcast: a null receiver just returns the last intent.
            Intent batteryIntent = appContext.registerReceiver(null, new IntentFilter(Base64DecryptUtils.decrypt(new byte[]{}, 207)));
            if (batteryIntent == null) {
                return map;
            }
            // A missing extra falls back to 0, except the third, which falls back to 100.
            int firstExtra = batteryIntent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 145), 0);
            int secondExtra = batteryIntent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 131), 0);
            int thirdExtra = batteryIntent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 170), 100);
            int fourthExtra = batteryIntent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 237), 0);
            int fifthExtra = batteryIntent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 74), 0);
            // All five reads finish before the first put. If two keys decoded to the same string,
            // the later put would overwrite the earlier one and the map would hold fewer entries.
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 47), Integer.valueOf(firstExtra));
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 226), Integer.valueOf(secondExtra));
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 3), Integer.valueOf(thirdExtra));
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 240), Integer.valueOf(fourthExtra));
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 160), Integer.valueOf(fifthExtra));
            return map;
        } catch (Exception e) {
            return map;
        }
    }

    /**
     * Reads the provider chosen at construction rather than selecting again. The 150 passed on
     * matches TIMEOUT_MS, and a null provider yields an empty string.
     */
    public final String getDeviceId() {
        DeviceIdProvider current = this.provider;
        if (current == null) {
            return "";
        }
        return current.getDeviceId(150);
    }
}
