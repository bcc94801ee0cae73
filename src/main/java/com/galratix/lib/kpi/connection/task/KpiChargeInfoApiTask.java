/*
 * Sends charge records from a pool in the same way as the DAU task, but the pool lock is handled
 * by send type. For a send type, a locked pool is retried every 3 seconds until load succeeds or
 * the thread is interrupted; other send types give up at once with release type keep. After
 * loading, a send-type call always queues its own entity, with no daily or version check. Every
 * queued record is then sent in a single connectApi call.
 */
package com.galratix.lib.kpi.connection.task;

import android.content.Context;

import com.galratix.lib.kpi.common.KPIConst;
import com.galratix.lib.kpi.connection.common.KpiTaskResult;
import com.galratix.lib.kpi.connection.common.Result;
import com.galratix.lib.kpi.connection.parser.ChargeApiParser;
import com.galratix.lib.kpi.connection.parser.KpiApiDataParser;
import com.galratix.lib.kpi.connection.pool.KpiChargeInfoRequestPool;
import com.galratix.lib.kpi.connection.pool.RequestPool;
import com.galratix.lib.kpi.connection.pool.RequestPoolLockedException;
import com.galratix.lib.kpi.entity.ChargeInfoEntity;
import com.galratix.lib.kpi.util.KpiLogger;

import java.util.List;

/**
 * CHARGE API に対するリクエストの実装クラス。
 */
public class KpiChargeInfoApiTask extends AbstractKpiApiTask {

	/** リクエストプール */
	private RequestPool<ChargeInfoEntity> pool;

	/** リクエストデータの変換処理を行う */
	private KpiApiDataParser parser = new ChargeApiParser();

	/** アプリケーションコンテキスト */
	public KpiChargeInfoApiTask(Context context) {
		super(context);
	}

	@Override
	protected KPIConst.API.TYPE getApiType() {
		return KPIConst.API.TYPE.CHARGE;
	}

	@Override
	protected KpiTaskResult doInBackground(Object... params) {

		pool = KpiChargeInfoRequestPool.getInstance(context);

		// The loop ends only through the break after a successful load or through a return.
		while (true) {

			try {
				pool.load();
				break;

			} catch (RequestPoolLockedException e) {

				if (KPIConst.SEND_TYPE.isSend(input.getSendType())) {
					// 都度送信

					try {

						if (KpiLogger.isDebug()) {
							KpiLogger.debug(
									"KpiChargeInfoApiTask",
									getApiType(),
									String.format("ロック中の為、待機します (%s)",
											pool.getRequestsFileName()));
						}

						// That is 3 * 1000 = 3000 ms between attempts, with no limit on how many
						// attempts are made.
						Thread.sleep(3 * 1000);

					} catch (InterruptedException ie) {
						// An interrupted wait ends the task with release type destroy instead of
						// keep.
						return Result.cancel(input, null, KpiTaskResult.RELEASE_TYPE.destroy);
					}
				} else {

					if (KpiLogger.isDebug()) {
						KpiLogger.debug(
								"KpiChargeInfoApiTask",
								getApiType(),
								String.format("ロック中の為、処理を中断します (%s)",
										pool.getRequestsFileName()));
					}

					// 起動時起動や自動起動時、
					// 破棄されたリクエストプールがアクティブになるのを待たない
					return Result.cancel(input, null, KpiTaskResult.RELEASE_TYPE.keep);
				}
			}
		}

		// Each send-type call adds its entity with send count 1, so repeated charges are all
		// queued.
		if (KPIConst.SEND_TYPE.isSend(input.getSendType())) {
			ChargeInfoEntity inputParam = (ChargeInfoEntity) input.getInputParam();
			inputParam.setSendCount(1);
			pool.addFailedRequest(inputParam);
		}

		List<ChargeInfoEntity> chargeRequests = pool.getFailedRequests();

		// An empty pool means no request is sent; the cancel uses release type save.
		if (chargeRequests.size() < 1) {

			if (KPIConst.SEND_TYPE.isSend(input.getSendType()) && KpiLogger.isDebug()) {
				KpiLogger.debug("KpiChargeInfoApiTask", getApiType(), "送信データがない");
			}

			return Result.cancel(input, null, KpiTaskResult.RELEASE_TYPE.save);

		} else {
			return connectApi(chargeRequests, parser);
		}

	}

}
