/*
 * Store web API result holding the mission array, plus a helper that picks one mission still at
 * status 0 at random.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.connection.storewebapi.StoreWebApiResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Random;

/**
 * ストアWebAPI(getMissionList)用エンティティクラス
 */
public class GetMissionEntity extends StoreWebApiResult {

    @SerializedName("mission_list")
    private MissionEntity[] missionList;

    /**
     * ステータスが未達成（０）のミッション情報からランダムに1件返す
     *
     * @return 未達成のミッション情報
     */
    public MissionEntity getMission() {

        if ((missionList == null) || (missionList.length == 0)) {
            return null;
        }

        // Filters to status 0 first, so the pick is uniform over open missions only. For example,
        // with 3 open missions out of 5, each open one has a one-in-three chance.
        ArrayList<MissionEntity> list = new ArrayList<MissionEntity>();
        for (MissionEntity mission : missionList) {
            if (mission.getStatus() == 0) {
                list.add(mission);
            }
        }

        // Returns null when no mission is at status 0, as it also does for a null or empty array.
        if (list.isEmpty()) {
            return null;
        }

        Random rnd = new Random();
        int index = rnd.nextInt(list.size());
        return list.get(index);
    }

    public MissionEntity[] getMissionList() {
        return missionList;
    }
}
