package com.galratix.lib.kpi.connection.pool;

import java.util.List;

/**
 * ＫＰＩ送信リクエストプールから
 * リクエストの取得、ロック等の排他制御を行う。
 *
 */
public interface RequestPool<T> {

    /**
     * ＫＰＩ API送信失敗リクエストファイルをロック状態に変更し、
     * ファイルからデータを読み込む。
     * すでにロック状態の場合は例外をThrowする。
     * ファイルの読み込みで例外が発生したときは、処理を続行する。
     */
    public void load() throws RequestPoolLockedException;

    /**
     * ＫＰＩ API送信失敗リクエストをファイルに書き出し、
     * ロック状態を解除する。
     * ファイルの書き込みで例外が発生したときは、処理を続行する。
     */
    public void save();

    /**
     * 処理終了し、失敗リクエストファイルのロック状態を解除する。
     */
    public void destroy();

    /**
     * ＫＰＩ API送信失敗リクエストを元に、Listオブジェクトに値を詰め込んで返却する。
     */
    public List<T> getFailedRequests();

    /**
     * 送信成功済みのＫＰＩリクエストを削除した場合に、送信失敗リクエストからも削除する。
     * @param deleteKeys 削除するキーのリスト
     */
    public void deleteRequests(List<String> deleteKeys);

    /**
     * 送信成功済みのＫＰＩリクエストを削除した場合に、送信失敗リクエストからも削除する。
     * @param entities 削除するEntityのリスト
     */
    public void deleteEntities(List<T> entities);

    /**
     * ＫＰＩリクエストの送信が失敗したときに、失敗リクエストリストに追加する。
     * @param entity 失敗したリクエストのEntity
     */
    public void addFailedRequest(T entity);

    /**
     * 保留しているKeyに該当するEntityの送信回数を+1する。
     * @param key 対象のキー
     */
    public void updateSendCount(String key);


    /**
     * このクラスがサポートするＫＰＩのデータ種別ごとの、失敗リクエストファイルの名前を取得する。
     */
    public String getRequestsFileName();

}
