/*
 * Loads Java properties files from the app's assets. getConfig loads the fixed config file and
 * turns a failed load into an exception, while getProperties reports failure as null.
 */
package com.galratix.app.store.util;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Propertyファイルからのデータ取得ユーティリティ.
 */
public class PropertyUtil {

	public static final String FILE_NAME_CONFIG = "dmmconfig.properties";
	public static final String LOG_TAG = "PropertyUtil";
	public static final String PRE_DEFAULT = "default_";
    /**
     * Throwing here blocks instantiation; every member is static.
     */
    public PropertyUtil(){
    	throw new UnsupportedOperationException();
    }

    public static Properties getConfig(final Context context) {
    	Properties ret = getProperties(context, FILE_NAME_CONFIG);
    	if (ret == null) {
    		throw new RuntimeException("コンフィグファイルが見つかりません。");
    	}
    	return ret;
    }

    public static Properties getProperties(@NonNull final Context context, String name) {
    	InputStream is = null;
    	try {
    		is = context.getAssets().open(name);
    		Properties ret = new Properties();
    		ret.load(is);
    		return ret;
    	} catch (IOException e) {
    		return null;
    	} finally {
    		// The stream goes to safetyClose on every path, including after the return inside the
    		// try block.
    		ResourceUtil.safetyClose(is);
    	}
    }
}
