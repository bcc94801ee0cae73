/*
 * Holds one shared AiADSdkForProduction, created once during class initialization. Before creating
 * it, the static block reads a static field of CommonUtil, which makes CommonUtil initialize
 * first.
 */
package com.galratix.app.store.dmp;

import com.galratix.app.store.dmp.impl.AiADSdkForProduction;
import com.galratix.app.store.util.CommonUtil;

import java.util.regex.Pattern;

public abstract class AiADSdkBuilder {

    public static final AiADSdkForProduction sAiADSdkInstance;

    static {
        // CommonUtil のクラス初期化を先に行う
        Pattern pattern = CommonUtil.DATE_TIME_PATTERN;
        sAiADSdkInstance = new AiADSdkForProduction();
    }

}
