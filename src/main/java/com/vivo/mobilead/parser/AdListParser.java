/*
 * Parses an ad-list response body by reading a result code and message, logging them, and turning
 * any code other than 1 into a RequestException whose code and text come from StringTable. On
 * success each element of the ads array becomes an AdModel, in array order. A null body or a
 * missing array ends in RequestException 402121. The scene and version passed to the constructor
 * matter only for one failure code, which disables ExitFloatManager before the exception is
 * thrown.
 */
package com.vivo.mobilead.parser;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.lookup.StringTable;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends JsonResponseParser{
	
	private int scene;
	private int version;

	public AdListParser(int scene, int version) {
		this.scene = scene;
		this.version = version;
	}

	@Override
	public Object parseBody(JSONObject body) throws RequestException, JSONException {
        if(body != null) {
            int code = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{},167), body);
            String msg = JsonParserUtil.getString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},209), body);
            String msgResult = Base64DecryptUtils.decrypt(new byte[]{},98) + code + Base64DecryptUtils.decrypt(new byte[]{},51) + msg;
            LogUtil.debug(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},99), msgResult);
            if(code != 1) {// code是1才算成功
                // Only the exact combination of code 20240401, scene 5 and version 43 turns the
                // exit float off; the RequestException below is thrown in every failure case.
                if (code == 20240401 && scene == 5 && version == 43) {
                    ExitFloatManager.getInstance().setEnabled(false);
                }
                throw new RequestException(StringTable.parseWithFourthPrefix(code), StringTable.getStringOrDefault(code, msg));
            }
            
            JSONArray ads = JsonParserUtil.getJSONArray(HexDecryptUtils.decrypt(new byte[]{},27), body);;

            List<AdModel> adModels = new ArrayList<>();
            // An empty array returns an empty list rather than an error.
            if(ads != null) {

                for(int i = 0; i < ads.length(); i++) {
                    // getJSONObject throws JSONException if an element is not an object, which
                    // aborts the whole list.
                    AdModel adModel = new AdModel(ads.getJSONObject(i));
                    adModels.add(adModel);
                }

                return adModels;
            }
        }
        throw new RequestException(402121, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},166));
    }

}
