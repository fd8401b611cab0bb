/*
 * Supplies the device's OAID, VAID and a device type number through one process-wide instance,
 * caching each value in a field once it is found. getOaid and getVaid read through DeviceInfo when
 * the manufacturer check passes, and otherwise call loadIdentifiers. That method tries OaidReader
 * on a matching brand, then the MdidSdkHelper listener, then AdIdentifierManager. The listener and
 * the IdCallback write into the same oaid and vaid fields, so a getter returns whatever has been
 * stored there when it reads. setContext should be called first, because the getters pass the
 * stored context, which is null until then.
 */
package com.vivo.mobilead.identifier;

import logging.LogPrinter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.device.oaid.OaidReader;
import com.vivo.mobilead.stat.DeviceInfo;
import com.vivo.mobilead.support.AdIdentifierManager;
import com.vivo.mobilead.support.IdCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class DeviceIdentifier {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile DeviceIdentifier instance;
    private boolean initSuccess;
    private String oaid;
    private String vaid;
    private Context context;
    /**
     * A value of -1 means not yet queried; getDeviceType replaces it with 0, 1 or 2 from
     * queryDeviceType.
     */
    private int sourceType = -1;

    private DeviceIdentifier() {
    }

    /**
     * 获取单例对象
     */
    public static DeviceIdentifier getInstance() {
        if (instance == null) {
            synchronized (DeviceIdentifier.class) {
                if (instance == null) {
                    instance = new DeviceIdentifier();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        // Keeps the caller's context itself, not its application context; a null context, or one
        // whose getApplicationContext is null, leaves the previous value in place.
        if (context != null && context.getApplicationContext() != null) {
            this.context = context;
        }
    }

    /**
     * 获取厂商oaid
     *
     * @return 厂商OAID
     */
    public String getOaid() {
        // A non-empty cached value returns at once; an empty or null one starts a fresh lookup on
        // every call.
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        if (isSupportedManufacturer()) {
            oaid = DeviceInfo.getOaid(context);
        } else {
            // loadIdentifiers does nothing after its first call, so on this branch later calls
            // only see what its listener or callback has stored since.
            loadIdentifiers(context);
        }
        return oaid;
    }

    /**
     * 判断当前设备厂商是否受支持
     */
    private static boolean isSupportedManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        String manufacturerKey = Base64DecryptUtils.decrypt(new byte[]{}, 174);
        // Lower-casing makes the test case-insensitive: the manufacturer passes if it contains the
        // first derived string anywhere, or begins with the second.
        if (manufacturer.toLowerCase().contains(manufacturerKey)) {
            return true;
        }
        String manufacturerPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 115);
        return manufacturer.toLowerCase().startsWith(manufacturerPrefix);
    }

    /**
     * 获取厂商vaid。
     */
    public String getVaid() {
        if (!TextUtils.isEmpty(vaid)) {
            return vaid;
        }
        if (isSupportedManufacturer()) {
            vaid = DeviceInfo.getVaid(context);
        } else {
            loadIdentifiers(context);
        }
        return vaid;
    }

    /**
     * Result sink for AdIdentifierManager.request: success overwrites oaid with the returned data,
     * while failure leaves oaid and vaid as they were.
     */
    private IdCallback callback = new IdCallback() {
        @Override
        public void onSuccess(String data) {
            initSuccess = true;
            oaid = data;
        }

        @Override
        public void onFailure(Exception e) {
            initSuccess = false;
        }
    };

    /**
     * Set before any lookup and never cleared, so later calls return at once even if every source
     * failed; volatile makes the flag visible across threads.
     */
    private volatile boolean started = false;

    /**
     * 获取oaid和vaid
     */
    public void loadIdentifiers(Context context) {
        if (started) {
            return;
        }
        try {
            started = true;
            // On API level 23 no source is tried, yet started stays true, so no later call retries
            // either.
            if (Build.VERSION.SDK_INT != 23) {
                if (isBrandMatched()) {
                    try {
                        String p = HexDecryptUtils.decrypt(new byte[]{}, 31);
                        // Class.forName throws when the class is absent, and the empty catch then
                        // skips OaidReader.
                        Class.forName(p);
                        oaid = OaidReader.read(context);
                    } catch (Throwable e) {
                    }
                    // A non-empty OaidReader result ends the method and skips the SDK and
                    // AdIdentifierManager paths; an empty one falls through to them.
                    if (!TextUtils.isEmpty(oaid)) {
                        return;
                    }
                }
                try {
                    String p1 = HexDecryptUtils.decrypt(new byte[]{}, 168);
                    // All three classes must load before InitSdk runs; the first missing one
                    // throws into the catch below, which logs and still continues to
                    // AdIdentifierManager.
                    Class.forName(p1);
                    String p2 = HexDecryptUtils.decrypt(new byte[]{}, 35);
                    Class.forName(p2);
                    String p3 = Base64DecryptUtils.decrypt(new byte[]{}, 216);
                    Class.forName(p3);
                    MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // Listener methods carry the IdSupplier either as the only argument or
                            // as the second of two; other arities and null args are ignored, and
                            // the proxy returns null for every call.
                            if (args != null) {
                                if (args.length == 1) {
                                    readSupplier(args[0]);
                                } else if (args.length == 2) {
                                    readSupplier(args[1]);
                                }
                            }
                            return null;
                        }

                        private void readSupplier(Object obj) {
                            // Arguments that are not an IdSupplier are dropped; if getVAID throws
                            // after getOAID succeeds, only oaid is updated.
                            if (obj instanceof IdSupplier) {
                                IdSupplier supplier = (IdSupplier) obj;
                                try {
                                    // 获取oaid
                                    oaid = supplier.getOAID();
                                    // 获取vaid
                                    vaid = supplier.getVAID();
                                } catch (Throwable e) {
                                }
                            }
                        }
                    }));
                } catch (Throwable e) {
                    String error1 = Base64DecryptUtils.decrypt(new byte[]{}, 149);
                    String error2 = Base64DecryptUtils.decrypt(new byte[]{}, 186);
                    LogPrinter.log(error1, error2);
                }
                // 再通过厂商提供的方式获取oaid
                AdIdentifierManager.request(context, callback);
            }
        } catch (Exception e) {
        }
    }

    private static boolean isBrandMatched() {
        String brand = Base64DecryptUtils.decrypt(new byte[]{}, 186);
        // An exact whole-string match with Build.BRAND ignoring case, unlike the contains or
        // startsWith test on the manufacturer.
        return brand.equalsIgnoreCase(Build.BRAND);
    }

    private int queryDeviceType(Context context) {
        try {
            String extra = DeviceInfo.getDeviceTypeValue(context);
            String decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 79);
            // An exact match with the first derived string gives 1 and with the second gives 0;
            // anything else, including a null value or an exception, gives 2.
            if (decrypt.equals(extra)) {
                return 1;
            }
            String decrypt1 = HexDecryptUtils.decrypt(new byte[]{}, 250);
            if (decrypt1.equals(extra)) {
                return 0;
            }
        } catch (Exception ignored) {
        }
        return 2;
    }

    public int getDeviceType() {
        // The query runs only for a supported manufacturer and only once, since 0, 1 and 2 are all
        // cached; otherwise -1 is returned on every call.
        if (sourceType == -1 && isSupportedManufacturer()) {
            sourceType = queryDeviceType(context);
        }
        return sourceType;
    }
}
