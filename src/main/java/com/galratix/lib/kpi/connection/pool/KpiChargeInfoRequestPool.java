/*
 * Charge (sales) request pool that keeps its map and lock flag in static fields. Every instance of
 * this class therefore shares one pool and one lock, and all of them use the same file name.
 */
package com.galratix.lib.kpi.connection.pool;

import android.content.Context;

import com.galratix.lib.kpi.common.KPIConst;
import com.galratix.lib.kpi.entity.ChargeInfoEntity;

import java.util.Map;

/**
 * ＫＰＩ接続リクエストプールクラス。
 *
 */
public class KpiChargeInfoRequestPool extends AbstractRequestPool<ChargeInfoEntity> {

    private static KpiChargeInfoRequestPool INSTANCE;

    /**
     * Null until load runs, and null again after save or destroy.
     */
    private static Map<String, Map> requests = null;

    /**
     * Reset to false whenever an instance is constructed.
     */
    private static boolean isFileLocked = false;

    KpiChargeInfoRequestPool(Context context) {
        super(context);
    }

    /**
     * Singletonなインスタンスを返却する。
     */
    public static KpiChargeInfoRequestPool getInstance(Context _context) {
        // The context from the first call is kept; later calls return the same instance and ignore
        // their argument.
        if(INSTANCE == null) {
            INSTANCE = new KpiChargeInfoRequestPool(_context);
        }
        return INSTANCE;
    }

    @Override
    protected KPIConst.API.TYPE getApiType() {
        return KPIConst.API.TYPE.CHARGE;
    }

    @Override
    public String getRequestsFileName() {
        return "com.galratix.lib.kpi.charge";
    }

    @Override
    protected Map<String, Map> getRequests() {
        return requests;
    }

    @Override
    protected void setRequests(Map<String, Map> _requests) {
        requests = _requests;
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected Class getEntityClass() {
        return ChargeInfoEntity.class;
    }

    @Override
    protected boolean isFileLocked() {
        return isFileLocked;
    }

    @Override
    protected void setFileLocked(boolean _isFileLocked) {
        isFileLocked = _isFileLocked;
    }


}
