/*
 * Shows the paid-game ranking for one period and year, built on AppListFragment. onCreateView
 * reads the kind and year from the intent extras or fragment arguments and closes the activity if
 * either is missing or invalid; getApiParams and getApiConnection then build the ranking request,
 * and onActivityCreated sets the sub-header title. The kind's fbScreenName selects the analytics
 * screen name and search term through two static helpers, used for screen reports, list-item
 * clicks and the origin extra passed to DetailActivity. Error code 103 shows a not-ready message
 * in the result text.
 */
package com.galratix.app.store.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galratix.app.connection.ApiConnection;
import com.galratix.app.store.R;
import com.galratix.app.store.activity.DetailActivity;
import com.galratix.app.store.analytics.FirebaseDefaultEventSender;
import com.galratix.app.store.connection.v2.GetPaidGameYearRankingConnection;
import com.galratix.app.store.entity.connection.GetAppListEntity;
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.connection.DmmApiError;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.galratix.app.store.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;


/**
 * 有料ゲームの期間別ランキング画面.
 */
public class YearRankingResultFragment extends AppListFragment {

    /**ランキング種別を保持。*/
    public RankingKind mRankingKind = RankingKind.Year;

    /**年度を保持。*/
    public String mTargetYear = null;

    /** The analytics screen name of a kind's fbScreenName (1 year, 2 first half, 3 second half). */
    static String getScreenName(int fbScreenName) {
        // Any code other than 2 or 3, including the Year kind's 1, gives the year list name.
        switch (fbScreenName) {
            case 2:
                return "firsthalf_ranking_list";
            case 3:
                return "secondhalf_ranking_list";
            default:
                return "year_ranking_list";
        }
    }

    /** The search term reported with the ranking's results, by the same fbScreenName. */
    static String getSearchTerm(int fbScreenName) {
        // Same fallback as getScreenName: only 2 and 3 differ from the year term.
        switch (fbScreenName) {
            case 2:
                return "first_half_year_ranking";
            case 3:
                return "second_half_year_ranking";
            default:
                return "year_ranking";
        }
    }

    @Override
    public ApiConnection getApiConnection(FragmentActivity activity,
                                          Map params,
                                          AppListResponseListener listener) {
        ApiConnection res = new GetPaidGameYearRankingConnection(
                activity, "com.galratix.app.store.connection.v2.GetPaidGameYearRankingConnection",
                params, GetAppListEntity.class, listener);
        res.requiredParamNames = GetPaidGameYearRankingConnection.REQUIRED_PARAM_NAMES;
        return res;
    }

