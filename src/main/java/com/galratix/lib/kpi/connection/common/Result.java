/*
 * Static factories that build KpiTaskResult objects for the success, cancel and failure outcomes,
 * all through getResult.
 */
package com.galratix.lib.kpi.connection.common;

import com.galratix.lib.kpi.connection.task.KPITaskInput;
import com.galratix.lib.kpi.entity.KpiEntity;

import java.util.List;

public class Result {

    /**
     * Success always uses release type save with no entities to remove, so the callback prunes the
     * pool by the API results and then saves it.
     */
    public static KpiTaskResult success(KPITaskInput input, List<KpiApiResult> kpiApiResult) {
        return getResult(KpiTaskResult.CODE.success, null, input, kpiApiResult, null, KpiTaskResult.RELEASE_TYPE.save, null);
    }

    public static KpiTaskResult cancel(KPITaskInput input, List<KpiEntity> removeEntities, KpiTaskResult.RELEASE_TYPE releaseType) {
        return getResult(KpiTaskResult.CODE.cancel, null, input, null, removeEntities, releaseType, null);
    }

    public static KpiTaskResult fail(KPITaskInput input, List removeEntities, KpiTaskResult.RELEASE_TYPE releaseType, Throwable throwable) {
        return getResult(KpiTaskResult.CODE.fail, null, input, null, removeEntities, releaseType, throwable);
    }

    /**
     * Lets the caller pick any code and message, for example a cancel code; a null code becomes
     * fail.
     */
    public static KpiTaskResult fail(KpiTaskResult.CODE code, String message, KPITaskInput input, List removeEntities, KpiTaskResult.RELEASE_TYPE releaseType, Throwable throwable) {
        return getResult(code, message, input, null, removeEntities, releaseType, throwable);
    }

    private static KpiTaskResult getResult(KpiTaskResult.CODE code, String message, KPITaskInput input, List<KpiApiResult> apiResults, List removeEntities, KpiTaskResult.RELEASE_TYPE releaseType, Throwable throwable) {
        KpiTaskResult result = new KpiTaskResult();
        result.setCode(code == null ? KpiTaskResult.CODE.fail : code);
        result.setMessage(message);
        result.setInput(input);
        result.setApiResults(apiResults);
        result.setRemoveEntities(removeEntities);
        // A null release type falls back to destroy, so fail(input, list, null, t) makes the
        // callbacks destroy the whole pool instead of saving it.
        result.setReleaseType(releaseType == null ? KpiTaskResult.RELEASE_TYPE.destroy : releaseType);
        result.setThrowable(throwable);

        return result;
    }

}
