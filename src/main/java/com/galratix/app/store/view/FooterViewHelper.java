package com.galratix.app.store.view;

import android.view.View;

import com.galratix.app.store.R;
import com.galratix.app.store.application.StoreApplication;
import com.galratix.app.store.database.NewcomerTitleDao;

/**
 * The footer of the store's screens: which tab is current (1 home, 2 new titles / game list, 3
 * ranking, 4 points, 7 my games) and the badges of the game list (new titles not seen yet) and of
 * my games (updates available). A badge view that the screen's layout lacks is left alone.
 */
public final class FooterViewHelper {
    public int mCurrent;
    public View mBadgeGameList;
    public View mBadgeMyGames;

    /** footerView is the screen's footer, or null when its layout has none. */
    public FooterViewHelper(View footerView) {
        // A null footer leaves both badge views null, so the update methods then change nothing.
        if (footerView != null) {
            mBadgeGameList = footerView.findViewById(R.id.footer_badge_game_list);
            mBadgeMyGames = footerView.findViewById(R.id.footer_badge_my_games);
        }
    }

    public void setCurrent(int current) {
        mCurrent = current;
    }

    /** Shows the my-games badge while a free or paid game the user has can be updated. */
    public void updateMyGameBadge() {
        // A null list counts as empty; the badge shows if either list has an entry.
        boolean hasUpdate = (StoreApplication.updateAvailableAppIdListFree != null
                && !StoreApplication.updateAvailableAppIdListFree.isEmpty())
                || (StoreApplication.updateAvailableAppIdListPaid != null
                && !StoreApplication.updateAvailableAppIdListPaid.isEmpty());
        if (mBadgeMyGames != null) {
            mBadgeMyGames.setVisibility(hasUpdate ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the game-list badge while any new title of the site (adult or general) is unseen. */
    public void updateGameListBadge(NewcomerTitleDao newcomerTitleDao, boolean isAdult) {
        // Read even when there is no badge view, so newcomerTitleDao must never be null.
        int notDisplayed = newcomerTitleDao.getNotDisplayedCount(0, isAdult);
        if (mBadgeGameList != null) {
            mBadgeGameList.setVisibility(notDisplayed > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
