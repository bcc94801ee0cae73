/*
 * Runs one KPI API request on an AsyncTask and reports the outcome to a callback. Subclasses
 * implement doInBackground to gather the pending entities and pass them to connectApi. connectApi
 * builds the JSON body with a parser, sends it through KpiApiConnect and wraps the outcome in a
 * KpiTaskResult. setInput and setApiHeader must be called before execute, because connectApi and
 * onPostExecute read input (its URL, parameters and callback) and apiHeader. On the UI thread,
 * onPostExecute dispatches on the result code to the input callback's onSuccess, onCancelled or
 * onFailed, and onCancelled sends its result down the same path.
 */
package com.galratix.lib.kpi.connection.task;

import android.content.Context;
import android.os.AsyncTask;

import com.galratix.lib.kpi.common.KPIConst;
import com.galratix.lib.kpi.connection.KpiApiConnect;
import com.galratix.lib.kpi.connection.KpiApiHeader;
import com.galratix.lib.kpi.connection.common.KpiTaskResult;
import com.galratix.lib.kpi.connection.common.Result;
import com.galratix.lib.kpi.connection.parser.KpiApiDataParser;
import com.galratix.lib.kpi.util.KpiLogger;

import java.util.List;

import org.json.JSONException;

/**
 * APIに対するリクエストの実装クラス。
 */
public abstract class AbstractKpiApiTask extends AsyncTask<Object, String, KpiTaskResult> implements
		KpiApiTask<Object> {

	/** アプリケーションコンテキスト */
	protected Context context;

	/** API実行に必要なパラメータ */
	protected KPITaskInput input;

	/** APIヘッダー */
	protected KpiApiHeader apiHeader;

	/**
	 * コンストラクタ。
	 *
	 * @param context アプリケーションコンテキスト
	 */
	public AbstractKpiApiTask(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	public void setApiHeader(KpiApiHeader apiHeader) {
		this.apiHeader = apiHeader;
	}

	@Override
	public void setInput(KPITaskInput input) {
		this.input = input;
	}

	/**
	 * サブクラスから取得したAPI種別を戻す。
	 * @return API種類
	 */
	abstract protected KPIConst.API.TYPE getApiType();

	/**
	 * リクエスト送信処理。
	 *
	 * @param requests リクエスト内容集合
	 * @param parser JSONに変換するクラス
	 * @return 処理結果
	 */
	protected KpiTaskResult connectApi(List requests, KpiApiDataParser parser) {
		try {
			// Any exception from here to the response parsing, including one thrown by the parser,
			// is caught below and turned into a fail result with release type save.
			KpiApiConnect connect = new KpiApiConnect(input.getUrl(), context);

			connect.setHeader(this.apiHeader);
			connect.setApiType(getApiType());

			// request returns true on success; the body holds the input together with every pooled
			// request, and the response is parsed into the success result.
			if (connect.request(parser.buildJson(input, requests).toString())) {
				return Result.success(input, parser.parseJson(connect.getResponse()));

			} else {
				// On a failed request, the error code and message come from the connection and the
				// request list is not attached to the result.
				return Result.fail(connect.getError().getErrorCode(), connect.getError()
						.getErrorMessage(), input, null, KpiTaskResult.RELEASE_TYPE.save, null);
			}

		} catch (JSONException jse) {
			// Unlike the generic catch below, a JSON error keeps the request list in the fail
			// result.
			return Result.fail(input, requests, KpiTaskResult.RELEASE_TYPE.save, jse);

		} catch (Exception e) {
			return Result.fail(input, null, KpiTaskResult.RELEASE_TYPE.save, e);
		}

	}

	/**
	 * onCancelledメソッド。中断時もonPostExecuteと同じ経路でコールバックを通知する。
	 *
	 * @param result 処理結果
	 */
	@Override
	protected void onCancelled(KpiTaskResult result) {
		super.onCancelled(result);
		// A task cancelled before it ran has no result and holds no pool lock.
		if (result != null) {
			onPostExecute(result);
		}
	}

	/**
	 * onPostExecuteメソッド。
	 *
	 * @param result 処理結果
	 */
	@Override
	protected void onPostExecute(KpiTaskResult result) {

		// This branch is reached when onCancelled forwards a result; even a success is replaced by
		// a cancel with release type destroy, so only onCancelled fires.
		if (this.isCancelled()) {
			result = Result.cancel(result.getInput(), null, KpiTaskResult.RELEASE_TYPE.destroy);
		}

		switch (result.getCode()) {

		// リクエスト成功
		case success:
			result.getInput().getCallBack().onSuccess(result);
			break;

		// 処理中断
		case cancel:
			result.getInput().getCallBack().onCancelled(result);
			break;

		// リクエスト失敗
		case fail:

			// isDebug decides whether the failure goes through KpiLogger before the callback is
			// told.
			if (KpiLogger.isDebug()) {
				KpiLogger.debug("AbstractKpiApiTask", getApiType(), result.getMessage(),
						result.getThrowable());
			}

			result.getInput().getCallBack().onFailed(result);
			break;
		}

	}

}
