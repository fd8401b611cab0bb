/*
 * Builds the parameter map for one ad-list request in the constructor and sends it when call()
 * runs. The constructor gathers caller arguments, a stored preference, configuration, device
 * context values and the current timestamp into a HashMap. It then wraps that map in a JsonRequest
 * whose AdListParser gets the same style and official values. call() hands the request to
 * HttpRequest, reports the parsed list or the request error to the AdListListener if one was
 * given, and returns the list or null.
 */
package com.vivo.mobilead.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdDimensions;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.session.DeviceIdProvider;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.AdSettingsManager;
import com.vivo.mobilead.manager.PreferenceStore;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.ConfigManager;
import com.vivo.mobilead.util.TimeZoneUtils;
import com.vivo.mobilead.util.TokenProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AdLoadTask implements Callable<List<AdModel>> {

    /**
     * Optional: call() checks it for null before each report, so a task can also be run just for
     * its return value.
     */
    private AdListListener callback;
    /**
     * Built once in the constructor. Each call() wraps this same request in a new HttpRequest.
     */
    private JsonRequest request;

    public AdLoadTask(String posId, String ticket, int style, int officialTemplate, int md5Type, int type, int adCount, String channel,
                      Map<String, String> extparams, HashMap<String, String> extHeaders, AdListListener callback, int official, int show_media, String extAppid,
                      String request_id, int offset, int pageNum) {
        this.callback = callback;

        // Runs before the ClickReporter.getTemplateType() reads further down in this constructor.
        ClickReporter.setStyle(style);

        HashMap<String, String> params = new HashMap<>();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 205), posId);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 150), extAppid);
        // Caller extras are merged after the two fixed entries, so an extra with the same key
        // replaces them. Any later put below with a matching key in turn replaces the extra.
        if (null != extparams) {
            params.putAll(extparams);
        }
        // -1 means leave the entry out; any other value, including 0, is sent as its decimal text.
        if (show_media != -1) {
            String show_media_str = String.valueOf(show_media);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 141), show_media_str);
        }
        if (!TextUtils.isEmpty(request_id)) {
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 168), request_id);
        }
        // Offset 0 is left out entirely, while pageNum below is always sent. For example, offset 0
        // with pageNum 1 yields only the page entry.
        if (offset != 0) {
            String offset_str = String.valueOf(offset);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 148), offset_str);
        }
        String page_str = String.valueOf(pageNum);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 170), page_str);

        String md5Channel;
        // A null or empty ticket becomes "", so the entry put later is always a non-null string.
        if (TextUtils.isEmpty(ticket)) {
            md5Channel = "";
        } else {
            md5Channel = ticket;
        }

        // Exactly one style-specific branch runs. Style 2 reads a stored int (1 when absent) and
        // adds a fixed pair, style 5 sends official, style 4 sends officialTemplate, and any other
        // style sends the current template type.
        switch (style) {
            case 2:
                int mode = PreferenceStore.getPreferences().getInt(HexDecryptUtils.decrypt(new byte[]{}, 32), 1);
                String modeStr = String.valueOf(mode);
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 181), modeStr);
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 223));
                break;
            case 5:
                String versionStr = String.valueOf(official);
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 154), versionStr);
                break;
            case 4:
                String adCountStr = String.valueOf(officialTemplate);
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 158), adCountStr);
                break;
            default:
                String templateTypeStr = String.valueOf(ClickReporter.getTemplateType());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 125), templateTypeStr);
        }

        String unionToken = String.valueOf(ClickReporter.getTemplateType());
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 225), unionToken);

        String subChannel = String.valueOf(md5Type);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 103), subChannel);

        params.put(HexDecryptUtils.decrypt(new byte[]{}, 86), md5Channel);

        // The extra headers are sent as one base64-encoded JSON value; when the JSON text is empty
        // the entry is left out.
        String platformParams = UrlUtils.toJsonString(extHeaders);
        if (!TextUtils.isEmpty(platformParams)) {
            String encodedParams = UrlUtils.base64Encode(platformParams);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 193), encodedParams);
        }

        String accountId = ConfigManager.getInstance().getAccountId();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 161), accountId);

        // The token is fetched only when both the device check and the configuration allow it;
        // otherwise no token entry is sent.
        if (SystemUtils.isVivoPhone() && ConfigManager.getInstance().isTokenEnabled()) {
            String token = TokenProvider.getInstance().getToken(style);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 247), token);
        }

        Context context = AdManager.getInstance().getContext();
        // Without a context neither the size entries nor the device id are added. With a context,
        // size needs non-null dimensions and the id needs the device check to pass.
        if (context != null) {
            AdDimensions adSize = AdSettingsManager.getInstance().getAdDimensions(context);
            if (adSize != null) {
                int width = adSize.getWidth();
                int hight = adSize.getHeight();
                String widthStr = String.valueOf(width);
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 101), widthStr);
                String heightStr = String.valueOf(hight);
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 124), heightStr);
            }
            if (SystemUtils.isVivoPhone()) {
                String s = DeviceIdProvider.getDeviceId(context);
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 211), s);
            }
        }
        // type is sent only for this combination: md5Type 2 with style 5 includes it, while
        // md5Type 2 with style 4 omits it.
        if (2 == md5Type && 5 == style) {
            String videoType = String.valueOf(type);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 63), videoType);
        }
        String sdkVersion = AdManager.getInstance().getSdkVersion();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 167), sdkVersion);

        String adTypeValue = String.valueOf(adCount);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 81), adTypeValue);

        // The timestamp is taken at construction, not when call() runs, so a task executed later
        // sends the earlier time.
        String reqTimeStamp = TimeZoneUtils.getTimestamp();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 68), reqTimeStamp);

        this.request = new JsonRequest(2, RequestMethod.LOAD_AD, params, null, new AdListParser(style, official));
    }

    /**
     * Runs the request on the calling thread, and the callback fires on that thread before the
     * value is returned. A RequestException becomes onFailure with its code and message and a null
     * result. Any other exception propagates without a callback.
     */
    @Override
    public List<AdModel> call() throws Exception {
        HttpRequest httpRequest = new HttpRequest(this.request);

        try {
            List<AdModel> value = (List<AdModel>) httpRequest.execute();
            if (this.callback != null) {
                this.callback.onSuccess(value);
            }

            return value;
        } catch (RequestException e) {
            if (this.callback != null) {
                this.callback.onFailure(e.getErrorCode(), e.getErrorMsg());
            }

            return null;
        }
    }
}
