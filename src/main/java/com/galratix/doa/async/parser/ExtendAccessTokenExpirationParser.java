/*
 * Parses a response for requests carrying grant_type and access_token into an
 * AuthorizationBasicEntity. It saves the new access token, its type, expiration and scope in the
 * DOAAgent singleton. Any missing header or body key throws JSONException and yields null, which
 * ApiTask reports as a failure.
 */
package com.galratix.doa.async.parser;

import com.galratix.doa.DOAAgent;
import com.galratix.doa.async.ApiDataParser;
import com.galratix.doa.connect.ApiConnect;
import com.galratix.doa.login.entity.AuthorizationBasicEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAccessTokenExpirationParser extends ApiDataParser{
    private static final String[] REQUERYED_PARAM_NAMES = {"grant_type", "access_token"};

    public ExtendAccessTokenExpirationParser(){
        super();
        this.setRequiredParamNames(REQUERYED_PARAM_NAMES);
    }
    
    @Override
    public AuthorizationBasicEntity parseJson(ApiConnect connect) {
        AuthorizationBasicEntity authorizationEntity = null;
        
        try {
            JSONObject json = new JSONObject(connect.getResponse());
            authorizationEntity = new AuthorizationBasicEntity();
            JSONObject headerJson = json.getJSONObject("header");
            authorizationEntity.setResultCode(headerJson.getString("result_code"));
            authorizationEntity.setResponseId(headerJson.getString("response_id"));
            JSONObject bodyJson = json.getJSONObject("body");
            authorizationEntity.setAccessToken(bodyJson.getString("access_token"));
            authorizationEntity.setTokenType(bodyJson.getString("token_type"));
            // expires_in is a numeric string: "3600" is stored as 3600 and saved as "3600".
            authorizationEntity.setExpire(Integer.valueOf(bodyJson.getString("expires_in")));
            authorizationEntity.setScope(bodyJson.getString("scope"));
            
            // No refresh_token is read or saved here, so this code leaves any stored refresh token
            // as it was.
            DOAAgent agent = DOAAgent.getInstance();
            agent.saveAccessToken(authorizationEntity.getAccessToken());
            agent.saveAccessTokenType(authorizationEntity.getTokenType());
            agent.saveAccessTokenExpiration(String.valueOf(authorizationEntity.getExpire()));
            agent.saveAccessTokenScope(authorizationEntity.getScope());

        } catch (JSONException e) {
            e.printStackTrace();
            authorizationEntity = null;
        }

        return authorizationEntity;
    }

}
