/*
 * Keeps one process-wide list of search queries, newest first, and persists it to
 * SharedPreferences as a JSON object whose "history" array sits under the key "key". getInstance
 * picks the preference file for every later load and save. load replaces the in-memory list from
 * that file, while add, remove and clear change memory only until save writes it back.
 */
package com.galratix.app.store.entity;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.galratix.app.store.util.CommonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchHistoryEntity {
    private static SearchHistoryEntity INSTANCE = null;
    public static final String JSON_NM = "history";
    public static final int MAX_HISTORY = 20;
    public static final String PREF_KEY = "key";
    public static final String PREF_NM_ADULT = "history";
    public static final String PREF_NM_GENERAL = "history_general";
    /**
     * Static and shared by all callers. Each getInstance call overwrites it, so the most recent
     * call decides which file load and save use.
     */
    private static String mPrefName;
    private SharedPreferences historyPref;
    private ArrayList<String> listHistory = new ArrayList<>();
    private Context context = null;

    /**
     * Only the context from the first getInstance call is kept; contexts passed later are ignored.
     */
    private SearchHistoryEntity(Context context) {
        this.context = context;
    }

    /**
     * The instance is created once, under double-checked locking. isAdult selects "history",
     * otherwise "history_general", and a non-empty suffix is appended: (false, "_x") gives
     * "history_general_x".
     */
    public static SearchHistoryEntity getInstance(Context context, boolean isAdult, String suffix) {
        if (INSTANCE == null) {
            synchronized (SearchHistoryEntity.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SearchHistoryEntity(context);
                }
            }
        }
        if (isAdult) {
            mPrefName = "history";
        } else {
            mPrefName = PREF_NM_GENERAL;
        }
        if (suffix != null && suffix.length() > 0) {
            mPrefName += suffix;
        }
        return INSTANCE;
    }

    /**
     * Removes every copy equal to the query and then puts it first, so a repeated search moves to
     * the top without duplicates. At 20 entries the last one, index 19, is dropped before
     * inserting, so the size stays 20. A null query is ignored.
     */
    public void add(String query) {
        if (query == null) {
            return;
        }
        Iterator<String> it = this.listHistory.iterator();
        while (it.hasNext()) {
            if (query.equals(it.next())) {
                it.remove();
            }
        }
        if (this.listHistory.size() < 20) {
            this.listHistory.add(0, query);
            return;
        }
        this.listHistory.remove(19);
        this.listHistory.add(0, query);
    }

    public void clear() {
        this.listHistory.clear();
    }

    /**
     * Returns the live list, so edits by the caller change what save writes.
     */
    public ArrayList<String> get() {
        return this.listHistory;
    }

    /**
     * The list is cleared first, so a missing or empty preference leaves it empty. With malformed
     * JSON, the stack trace is printed and only the entries read before the failure are kept.
     */
    public void load() {
        this.listHistory.clear();
        this.historyPref = this.context.getSharedPreferences(mPrefName, 0);
        String jsonString = this.historyPref.getString("key", "");
        if (CommonUtil.isEmpty(jsonString)) {
            return;
        }
        try {
            JSONArray historyArray = new JSONObject(jsonString).getJSONArray("history");
            int historyLength = historyArray.length();
            for (int i = 0; i < historyLength; i++) {
                this.listHistory.add(historyArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An index outside the list throws IndexOutOfBoundsException.
     */
    public void remove(int index) {
        this.listHistory.remove(index);
    }

    /**
     * Rebuilds {"history":[...]} from the current list. commit writes synchronously and blocks
     * until the preference is stored.
     */
    public void save() {
        Map<String, JSONArray> map = new HashMap<>();
        map.put("history", new JSONArray(this.listHistory));
        JSONObject jsonObject = new JSONObject(map);
        this.historyPref = this.context.getSharedPreferences(mPrefName, 0);
        this.historyPref.edit().putString("key", jsonObject.toString()).commit();
    }
}
