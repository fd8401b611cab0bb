/*
 * Parses a single-ad response by logging the whole body, then reading and logging the result code
 * and message. When the code is not 1 it throws a RequestException built through StringTable. With
 * code 1 it fetches the ad object and passes it to ResponseManager.parse, whose NetResponse is
 * returned. A null body returns null instead of throwing.
 */
package com.vivo.mobilead.parser;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.ResponseManager;
import com.vivo.mobilead.model.NetResponse;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.lookup.StringTable;
import com.vivo.mobilead.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AdModelParser extends JsonResponseParser{
	
	@Override
	public Object parseBody(JSONObject body) throws RequestException, JSONException {
        NetResponse adModel = null;
        if(body != null) {
        	String msgResult = Base64DecryptUtils.decrypt(new byte[]{},195) + body;
        	LogUtil.debug(HexDecryptUtils.decrypt(new byte[]{},62), msgResult);
        	
            int code = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{},164), body);
            String msg = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{},39), body);
            String hintMess = HexDecryptUtils.decrypt(new byte[]{},200) + code + HexDecryptUtils.decrypt(new byte[]{},132) + msg;
			LogUtil.debug(Base64DecryptUtils.decrypt(new byte[]{},134),hintMess);
			
            if (code != 1) {// code是1才算成功
                throw new RequestException(StringTable.parseWithFourthPrefix(code), StringTable.getStringOrDefault(code, msg));
            }
            
            // This can be null; the null case only changes which message is logged, and parsing
            // still goes ahead.
            JSONObject adJsonObject = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{},250), body);
            
            if(adJsonObject == null) {// 无广告数据
            	LogUtil.debug(Base64DecryptUtils.decrypt(new byte[]{},103), HexDecryptUtils.decrypt(new byte[]{},42));
            } else {
				LogUtil.debug(Base64DecryptUtils.decrypt(new byte[]{},17), HexDecryptUtils.decrypt(new byte[]{},0));

			}
            // 解析广告数据
            adModel = ResponseManager.getInstance().parse(adJsonObject);
        }
        // This is null only for a null body; otherwise it is whatever ResponseManager.parse
        // returned, including when it was handed a null ad object.
        return adModel;
    }

}
