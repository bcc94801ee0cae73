/*
 * Sends daily active user records. doInBackground loads the DAU request pool, may add the current
 * entity to it, and sends every queued record in one connectApi call. If the pool is locked, the
 * task returns a cancel with release type keep and does not wait. For send types, the entity is
 * queued when DAU has not been registered today, or when it has been but under a different app
 * version.
 */
package com.galratix.lib.kpi.connection.task;

import android.content.Context;

import com.galratix.lib.kpi.common.KPIConst;
import com.galratix.lib.kpi.common.KPISettings;
import com.galratix.lib.kpi.connection.common.KpiTaskResult;
import com.galratix.lib.kpi.connection.common.Result;
import com.galratix.lib.kpi.connection.parser.ActiveUserApiParser;
import com.galratix.lib.kpi.connection.parser.KpiApiDataParser;
import com.galratix.lib.kpi.connection.pool.KpiActiveUserRequestPool;
import com.galratix.lib.kpi.connection.pool.RequestPool;
import com.galratix.lib.kpi.connection.pool.RequestPoolLockedException;
import com.galratix.lib.kpi.entity.ActiveUserEntity;
import com.galratix.lib.kpi.util.KpiLogger;

import java.util.List;

/**
 * DAU API に対するリクエストの実装クラス。
 */
public class KpiActiveUserApiTask extends AbstractKpiApiTask {

	/** リクエストプール */
	private RequestPool<ActiveUserEntity> pool;

	/** リクエストデータの変換処理を行う */
	private KpiApiDataParser parser = new ActiveUserApiParser();

	/** アプリケーションコンテキスト */
	public KpiActiveUserApiTask(Context context) {
		super(context);
	}

	@Override
	protected KPIConst.API.TYPE getApiType() {
		return KPIConst.API.TYPE.DAU;
	}

	@Override
	protected KpiTaskResult doInBackground(Object... params) {

		pool = KpiActiveUserRequestPool.getInstance(context);

		try {
			pool.load();
		} catch (RequestPoolLockedException e) {

			if (KpiLogger.isDebug()) {
				KpiLogger.debug(
						"KpiActiveUserApiTask",
						getApiType(),
						String.format("ロック中の為、処理を中断します (%s)",
								pool.getRequestsFileName()));
			}

			return Result.cancel(input, null, KpiTaskResult.RELEASE_TYPE.keep);
		}

		// Starts true so that for a non-send type nothing is queued and the empty-pool debug
		// message below stays silent.
		boolean isdisabled = true;

		if (KPIConst.SEND_TYPE.isSend(input.getSendType())) {

			isdisabled = KPISettings.isDAURegisteredToday(context);

			if (!isdisabled) {
				ActiveUserEntity inputParam = (ActiveUserEntity) input.getInputParam();
				// Send count is set to 1 before the entity joins the pool of earlier failed
				// requests.
				inputParam.setSendCount(1);
				pool.addFailedRequest(inputParam);

			} else {

				// 当日DAU送信されている場合でも、バージョンが違う場合は再送する
				ActiveUserEntity inputParam = (ActiveUserEntity) input.getInputParam();
				inputParam.setSendCount(1);
				// Example: registered today under version 1.0 and the entity carries 1.1, so it is
				// queued again; with 1.0 it is not queued and only older pooled records are sent.
				if (!KPISettings.isAppVersion(context, (inputParam).getAppVersion())) {
					pool.addFailedRequest(inputParam);
				}
			}
		}

		List<ActiveUserEntity> dauRequests = pool.getFailedRequests();

		// With an empty pool no network call is made, and the cancel result uses release type
		// save.
		if (dauRequests.size() < 1) {

			if (KpiLogger.isDebug() && KPIConst.SEND_TYPE.isSend(input.getSendType()) && !isdisabled) {
				KpiLogger.debug("KpiActiveUserApiTask", getApiType(), "送信データがない");
			}

			return Result.cancel(input, null, KpiTaskResult.RELEASE_TYPE.save);

		} else {
			return connectApi(dauRequests, parser);
		}

	}

}
