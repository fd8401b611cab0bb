/*
 * Reports unconfirmed payment orders to a server and delivers server-returned orders to a
 * caller-supplied handler. reportOrderStatus posts device, package, login, status and transNo
 * details; its parser passes the returned array to processMissOrders. processMissOrders builds
 * OrderResultInfo objects, reports their ids, and replaces the knownOrders set with their transNo
 * values before calling the handler. hasKnownOrder later compares new lists against that set.
 * sendCompleteOrders and reportMissOrders forward a joined id list, the first through the command
 * client and the second as an HTTP request, while queryOrders sends a parameterless command.
 */
package com.vivo.sdkplugin.missorder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.data.PluginConfig;
import com.vivo.unionsdk.ResourceStrings;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.core.VivoAccountManager;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.DeviceReporter;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.request.DataLoadCallback;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.Downloader;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.request.ResponseData;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderManager {
    private Context context;
    /**
     * When null, processMissOrders returns without parsing, so no orders reach knownOrders through
     * it.
     */
    private MissOrderEventHandler handler;
    /**
     * Holds the transNo values of the last batch given to the handler. updateKnownOrders replaces
     * its contents as a whole, and hasKnownOrder reads it.
     */
    private final List<String> knownOrders = new ArrayList();

    public MissOrderManager(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    // Joins at most 100 non-empty ids with a separator
    private String joinOrderIds(List<String> orders) {
        if (orders == null || orders.isEmpty()) {
            return null;
        }
        // Empty ids still count toward the cap of 100. For ["a", "", "b"] the loop visits three
        // entries, skips the empty one, and yields "a", the separator, then "b". An all-empty list
        // yields "", which callers reject with TextUtils.isEmpty.
        int size = Math.min(orders.size(), 100);
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(orders.get(i))) {
                // Adding the separator only once the buffer holds text prevents a leading
                // separator, even when the first ids are empty.
                if (buffer.length() > 0) {
                    buffer.append(HexDecryptUtils.decrypt(new byte[]{}, 88));
                }
                buffer.append(orders.get(i));
            }
        }
        return buffer.toString();
    }

    public boolean hasKnownOrder(List<String> orders) {
        // With an empty set or an empty input there can be no overlap, so this returns early
        // without calling disjoint.
        if (this.knownOrders.size() == 0 || orders == null || orders.size() == 0) {
            return false;
        }
        try {
            // True when at least one id in orders is also in knownOrders. Any exception from the
            // comparison is logged and treated as no match.
            return !Collections.disjoint(orders, this.knownOrders);
        } catch (Exception e) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 18), e);
            return false;
        }
    }

    public void sendCompleteOrders(List<String> orders) {
        String orderIds = joinOrderIds(orders);
        // Covers both a null or empty list (null from joinOrderIds) and a list of only empty ids
        // ("").
        if (!TextUtils.isEmpty(orderIds)) {
            SendCompleteOrderCommand command = new SendCompleteOrderCommand();
            command.setParams(orderIds);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
        }
    }

    public void updateKnownOrders(List<String> orders) {
        if (orders != null) {
            try {
                // The set is replaced rather than merged, so an empty list clears it. A null list
                // leaves it unchanged. If addAll throws after clear, the set stays empty.
                this.knownOrders.clear();
                this.knownOrders.addAll(orders);
            } catch (Exception e) {
                LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 137), Base64DecryptUtils.decrypt(new byte[]{}, 59), e);
            }
        }
    }

    /**
     * Builds a map of device ids, package version, a fixed value, package name, product name, the
     * joined ids, an optional cookie identifier and windowsId, then posts it. Both callbacks only
     * log, and the parser discards the body.
     */
    public void reportMissOrders(List<String> orders, String windowsId) {
        String orderIds = joinOrderIds(orders);
        if (!TextUtils.isEmpty(orderIds)) {
            HashMap<String, String> param = new HashMap<>();
            DeviceReporter.fillDeviceIds(param, this.context);
            String pkgVersion = Helpers.formatPackageVersion(this.context);
            param.put(Base64DecryptUtils.decrypt(new byte[]{}, 142), pkgVersion);
            param.put(Base64DecryptUtils.decrypt(new byte[]{}, 67), HexDecryptUtils.decrypt(new byte[]{}, 181));
            String pkgName = this.context.getPackageName();
            param.put(Base64DecryptUtils.decrypt(new byte[]{}, 95), pkgName);
            // IMEI is only sent below API level 29
            if (Build.VERSION.SDK_INT < 29) {
                String imei = Device.getImei(this.context);
                param.put(Base64DecryptUtils.decrypt(new byte[]{}, 116), imei);
            }
            String productName = Device.getProductName();
            param.put(Base64DecryptUtils.decrypt(new byte[]{}, 211), productName);
            param.put(HexDecryptUtils.decrypt(new byte[]{}, 109), orderIds);
            // The identifier is added only when a cookie configuration parses. Otherwise the
            // request goes out without it.
            PluginConfig cookie = CookieUtils.parseCookieMessage(ResourceStrings.COOKIE_KEY);
            if (cookie != null) {
                param.put(HexDecryptUtils.decrypt(new byte[]{}, 115), cookie.getIdentifier());
            }
            param.put(HexDecryptUtils.decrypt(new byte[]{}, 9), windowsId);
            Downloader.request(ResourceStrings.MISS_ORDER_REPORT_URL, param, new DataLoadCallback() {
                @Override
                public void onDataLoadSucceeded(ResponseData data) {
                    LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 4));
                }

                @Override
                public void onDataLoadFailed(LoadError error) {
                    LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 174), HexDecryptUtils.decrypt(new byte[]{}, 151));
                }
            }, new DataParser() {
                @Override
                public ResponseData parseData(JSONObject json) {
                    return new ResponseData();
                }
            });
        }
    }

    /**
     * Sends a query command tagged with this app's package name and changes no local state.
     */
    public void queryOrders() {
        QueryOrderCommand command = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
    }

    /**
     * Follows the same parameter layout as reportMissOrders, but takes the identifier from the
     * logged-in account and adds status and transNo. Unlike that method, its response is parsed
     * and can produce handler callbacks.
     */
    public void reportOrderStatus(String transNo, String status) {
        HashMap<String, String> param = new HashMap<>();
        DeviceReporter.fillDeviceIds(param, this.context);
        String pkgVersion = Helpers.formatPackageVersion(this.context);
        param.put(Base64DecryptUtils.decrypt(new byte[]{}, 19), pkgVersion);
        param.put(HexDecryptUtils.decrypt(new byte[]{}, 245), HexDecryptUtils.decrypt(new byte[]{}, 183));
        String pkgName = this.context.getPackageName();
        param.put(HexDecryptUtils.decrypt(new byte[]{}, 187), pkgName);
        // IMEI is only sent below API level 29
        if (Build.VERSION.SDK_INT < 29) {
            String imei = Device.getImei(this.context);
            param.put(HexDecryptUtils.decrypt(new byte[]{}, 234), imei);
        }
        String productName = Device.getProductName();
        param.put(Base64DecryptUtils.decrypt(new byte[]{}, 125), productName);
        PluginConfig loginInfo = VivoAccountManager.getInstance().getLoginInfo();
        if (loginInfo != null) {
            param.put(Base64DecryptUtils.decrypt(new byte[]{}, 188), loginInfo.getIdentifier());
        }
        param.put(HexDecryptUtils.decrypt(new byte[]{}, 72), status);
        param.put("transNo", transNo);
        Downloader.request(ResourceStrings.ORDER_STATUS_URL, param, new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(ResponseData data) {
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 152), Base64DecryptUtils.decrypt(new byte[]{}, 118));
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 121));
            }
        }, new DataParser() {
            @Override
            public ResponseData parseData(JSONObject json) throws JSONException {
                JSONArray array = json.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 209));
                if (array != null) {
                    // The array is turned back into a string because processMissOrders takes raw
                    // JSON text and parses it itself.
                    MissOrderManager.this.processMissOrders(array.toString());
                    return null;
                }
                LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 165));
                return null;
            }
        });
    }

    public void processMissOrders(String jsonStr) {
        // Both a non-empty string and a handler are required, so nothing is parsed when either is
        // missing.
        if (!TextUtils.isEmpty(jsonStr) && this.handler != null) {
            try {
                List<OrderResultInfo> resultInfos = new ArrayList<>();
                List<String> transNoList = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(jsonStr);
                StringBuilder orderIds = new StringBuilder();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject orderInfo = (JSONObject) jsonArray.get(i);
                    // getString throws JSONException when a key is missing. That aborts the whole
                    // batch at the catch below, and nothing is reported or delivered for any
                    // element.
                    OrderResultInfo resultInfo = new OrderResultInfo.Builder().cpOrderNumber(orderInfo.getString(Base64DecryptUtils.decrypt(new byte[]{}, 158))).transNo(orderInfo.getString(Base64DecryptUtils.decrypt(new byte[]{}, 155))).build();
                    resultInfos.add(resultInfo);
                    transNoList.add(resultInfo.getTransNo());
                    orderIds.append(orderInfo.getString(Base64DecryptUtils.decrypt(new byte[]{}, 204)));
                    // The separator goes only between entries, so three orders with ids a, b and c
                    // give "a", sep, "b", sep, "c" with no trailing separator.
                    if (i < jsonArray.length() - 1) {
                        orderIds.append(HexDecryptUtils.decrypt(new byte[]{}, 51));
                    }
                }
                // An empty array ("[]") produces no report, no change to knownOrders, and no
                // handler call.
                if (!resultInfos.isEmpty()) {
                    PayReporter.reportWithParams(this.context, Base64DecryptUtils.decrypt(new byte[]{}, 27), new String[]{orderIds.toString()});
                    // Known orders are updated before the handler runs, so hasKnownOrder already
                    // returns true for this batch while the handler processes it.
                    updateKnownOrders(transNoList);
                    this.handler.process(resultInfos);
                }
            } catch (JSONException e) {
                LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 84), e.getMessage());
            }
        }
    }
}
