/*
 * Base callback that applies a finished send task's result to a request pool, which each subclass
 * supplies through getRequestPool. Each of the three callbacks switches on the result's release
 * type. Save removes the listed entities and persists the pool, destroy destroys the pool, and
 * keep leaves it untouched. onSuccess also sorts the per-record API results into keys to delete
 * and records whose send count is raised. registDAULastSendDate is a helper that subclasses call
 * after these callbacks.
 */
package com.galratix.lib.kpi.connection.callback;

import android.content.Context;

import com.galratix.lib.kpi.common.KPIConst;
import com.galratix.lib.kpi.common.KPISettings;
import com.galratix.lib.kpi.connection.common.KpiApiResult;
import com.galratix.lib.kpi.connection.common.KpiTaskResult;
import com.galratix.lib.kpi.connection.pool.RequestPool;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractKpiApiCallBack implements KpiApiCallBack {

    protected Context context;

    public AbstractKpiApiCallBack(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(KpiTaskResult result) {
        RequestPool requestPool = getRequestPool();

        // The release type must be non-null, because switching on a null enum throws
        // NullPointerException; Result.getResult substitutes destroy for null.
        switch (result.getReleaseType()) {
            case save: {
                if (result.getRemoveEntities() != null) {
                    requestPool.deleteEntities(result.getRemoveEntities());
                }
                if (result.getApiResults() != null) {
                    List<KpiApiResult> kpiApiResultList = result.getApiResults();

                    List<String> deleteKeys = new ArrayList<String>();
                    // Example: A "OK", B "NG" with isNeedSend true, and C "NG" with isNeedSend
                    // false give deleteKeys [A, C] and one updateSendCount call for B. The "OK"
                    // check is case-sensitive, and a null result falls to the else branch.
                    for (KpiApiResult eachKpiApiResult : kpiApiResultList) {
                        if ("OK".equals(eachKpiApiResult.getResult())) {
                            deleteKeys.add(eachKpiApiResult.getKeyValue());
                        } else {
                            if (eachKpiApiResult.isNeedSend()) {
                                requestPool.updateSendCount(eachKpiApiResult.getKeyValue());
                            } else {
                                deleteKeys.add(eachKpiApiResult.getKeyValue());
                            }
                        }
                    }

                    // Called once with all the collected keys, including an empty list when no
                    // entry qualified.
                    requestPool.deleteRequests(deleteKeys);
                }

                // Runs after the deletions, so the pool is saved in its pruned state; it also runs
                // when apiResults is null.
                requestPool.save();
                break;
            }
            case destroy: {
                requestPool.destroy();
                break;
            }
            case keep: {
                // 何もしない
                break;
            }
        }
    }

    @Override
    public void onFailed(KpiTaskResult result) {
        RequestPool requestPool = getRequestPool();

        switch (result.getReleaseType()) {
            case save: {
                // Unlike onSuccess, failure and cancellation never read apiResults, so no send
                // counts change here.
                if (result.getRemoveEntities() != null) {
                    requestPool.deleteEntities(result.getRemoveEntities());
                }

                requestPool.save();
                break;
            }
            case destroy: {
                requestPool.destroy();
                break;
            }
            case keep: {
                // 何もしない
                break;
            }
        }
    }

    @Override
    public void onCancelled(KpiTaskResult result) {
        RequestPool requestPool = getRequestPool();

        switch (result.getReleaseType()) {
            case save: {
                if (result.getRemoveEntities() != null) {
                    requestPool.deleteEntities(result.getRemoveEntities());
                }

                requestPool.save();
                break;
            }
            case destroy: {
                requestPool.destroy();
                break;
            }
            case keep: {
                // 何もしない
                break;
            }
        }
    }

    /**
     * DAUの最終送信日時を保存する
     *
     * @param result 送信結果
     */
    protected void registDAULastSendDate(KpiTaskResult result) {
        switch (result.getReleaseType()) {
            case save: {
                // The date is written only for a save release whose input send type passes isSend;
                // getInput must then be non-null.
                if (KPIConst.SEND_TYPE.isSend(result.getInput().getSendType())) {
                    KPISettings.setDAULastSendDate(context);
                }
                break;
            }
            case destroy: {
                // 何もしない
                break;
            }
            case keep: {
                // 何もしない
                break;
            }
        }
    }

    abstract protected RequestPool getRequestPool();
}
