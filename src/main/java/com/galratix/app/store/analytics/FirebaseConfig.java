/*
 * Holds the Firebase config key names of the A/B tests together with the group values each test
 * can return.
 */
package com.galratix.app.store.analytics;

/**
 * Firebaseのキー名と初期値を提供する
 */
public class FirebaseConfig {

    public interface Keys {
        // ABテスト
        String AbCommandRecommendType = "ab_command_recommend_type";
        String AbRecommendUi          = "ab_recommend_ui";
        String AbCvbtnPosition        = "ab_cvbtn_position_2";
    }

    public interface AbRecommendUi {
        /**
         * Default equals the fallback that AbTestingAgent.getValue returns when no group is found.
         */
        String Default  = "default";
        String PatternA = "pattern_a";
    }

    public interface AbSearchPositionGroups {
        String Default     = "default";
        String NewPatternA = "new_pattern_a";
    }

    public interface AbCvbtnPosition {
        String Default              = "default";
        String NewPatternA           = "new_pattern_a";
    }
}
