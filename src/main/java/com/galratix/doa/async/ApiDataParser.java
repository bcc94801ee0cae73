/*
 * Base for API parsers that turn an ApiConnect into an ApiResult. It adds a helper that reads a
 * JWT's payload, and a check of request parameters against a list of required names, which
 * setRequiredParamNames must supply before dataCheck runs.
 */
package com.galratix.doa.async;

import com.galratix.doa.connect.ApiConnect;
import com.galratix.doa.connect.entity.ApiResult;
import com.galratix.lib.kpi.util.StringUtils;
import org.apache.commons.codec.binary.Base64;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.NameValuePair;

public abstract class ApiDataParser{
    private String[] requiredParamNames;
    public abstract ApiResult parseJson(ApiConnect param);
    
    public static String getClaimsFromJWT(String jwt){
        // Decodes the payload part of the token; the signature is not verified
        String claims = "";
        if (StringUtils.isBlank(jwt)){
            return claims;
        }

        // Splits on a literal dot, so "a.b.c" yields payload "b"; a token without a dot returns
        // the empty string.
        String[] jwts = jwt.split("\\.");
        if (jwts.length > 1) {
            claims = new String(Base64.decodeBase64(jwts[1]));
        }
          
        return claims;
    }
    
    public boolean dataCheck(ArrayList<NameValuePair> params) {
        Boolean flag = true;

        int requiredNum = 0;
        for (NameValuePair param : params) {
            for (int i = 0; i < requiredParamNames.length; i++) {
                String paramName = requiredParamNames[i];
                if (param.getName().equals(paramName)) {
                    // Counts every matching parameter, so a required name sent twice counts twice.
                    requiredNum++;
                    if (StringUtils.isEmpty(param.getValue())){
                        flag = false;                        
                    }
                }
            }
        }
        // Fewer matches than required names means some name never appeared.
        if (requiredNum < requiredParamNames.length){
            flag = false;
        }
        return flag;
    }
    
    public void setRequiredParamNames(String[] requiredParamNames){
        this.requiredParamNames = requiredParamNames;
    }
}
