/*
 * Shows the games the user recently checked, in a list with a sub-header. onCreate builds the
 * adapter over mRecentApplications together with the auth agent and recent-game helper, and
 * retains the instance so these survive activity recreation. onCreateView inflates the list, adds
 * a SubHeaderView as its header and wires row clicks. onActivityCreated titles that header once
 * the view exists. onResume refetches the recent games into the same list and refreshes the
 * adapter.
 */
package com.galratix.app.store.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.parts.SubHeaderView;
import com.galratix.app.store.adapter.RecentAppListAdapter;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.recent.GameListItemData;
import com.galratix.app.store.recent.RecentGameUtil;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.analytics.FirebaseEvent;

import java.util.ArrayList;

public class RecentAppListFragment extends Fragment {

    /** A fragment whose arguments hold the adult flag; callers add their extras to them. */
    public static RecentAppListFragment newInstance(boolean isAdult) {
        RecentAppListFragment fragment = new RecentAppListFragment();
        Bundle args = new Bundle();
        args.putBoolean("extrakeyIsAdult", isAdult);
        fragment.setArguments(args);
        return fragment;
    }
    public RecentAppListAdapter mAdapter;
    public AuthAgent mAuthAgent;
    /**
     * Shared by the adapter and the click handler, so it is cleared and refilled rather than
     * replaced.
     */
    public ArrayList mRecentApplications;
    public RecentGameUtil mRecentGameUtil;
    public SubHeaderView mSubHeaderView;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.mSubHeaderView.setTitle(getString(R.string.recent_check_game_header_title));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A retained fragment is not recreated with its activity, so onCreate and the screen event
        // below are not repeated then.
        setRetainInstance(true);
        this.mRecentApplications = new ArrayList<>();
        RecentAppListAdapter recentAppListAdapter = new RecentAppListAdapter(getActivity() != null ? getActivity().getApplicationContext() : null, R.layout.parts_recent_game_list_item, this.mRecentApplications);
        this.mAdapter = recentAppListAdapter;
        // The layout and image loader are set directly on the adapter's fields after construction.
        recentAppListAdapter.mResourceId = R.layout.parts_recent_game_list_item;
        recentAppListAdapter.mImageLoader = CommonUtil.createImageLoader(getActivity() != null ? getActivity().getApplicationContext() : null);
        this.mAuthAgent = AuthAgent.getInstance(getActivity().getApplicationContext());
        this.mRecentGameUtil = new RecentGameUtil(getActivity().getApplicationContext(), this.mAuthAgent, false);
        // The screen event is logged at creation, not on each resume.
        FirebaseEvent.createScreen("all_recent_list").send();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_game_list, viewGroup, false);
        if (getArguments() != null) {
            getArguments().getBoolean("extrakeyIsAdult");
        } else {
            getActivity().getIntent().getBooleanExtra("extrakeyIsAdult", false);
        }
        // The progress area is hidden (8 is View.GONE), since rows arrive from the fetch in
        // onResume.
        inflate.findViewById(R.id.appListProgressArea).setVisibility(8);
        // The header view is created here, and its title is set in onActivityCreated, which runs
        // after this method.
        this.mSubHeaderView = new SubHeaderView(getContext(), null);
        ListView listView = (ListView) inflate.findViewById(R.id.listView);
        listView.addHeaderView(this.mSubHeaderView);
        listView.setFastScrollEnabled(true);
        listView.setAdapter(this.mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The header occupies position 0, so rows are offset by one: position 3 maps to index
            // 2. A tap on the header gives -1 and is ignored.
            int i = position - 1;
            if (view != null && i >= 0 && mRecentApplications.size() > i) {
                GameListItemData entity = (GameListItemData) mRecentApplications.get(i);
                // The click is logged only for a non-null row, while the forward to the detail
                // screen is made for every in-range tap.
                if (entity != null) {
                    FirebaseEvent click = FirebaseEvent.createClick("recent_list");
                    click.setIsAdult(entity.isAdult());
                    click.setTitle(entity.getGameTitle());
                    click.send();
                }
                GameListItemData.Util.forwardDetail(getActivity(), entity, "all_recent_list");
            }
        });
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The helper is rebuilt if it is missing, reusing the stored auth agent.
        if (this.mRecentGameUtil == null) {
            this.mRecentGameUtil = new RecentGameUtil(getActivity() != null ? getActivity().getApplicationContext() : null, this.mAuthAgent, false);
        }
        // The recent list is refetched on every resume.
        // The rows are replaced in the adapter's own list.
        this.mRecentGameUtil.fetchRecentGameList(null, null, recentList -> {
            this.mRecentApplications.clear();
            // A null result leaves the list empty, and notifyDataSetChanged then redraws it.
            if (recentList != null) {
                this.mRecentApplications.addAll(recentList);
            }
            this.mAdapter.notifyDataSetChanged();
        });
    }
}
