/*
 * Converts sales records into the JSON request body for the KPI charge API, and turns the API's
 * JSON array reply into KpiApiResult objects. buildJson puts the task's api key, app id, os and
 * uuid at the root, with one object per entity under "sales". parseJson makes one result per array
 * element and keys it by its sales_date. The class has no fields, so the two methods share no
 * state between calls.
 */
package com.galratix.lib.kpi.connection.parser;

import com.galratix.lib.kpi.common.KPIConst;
import com.galratix.lib.kpi.connection.common.KpiApiResult;
import com.galratix.lib.kpi.connection.task.KPITaskInput;
import com.galratix.lib.kpi.entity.ChargeInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChargeApiParser extends KpiApiDataParser {

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public JSONObject buildJson(KPITaskInput _input, List _entities) throws JSONException {
        KPITaskInput input = _input;
        // The raw list is taken as ChargeInfoEntity without a check; an element of another type
        // fails with ClassCastException in the loop below.
        List<ChargeInfoEntity> chargeEntities = _entities;

        JSONObject rootObject = new JSONObject();

        rootObject.put("api_key", input.getApiKey());
        rootObject.put("app_id", input.getAppId());
        rootObject.put("os", input.getOs());
        rootObject.put("uuid", input.getUuid().toString());

        JSONArray array = new JSONArray();

        // An empty entity list still yields a body, with an empty "sales" array.
        for (ChargeInfoEntity charge : chargeEntities) {
            JSONObject entityObject = new JSONObject();

            // All eleven fields are sent for every entity, with no optional keys, unlike the
            // active-user body, which drops empty device token and open id.
            entityObject.put("amount", charge.getAmount());
            entityObject.put("continual_type", charge.getContinualType());
            entityObject.put("currency", charge.getCurrency());
            entityObject.put("product_id", charge.getProductId());
            entityObject.put("product_type", charge.getProductType());
            entityObject.put("receipt_no", charge.getReceiptNo());
            entityObject.put("sales_date", charge.getSalesDate());
            entityObject.put("app_version", charge.getAppVersion());
            entityObject.put("os_version", charge.getOsVersion());
            entityObject.put("send_count", charge.getSendCount());
            entityObject.put("country", charge.getCountry());

            array.put(entityObject);
        }
        rootObject.put("sales", array);

        return rootObject;
    }

    /**
     * JSONの結果をパースする
     * responseがnullの場合は空のListを返す。
     * @param _response ＫＰＩ側から返却されたJSON
     * @return KpiApiResultオブジェクトのリスト
     * @throws JSONException
     */
    @Override
    public List<KpiApiResult> parseJson(String _response) throws JSONException {
        List<KpiApiResult> apiResults = new ArrayList<KpiApiResult>();
        // A null response gives an empty list rather than an exception; non-null text must parse
        // as a JSON array of objects, or JSONException propagates to the caller.
        if(_response != null) {
            JSONArray array = new JSONArray(_response);
            for(int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
    
                KpiApiResult result = new KpiApiResult();
    
                // Every field is optional: a missing key leaves the KpiApiResult's own default.
                // The sales_date becomes the result's key value.
                if(object.has("sales_date")) {
                    result.setKeyValue(object.getString("sales_date"));
                }
                if(object.has("result")) {
                    result.setResult(object.getString("result"));
                }
                if(object.has("error_code")) {
                    result.setErrorCode(object.getString("error_code"));
                }
                if(object.has("error_message")) {
                    result.setErrorMessage(object.getString("error_message"));
                }
                if(object.has("detail")) {
                    result.setDetail(object.getString("detail"));
                }
                if(object.has("is_need_send")) {
                    // The flag arrives as a string, and KPIConst.Flg.isOn decides whether it
                    // counts as set.
                    result.setNeedSend(KPIConst.Flg.isOn(object.getString("is_need_send")));
                }
    
                // Results keep the order of the response array.
                apiResults.add(result);
            }
        }

        return apiResults;
    }

}
