/*
 * Handles each page result for NetGameListBaseFragment, whether it comes from the list connection
 * or from reshaped ranking and new-title data. On success it sends first-page analytics, records
 * hasNext, replaces or extends the adapter's entries, and shows no-result views or a toast when
 * page 1 is empty; on error it steps pageCount back. Both paths clear nowLoading and slide the
 * progress area out, hiding it when the animation ends.
 */
package com.galratix.app.store.fragment;

import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;


import com.galratix.app.connection.DmmListener;
import com.galratix.app.store.R;
import com.galratix.app.store.entity.connection.NetGameListEntity;
import com.galratix.app.connection.DmmApiError;

public final class NetGameListResponseListener implements DmmListener {

    /**
     * Always true from the constructor, so both paths animate the progress area away.
     */
    private final boolean showProgress;
    private final NetGameListBaseFragment fragment;

    public NetGameListResponseListener(NetGameListBaseFragment fragment) {
        super();
        this.showProgress = true;
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object result) {
        NetGameListEntity response = (NetGameListEntity) result;
        // A detached fragment is left untouched, nowLoading included.
        if (fragment.getActivity() == null) {
            return;
        }

        if (fragment.pageCount == 1 && !fragment.mIsSkipInitialConnectionAnalytics) {
            fragment.sendAnalyticsScreen();
        }

        // hasNext stays false when there is no response.
        fragment.hasNext = false;
        if (response != null && response.getData().isHasNext()) {
            fragment.hasNext = true;
        }

        // Page 1 replaces the list, so a reload does not append to old rows.
        if (fragment.pageCount == 1) {
            fragment.mAdapter.clear();
        }

        if (response != null) {
            boolean isSearchResultEmpty = false;
            // Null and zero entries both count as empty.
            if (response.getData().getFreeAppInfo() == null || response.getData().getFreeAppInfo().size() < 1) {
                isSearchResultEmpty = true;
            }

            boolean isSearchFailed = false;
            // Only an empty first page counts as a failed search; an empty later page, say page 3,
            // adds nothing and shows no message.
            if (fragment.pageCount == 1 && isSearchResultEmpty) {
                isSearchFailed = true;
            }

            if (fragment.isAdult){
                fragment.mSearchResultImageAdultView.setVisibility(isSearchFailed ? View.VISIBLE : View.GONE);
            } else {
                fragment.mSearchResultImageGeneralView.setVisibility(isSearchFailed ? View.VISIBLE : View.GONE);
            }
            fragment.mSearchResultTextView.setVisibility(isSearchFailed ? View.VISIBLE : View.GONE);
            // The guide text appears only on keyword searches; other lists get a toast instead.
            fragment.mSearchResultGuideView.setVisibility(isSearchFailed && fragment instanceof NetGameListByKeywordFragment ? View.VISIBLE : View.GONE);

            if (isSearchFailed) {
                if (fragment instanceof NetGameListByKeywordFragment) {
                    String guideText = fragment.getString(R.string.search_result_guide_general) + "<br><u>";
                    if (!fragment.isAdult) {
                        guideText = fragment.getString(R.string.search_result_guide_adult) + "<br><u>";
                    }

                    if (fragment.isAdult) {
                        guideText += fragment.getString(R.string.search_result_guide_retry_general);
                    } else {
                        guideText += fragment.getString(R.string.search_result_guide_retry_adult);
                    }
                    fragment.mSearchResultGuideView.setText(Html.fromHtml(guideText + "</u>"));

                    // Tapping the guide line hands off to the keyword fragment's mainSearchView.
                    fragment.mSearchResultGuideView.setOnClickListener(v -> ((NetGameListByKeywordFragment) fragment).mainSearchView());
                } else {
                    if (fragment.getActivity() != null) {
                        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.msg_nodata), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (!isSearchResultEmpty) {
                    // Each entry goes to both the adapter and mApplications, keeping them in step;
                    // one notify after the loop redraws the list.
                    for (int i = 0; i < response.getData().getFreeAppInfo().size(); i++) {
                        fragment.mAdapter.add(response.getData().getFreeAppInfo().get(i));
                        fragment.mApplications.add(response.getData().getFreeAppInfo().get(i));
                    }

                    fragment.mAdapter.notifyDataSetChanged();
                }
            }
        }

        // Cleared before the hide animation, so the next scroll to the end can start the following
        // page at once.
        fragment.nowLoading = false;

        // プログレスバーを隠す
        if (showProgress) {
            // Slides the area down by its height; listener type 1 sets it GONE when the slide
            // ends.
            final Animation anim = new TranslateAnimation(0, 0, 0, fragment.progressArea.getHeight());
            anim.setDuration(300);
            anim.setAnimationListener(new NetGameListAnimationListener(fragment, 1));
            fragment.progressArea.startAnimation(anim);
        }
    }

    @Override
    public void onErrorResponse(DmmApiError error) {
        // On error the page number is rolled back, so the next scroll request asks for the failed
        // page again.
        if (fragment.hasNext) {
            // Errors leave hasNext as it was, so it still says whether apiConnect advanced the
            // page: a failed page 3 returns pageCount to 2, and the next call asks for 3 again. A
            // failed first page keeps pageCount at 1.
            fragment.pageCount--;
        }
        fragment.nowLoading = false;

        // プログレスバーを隠す
        if (showProgress) {
            final Animation anim = new TranslateAnimation(0, 0, 0, fragment.progressArea.getHeight());
            anim.setDuration(300);
            anim.setAnimationListener(new NetGameListAnimationListener(fragment, 1));
            fragment.progressArea.startAnimation(anim);
        }
    }

}
