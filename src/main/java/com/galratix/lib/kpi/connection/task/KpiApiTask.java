package com.galratix.lib.kpi.connection.task;

import android.os.AsyncTask;

import com.galratix.lib.kpi.connection.KpiApiHeader;

/**
 *
 * APIタスクのインターフェース。
 *
 *
 * @param <Params> パラメータの型
 */
public interface KpiApiTask<Params> {

	/**
	 * Matches AsyncTask.execute so an AsyncTask subclass satisfies this interface without extra
	 * code.
	 */
	public AsyncTask execute(Params... params);

	/**
	 * API実行に必要なパラメータをセットする。
	 * 
	 * @param input API実行に必要なパラメータ
	 */
	public void setInput(KPITaskInput input);

	/**
	 * APIヘッダーをセットする。
	 * 
	 * @param apiHeader APIヘッダー
	 */
	public void setApiHeader(KpiApiHeader apiHeader);

}
