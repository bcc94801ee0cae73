/*
 * Builds the Layout.getHeader request and reshapes its reply before the caller sees it. The
 * constructor hands everything to ApiConnection, puts a wrapping listener in place of the base
 * listener, registers the five required parameter names and builds a cache key from their values.
 * On a reply, the wrapper turns the raw global_data map into a GlobalDataFromJsonEntity, gathers
 * every global_data entry whose key is not in REQUIRED_LIST as a service group, stores the result
 * on the reply and passes it on.
 */
package com.galratix.app.header.connection;

import android.content.Context;

import com.galratix.app.connection.ApiConnection;
import com.galratix.app.connection.DmmApiError;
import com.galratix.app.connection.DmmListener;
import com.galratix.app.header.entity.connection.GlobalDataFromJsonEntity;
import com.galratix.app.header.entity.connection.NavigatorInfoFromJsonEntity;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GetDataFromJsonConnection<T> extends ApiConnection<T> {
    public static final String API_VAL_DEVICE = "device";
    public static final String API_VAL_DOMAIN = "domain";
    public static final String API_VAL_FROM = "from";
    public static final String API_VAL_MESSAGE = "Layout.getHeader";
    public static final String API_VAL_REQUEST_URL = "request_url";
    public static final String API_VAL_USER_STATUS = "user_status";

    /**
     * The order of this array fixes the order in which parameter values are appended to the cache
     * key below.
     */
    public static final String[] REQUIRED_PARAM_NAMES = new String[]{
            API_VAL_DOMAIN,
            API_VAL_REQUEST_URL,
            API_VAL_USER_STATUS,
            API_VAL_DEVICE,
            API_VAL_FROM
    };
    // globalData のうちサービス一覧から除外する項目
    public static final String[] REQUIRED_LIST = new String[]{
            "header_regist",
            "header_login",
            "header_excange",
            "header_help",
            "top",
            "list",
            "select_floor"
    };

    public GetDataFromJsonConnection(final Context context, final Map<String,String> param,
                                     final Class<T> clazz,
                                     final DmmListener<T> listener) {
        super(context, API_VAL_MESSAGE, param, clazz, listener);
        // This runs after super(...), so the wrapper replaces the listener held in the base field.
        // Replies then reach the wrapper first, which forwards them to the listener given to this
        // constructor.
        super.listener = new DmmListener() {
            @Override
            public void onResponse(Object response) {
                // This cast only holds when clazz is NavigatorInfoFromJsonEntity; any other
                // response type throws ClassCastException here.
                final NavigatorInfoFromJsonEntity navigatorInfoEntity = (NavigatorInfoFromJsonEntity) response;
                final Gson gson = new Gson();

                // globalData を格納
                Map globalDataMap = navigatorInfoEntity.getData().getGlobalDataMap();
                // Writing the map back to JSON and parsing it again lets Gson fill the typed
                // entity from the same keys.
                GlobalDataFromJsonEntity globalDataEntity = gson.fromJson(gson.toJson(globalDataMap), GlobalDataFromJsonEntity.class);

                // REQUIRED_LIST を除いた globalData に含まれるサービス一覧を表現する情報を格納
                List requiredList = Arrays.asList(REQUIRED_LIST);
                Map<String, Object> serviceGroupMap = new HashMap<>();
                for ( Map.Entry entry : ((Set<Map.Entry>)globalDataMap.entrySet()) ) {
                    // Keys found in REQUIRED_LIST are skipped, and every other key is kept with
                    // its value unchanged as one service group.
                    if (requiredList.contains(entry.getKey()) == false) {
                        serviceGroupMap.put((String)entry.getKey(), entry.getValue());
                    }
                }
                Map<String, Map> groupsMap = new HashMap<>();
                // The groups are wrapped under a groups key and parsed a second time so that the
                // entity's own mapping builds them. Only getServiceGroups from that parse is
                // copied into globalDataEntity.
                groupsMap.put("groups", serviceGroupMap);
                globalDataEntity.setServiceGroups(gson.fromJson(gson.toJson(groupsMap), GlobalDataFromJsonEntity.class).getServiceGroups());

                navigatorInfoEntity.getData().setGlobalData(globalDataEntity);

                listener.onResponse((T) navigatorInfoEntity);
            }

            @Override
            public void onErrorResponse(DmmApiError error) {
                listener.onErrorResponse(error);
            }
        };

        setRequiredParamNames(REQUIRED_PARAM_NAMES);

        // For example, domain a, user_status b and no other parameters give the key
        // Layout.getHeaderab. Absent names add nothing, and values are joined with no separator.
        StringBuilder key = new StringBuilder();
        key.append(API_VAL_MESSAGE);
        for (String s : REQUIRED_PARAM_NAMES) {
            if (param.containsKey(s)) {
                key.append(param.get(s));
            }
        }
        setCacheKey(key.toString());
    }

    @Override
    public Boolean connection() {
        final Boolean cache = true;
        final Boolean background = true;

        // 1日 = 86400000ミリ秒
        return super.connection(cache, background, 1000 * 60 * 60 * 24);
    }
}
