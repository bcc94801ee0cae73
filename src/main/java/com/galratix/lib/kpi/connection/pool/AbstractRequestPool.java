/*
 * Keeps KPI requests that failed to send in a map keyed by each entity's key value, stored as
 * property maps and persisted to one file per data type. A caller runs load, which locks the pool
 * and reads the file. It then reads, adds, deletes or counts up entries. It ends with save, which
 * trims and writes the map, or with destroy; both drop the map and unlock. While the pool is not
 * loaded the map is null: getFailedRequests returns an empty list and the other entry methods do
 * nothing. Subclasses supply the file name, the entity class and the storage for the map and the
 * lock flag.
 */
package com.galratix.lib.kpi.connection.pool;

import android.content.Context;

import com.galratix.lib.kpi.common.KPIConst;
import com.galratix.lib.kpi.entity.KpiCommonEntity;
import com.galratix.lib.kpi.entity.KpiEntity;
import com.galratix.lib.kpi.util.BeanUtils;
import com.galratix.lib.kpi.util.KpiLogger;
import com.galratix.lib.kpi.util.StringUtils;
import com.galratix.lib.kpi.util.io.IOUtil;
import com.galratix.lib.kpi.util.io.SerializeUtil;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

abstract class AbstractRequestPool<T> implements RequestPool<T> {

    protected Context context;

