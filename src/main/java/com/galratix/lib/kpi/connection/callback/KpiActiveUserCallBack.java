/*
 * Callback for active-user sends that runs the base pool handling against the active-user request
 * pool and then records the DAU last-send date on every outcome. Only success also stores the app
 * version through KPISettings.
 */
package com.galratix.lib.kpi.connection.callback;

import android.content.Context;

import com.galratix.lib.kpi.common.KPISettings;
import com.galratix.lib.kpi.connection.common.KpiTaskResult;
import com.galratix.lib.kpi.connection.pool.KpiActiveUserRequestPool;
import com.galratix.lib.kpi.connection.pool.RequestPool;

/**
 * KPIAPI、リクエスト処理の終了後アクションを実装するクラス
 *
 */
public class KpiActiveUserCallBack extends AbstractKpiApiCallBack {
    /**
     * Set to the same context as the superclass field; getRequestPool and setappVersion read this
     * copy.
     */
    private Context context;

    public KpiActiveUserCallBack(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected RequestPool getRequestPool() {
        return KpiActiveUserRequestPool.getInstance(context);
    }

    @Override
    public void onSuccess(KpiTaskResult result) {
        super.onSuccess(result);
        registDAULastSendDate(result);

        KPISettings.setappVersion(context);
    }

    @Override
    public void onFailed(KpiTaskResult result) {
        super.onFailed(result);
        registDAULastSendDate(result);
    }

    @Override
    public void onCancelled(KpiTaskResult result) {
        super.onCancelled(result);
        registDAULastSendDate(result);
    }
}
