package com.galratix.lib.kpi.connection.parser;

import com.galratix.lib.kpi.connection.common.KpiApiResult;
import com.galratix.lib.kpi.connection.task.KPITaskInput;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each API type pairs one of these with its request pool: buildJson makes the request body and
 * parseJson reads the per-entry results.
 */
public abstract class KpiApiDataParser {

    /**
     * 集計処理用のJSONを生成
     * @param _input ＫＰＩ接続タスクの入力データ
     * @param _entities JSON作成対象の集計用オブジェクトのリスト
     * @return 集計処理用のJSON
     * @throws JSONException
     */
    @SuppressWarnings("rawtypes")
    abstract public JSONObject buildJson(KPITaskInput _input, List _entities) throws JSONException;

    /**
     * JSONの結果をパースする
     * @param _response ＫＰＩ側から返却されたJSON
     * @return KpiApiResultオブジェクトのリスト
     * @throws JSONException
     */
    abstract public List<KpiApiResult> parseJson(String _response) throws JSONException;

}
