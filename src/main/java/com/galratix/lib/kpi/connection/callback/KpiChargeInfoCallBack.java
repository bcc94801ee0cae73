/*
 * Callback for charge-info sends that keeps all of the base release handling and only supplies the
 * charge-info request pool, with no DAU or version updates.
 */
package com.galratix.lib.kpi.connection.callback;

import android.content.Context;

import com.galratix.lib.kpi.connection.pool.KpiChargeInfoRequestPool;
import com.galratix.lib.kpi.connection.pool.RequestPool;

/**
 * KPIAPI、リクエスト処理の終了後アクションを実装するクラス
 *
 */
public class KpiChargeInfoCallBack extends AbstractKpiApiCallBack {

    public KpiChargeInfoCallBack(Context context) {
        super(context);
    }

    @Override
    protected RequestPool getRequestPool() {
        return KpiChargeInfoRequestPool.getInstance(context);
    }
}