    AbstractRequestPool(Context _context) {
        this.context = _context;
        // Creating a pool clears the subclass's lock flag, whatever its earlier state.
        setFileLocked(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void load() throws RequestPoolLockedException {

        String fileName = getRequestsFileName();
        // A second load without a save or destroy in between throws here instead of reloading the
        // map.
        if(isFileLocked()) {
            throw new RequestPoolLockedException(fileName + " is locked.");
        }

        Map<String, Map> requests = null;
        try {
            // A missing or unreadable file, or any other exception, is swallowed; requests stays
            // null and the pool starts empty.
            requests = (Map<String, Map>) SerializeUtil.deserialize(context, getRequestsFileName());
            if(KpiLogger.isDebug()) {
                KpiLogger.debug(AbstractRequestPool.class.getSimpleName(), getApiType(), String.format("ファイル読み込み成功 (%s)", fileName));
            }
        } catch (Exception e) {
            if(KpiLogger.isDebug()) {
                KpiLogger.debug(AbstractRequestPool.class.getSimpleName(), getApiType(), String.format("ファイル読み込み失敗 (%s)" , fileName));
            }
            // ファイル読込に失敗
        }
        if(requests == null) {
            // A LinkedHashMap keeps insertion order, so trimming in save drops the earliest
            // entries and getFailedRequests reads the earliest ten.
            setRequests(new LinkedHashMap<String, Map>());
        } else {
            setRequests(requests);
        }

        // The lock is set even when reading failed, so the caller must still end with save or
        // destroy.
        setFileLocked(true);
        if(KpiLogger.isDebug()) {
            KpiLogger.debug(AbstractRequestPool.class.getSimpleName(), getApiType(), String.format("ロック開始します (%s)", fileName));
        }
    }

    @Override
    public void save() {
        String fileName = getRequestsFileName();
        try {
            if(getRequests() != null) {
                // 古いものから削除して最大100件に抑える
                while(getRequests().size() > 100) {
                    // Each pass removes the first key in iteration order; with 103 entries, three
                    // passes leave the last 100.
                    getRequests().remove(getRequests().keySet().toArray(new String[getRequests().size()])[0]);
                }
                // The map is cast to Serializable, so the stored property maps and their values
                // must serialize too.
                SerializeUtil.serialize(context, fileName, (Serializable)getRequests());
            }
            if(KpiLogger.isDebug()) {
                KpiLogger.debug(AbstractRequestPool.class.getSimpleName(), getApiType(), String.format("ファイル更新成功 (%s)", fileName));
            }
        } catch(Exception e) {
            if(KpiLogger.isDebug()) {
                KpiLogger.debug(AbstractRequestPool.class.getSimpleName(), getApiType(), String.format("ファイル更新失敗 (%s)" , fileName));
            }
            // ファイル書き込みに失敗
        } finally {
            // 失敗時も終了UnLockしてみる
            destroy();
        }
    }

    /**
     * Drops the map and unlocks without writing, so changes not yet written by save are lost and
     * the next load rereads the file.
     */
    @Override
    public void destroy() {
        // 破棄してみます
        setRequests(null);
        setFileLocked(false);
        if(KpiLogger.isDebug()) {
            KpiLogger.debug(AbstractRequestPool.class.getSimpleName(), getApiType(), String.format("ロック終了します (%s)", getRequestsFileName()));
        }
    }

    /**
     * ＫＰＩ API送信失敗リクエストを元に、Listオブジェクトに値を詰め込んで返却する。
     */
    @Override
    public List<T> getFailedRequests() {

        List<T> result = new ArrayList<T>();
        if(getRequests() != null) {
            Map<String, Object>[] requestList = getRequests().values().toArray(new Map[getRequests().size()]);
            List<String> deleteKeys = new ArrayList<String>();

            // 一度に返却するのは最大10件
            int roofSize = requestList.length;
            // Only the first ten entries become entities per call; with 25 stored, indexes 0 to 9
            // are read and the other 15 stay untouched.
            if(requestList.length > 10) {
                roofSize = 10;
            }

            for(int i = 0; i < roofSize; i++) {
                ByteArrayOutputStream decompressed = null;
                try {
                    @SuppressWarnings("unchecked")
                    T entity = (T) getEntityClass().newInstance();
                    BeanUtils.populate(entity, requestList[i]);
                    result.add(entity);
                } catch(Exception e) {
                    e.printStackTrace();
                    // An entry that cannot be rebuilt is marked for removal by the key at the same
                    // index. Rebuilt entries stay in the pool until deleteEntities removes them.
                    deleteKeys.add(getRequests().keySet().toArray(new String[getRequests().size()])[i]);
                } finally {
                    IOUtil.close(decompressed);
                }
            }

            // 不要データの削除
            deleteRequests(deleteKeys);
        }
        return result;
    }

    @Override
    public void deleteRequests(List<String> deleteKeys) {
        if(getRequests() != null && deleteKeys != null) {
            for(String key : deleteKeys) {
                getRequests().remove(key);
            }
        }
    }

    @Override
    public void deleteEntities(List<T> entities) {
        if(getRequests() != null && entities != null) {
            for(T entity : entities) {
                // Each entity is removed by its key value, so T must be a KpiCommonEntity.
                getRequests().remove(((KpiCommonEntity) entity).getKeyValue());
            }
        }
    }

    @Override
    public void addFailedRequest(T entity) {

        // An entry needs a non-empty key value; an entity with the same key as an existing entry
        // replaces it.
        if(getRequests() != null && entity != null && !StringUtils.isEmpty(((KpiCommonEntity)entity).getKeyValue())) {
            Map<String, KpiEntity> map = new HashMap<String, KpiEntity>();
            BeanUtils.describe(map, entity);

            /* エンティティのキー値をキーとして、引数から渡されたValue(失敗リクエスト)をPutする */
            getRequests().put(((KpiCommonEntity)entity).getKeyValue(), map);
        }
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public void updateSendCount(String key) {

        if(getRequests() != null && getRequests().containsKey(key)) {
            Map map = getRequests().get(key);
            // The stored sendCount is read through its string form and stored back as an Integer,
            // so "2" or 2 becomes 3; a key not in the pool is ignored.
            map.put("sendCount", Integer.parseInt(map.get("sendCount").toString())+1);
        }

    }




    /**
     * このクラスがサポートするＫＰＩのAPI種別を返却する。
     */
    abstract protected KPIConst.API.TYPE getApiType();

    /**
     * このクラスがサポートするＫＰＩのデータ種別ごとの、失敗リクエストファイルの名前を返却する。
     */
    @Override
    abstract public String getRequestsFileName();

    /**
     * ＫＰＩ API送信失敗リクエストをロックしている場合 true を返却する。
     */
    abstract protected boolean isFileLocked();

    /**
     * ＫＰＩ API送信失敗リクエストをロックしている場合 true　を、ロック解除の場合false　を設定する。
     */
    abstract protected void setFileLocked(boolean _locked);

    /**
     * ＫＰＩ API送信失敗リクエストを取得する。
     * キー値をキーとして、正常に送信できなかったEntityを保持する。
     */
    abstract protected Map<String, Map> getRequests();

    /**
     * ＫＰＩ API送信失敗リクエストを設定する。
     */
    abstract protected void setRequests(Map<String, Map> _requests);

    /**
     * ＫＰＩ API送信失敗リクエストのEntityクラスのClassオブジェクトを返却する。
     */
    abstract protected Class getEntityClass();

}
