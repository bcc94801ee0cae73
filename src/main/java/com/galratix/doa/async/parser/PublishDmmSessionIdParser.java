/*
 * Parses a response for requests carrying user_id into a DmmSessionIdEntity that holds unique_id
 * and secure_id, then saves both to the DOAAgent singleton. A missing header or body key throws
 * JSONException, the method returns null and nothing is saved.
 */
package com.galratix.doa.async.parser;

import com.galratix.doa.DOAAgent;
import com.galratix.doa.async.ApiDataParser;
import com.galratix.doa.connect.ApiConnect;
import com.galratix.doa.connect.entity.DmmSessionIdEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishDmmSessionIdParser extends ApiDataParser{
    private static final String[] REQUERYED_PARAM_NAMES = {"user_id"};

    public PublishDmmSessionIdParser(){
        super();
        this.setRequiredParamNames(REQUERYED_PARAM_NAMES);
    }
    
    @Override
    public DmmSessionIdEntity parseJson(ApiConnect connect) {
        DmmSessionIdEntity dmmSessionIdEntity = null;
        
        try {
            JSONObject json = new JSONObject(connect.getResponse());
            dmmSessionIdEntity = new DmmSessionIdEntity();
            JSONObject headerJson = json.getJSONObject("header");
            dmmSessionIdEntity.setResultCode(headerJson.getString("result_code"));
            dmmSessionIdEntity.setResponseId(headerJson.getString("response_id"));
            JSONObject bodyJson = json.getJSONObject("body");
            dmmSessionIdEntity.setUniqueId(bodyJson.getString("unique_id"));
            dmmSessionIdEntity.setSecureId(bodyJson.getString("secure_id"));
            
            // Saving starts only after both ids have parsed without error.
            DOAAgent agent = DOAAgent.getInstance();
            agent.saveUniqueId(dmmSessionIdEntity.getUniqueId());
            agent.saveSecureId(dmmSessionIdEntity.getSecureId());
           
        } catch (JSONException e) {
            e.printStackTrace();
            dmmSessionIdEntity = null;
        }

        return dmmSessionIdEntity;
    }

}