    @Override
    public HashMap getApiParams(){
        HashMap<String, String> params = new HashMap<>();
        // The "page" value is fixed at "0", so only the first page is requested. An unknown kind,
        // like a missing year, is sent empty, so the required-parameter check sends no request.
        params.put("kind", mRankingKind != null ? mRankingKind.getValue() : null);
        // Null unless onCreateView parsed a non-negative year.
        params.put("target_year", mTargetYear);
        params.put("page", "0");
        return params;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final String title;
        // An intent with no extras falls through to the title fallback.
        if (getActivity().getIntent().hasExtra("subHeader_title")) {
            title = getActivity().getIntent().getStringExtra("subHeader_title");

        } else {
            title = null;
        }
        String subHeaderTitle = title;
        // When no title is passed in, the default is the kind's title resource formatted with the
        // year, for example the Year string with "2023".
        // Without a kind the screen is already closing (onCreateView), and the title stays empty.
        if (CommonUtil.isEmpty(subHeaderTitle)) {
            subHeaderTitle = mRankingKind != null ? getActivity().getString(mRankingKind.getDefaultTitleResId(), mTargetYear) : "";
        }
        setSubHeaderTitle(subHeaderTitle);
        // When arguments exist they decide alone: a missing flag there reads false and the
        // intent's flag is not consulted.
        if (getArguments() != null) {
            isAdult = getArguments().getBoolean("extrakeyIsAdult");
        } else {
            isAdult = getActivity().getIntent().getBooleanExtra("extrakeyIsAdult", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                // The intent extras come first, so a key present in both is taken from the intent
                // and the arguments only fill in what it lacks.
                final Bundle[] bindle = new Bundle[] {
                        intent.getExtras() == null ? new Bundle() : intent.getExtras(),
                        this.getArguments() == null ? new Bundle() : this.getArguments()
                };
                String parseValue = null;
                for (Bundle b : bindle) {
                    // getArguments can be null, and then an empty Bundle is searched instead.
                    if (b.containsKey("ranking_type")) {
                        // toString accepts an extra of any type, so an Integer 2023 becomes
                        // "2023".
                        parseValue = b.get("ranking_type").toString();
                        break;
                    }
                }
                RankingKind tempKind = null;
                for (RankingKind rankingKind: RankingKind.values()) {
                    // equalsIgnoreCase returns false for null, so a missing or unknown value
                    // leaves the kind null.
                    if (rankingKind.getValue().equalsIgnoreCase(parseValue)) {
                        tempKind = rankingKind;
                        break;
                    }
                }
                // Assigned even when null, replacing the Year default, so an unrecognised kind
                // closes the screen below.
                mRankingKind = tempKind;
                // Reset so the kind's text is never parsed as the year when no year key exists.
                parseValue = null;
                for (Bundle b : bindle) {
                    if (b.containsKey("ranking_target_year")) {
                        parseValue = b.get("ranking_target_year").toString();
                        break;
                    }
                }
                try {
                    // 負の年度は受け付けない
                    if (Integer.parseInt(parseValue) >= 0) {
                        mTargetYear = parseValue;
                    }
                } catch (Exception e) {
                }
            }
        }
        // finish only schedules closing, so the view is still created and returned; later methods
        // check for a null kind.
        if (mRankingKind == null || mTargetYear == null) {
            getActivity().finish();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** {@inheritDoc} */
    @Override
    public int getAppListType() {
        return 1;
    }

    /** {@inheritDoc} */
    @Override
    public void onError(DmmApiError result) {
        // Only error code 103 gets a message; other codes are ignored here.
        if (result.mErrorCode == 103) {
            // A missing activity or view only prints a stack trace instead of crashing.
            try {
                TextView errorView = (TextView) getActivity().findViewById(R.id.searchResultText);
                errorView.setText(R.string.ranking_list_not_ready);
                errorView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setOnListClick(PaidGameEntity product, int rank) {
        if(mRankingKind != null) {
            FirebaseEvent opeClickEvent = FirebaseEvent.createClick(mRankingKind.getFbClickEventName());
            // The click event is always marked adult, whatever isAdult holds.
            opeClickEvent.setIsAdult(true);
            opeClickEvent.setTab("paid");
            // rank arrives zero-based, so the first item is reported as rank 1.
            opeClickEvent.params.putInt("rank", rank + 1);
            opeClickEvent.send();
        }
        // The analytics event is sent first, then the one-argument overload opens the detail
        // screen.
        setOnListClick(product);
    }

    @Override
    public void setOnListClick(PaidGameEntity product) {
        Intent intent = new Intent(getActivity().getApplicationContext(), DetailActivity.class);
        intent.putExtra("extrakeyApplication", product);
        intent.putExtra("extrakeyIsAdult", isAdult);
        if (mRankingKind != null) {
            // Without a kind no origin extra is added.
            intent.putExtra("extrakeyFrom", getScreenName(mRankingKind.getFbScreenName()));
        }
        getActivity().startActivity(intent);
    }

    @Override
    public void sendAnalyticsScreen() {
        // No report is sent without a kind, as when onCreateView found none.
        if(mRankingKind == null){
            return;
        }
        FirebaseEvent ope = FirebaseEvent.createScreen(getScreenName(mRankingKind.getFbScreenName()));
        ope.setIsPaid(true, false);
        ope.setIsAdult(true);
        ope.setTab("paid");
        ope.send();
        // The Year kind's code 1 takes the default branch of both helpers, giving the year names.
        FirebaseDefaultEventSender.viewSearchResults(getSearchTerm(mRankingKind.getFbScreenName()));
    }
}
