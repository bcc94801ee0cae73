package com.galratix.app.store.loginbonus;

// The rest of LoginBonusAgentCallback, still out of the build (build/excluded-sources.txt):
// - the register button (default role): the session publishing before the profile registration
//   page needs AuthAgent.publishDmmSessionId, which waits in AuthAgent.2 (login);
// - the APPSTORE_login_bonus_status events: AnalyticsSettingMap waits for AppListFragment (lists);
// - on a 401, the base screen's drawer and header login state (BaseActivity's drawer and header
//   login views are not in the build yet).
// Move each into its place when what it needs comes in, then delete this file.

    // onClose, default role:
            default:
                LoginBonusAgent.release();
                owner.mAuthAgent.publishDmmSessionId(new LoginCheckCallback(this, 9), null);

    // onResponse, after agent.showLoginBonusDialog(0):
            // 表示するログインボーナスごとに計測を送信
            for (LoginBonusEntity info : agent.mloginBonusDisplayList) {
                final String loginBonusId = info.getId();
                int currentDates = info.getCurrentDay();

                // ログインボーナスの表示・判定
                String siteType = OperationImpl.getSiteType(agent.mIsAdult);
                AnalyticsSettingMap param =
                        new AnalyticsSettingMap(owner, loginBonusId, true, currentDates);
                OperationImpl.sendGeneric(
                        "APPSTORE_login_bonus_status",
                        siteType, "",
                        "", "", "",
                        agent.mScreenLocation,
                        param);
            }

    // onErrorResponse(VolleyError), 401, after agent.mAuthAgent.logout(true):
            final FragmentActivity activity = agent.mActivity;
            if (activity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) activity;
                // The activity's own auth agent is also logged out so its header and navigation
                // state match.
                baseActivity.mAuthAgent.logout(true);
                baseActivity.setNavigationSwitchLoggedIn(false);
                baseActivity.loginHeaderRefresh();
            }

    // showMgrponProcedure, before the profile registration dialog:
                // 計測
                if (owner.mLoginBonusId != null) {
                    String siteType = OperationImpl.getSiteType(owner.mIsAdult);
                    AnalyticsSettingMap param =
                            new AnalyticsSettingMap(owner, owner.mLoginBonusId, false, 0);
                    OperationImpl.sendGeneric(
                            "APPSTORE_login_bonus_status",
                            siteType,
                            "",
                            "", "", "",
                            owner.mScreenLocation,
                            param);
                }
