/*
 * Loads a paged list of Google Play games from the app-store API and shows it in a ListView whose
 * first row is a sub header. apiConnect sends one request at a time, guarded by nowLoading, and
 * picks the page from pageCount and hasNext. onConnectionSuccessful or onResponseError then
 * updates that page state and hides the progress area. Each received entity goes into both the
 * adapter and mApplications, so a click position maps to the same entity. A click logs an
 * analytics event and opens the entity's link.
 */
package com.galratix.app.store.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galratix.app.connection.DmmListener;
import com.galratix.app.store.R;
import com.galratix.app.store.activity.parts.SubHeaderView;
import com.galratix.app.store.adapter.GooglePlayGameListAdapter;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.connection.GetListConnection;
import com.galratix.app.store.entity.connection.GetGooglePlayListEntity;
import com.galratix.app.store.entity.connection.GooglePlayStoreEntity;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.util.ImageCacheLoader;
import com.galratix.app.connection.DmmApiError;
import com.galratix.app.connection.DmmRequestHolder;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;


public class GooglePlayGameListFragment extends Fragment {

    /** A fragment whose arguments hold the adult flag; callers add their extras to them. */
    public static GooglePlayGameListFragment newInstance(boolean isAdult) {
        GooglePlayGameListFragment fragment = new GooglePlayGameListFragment();
        Bundle args = new Bundle();
        args.putBoolean("extrakeyIsAdult", isAdult);
        fragment.setArguments(args);
        return fragment;
    }
  public GooglePlayGameListAdapter mAdapter;
  public ArrayList mApplications;
  public boolean isAdult = false;
  public int pageCount;
  public boolean hasNext = false;
  public boolean nowLoading = false;
  public View progressArea;
  public SubHeaderView subHeader;

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Retaining the instance keeps the adapter, the loaded entities and the page state across
    // activity recreation, so a rotated screen does not start again from page 1.
    setRetainInstance(true);
    this.pageCount = 1;
    this.mApplications = new ArrayList();
    this.hasNext = false;
    Context applicationContext = getActivity().getApplicationContext();
    Pattern pattern = CommonUtil.DATE_TIME_PATTERN;
    // image cache sized to an eighth of the available heap, in KB
    int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024L) / 8;
    ImageCacheLoader imageCacheLoader = new ImageCacheLoader(cacheSize, 0);
    RequestQueue requestQueue = DmmRequestHolder.newRequestQueue(applicationContext);
    FragmentActivity activity = getActivity();
    ImageLoader imageLoader = new ImageLoader(requestQueue, imageCacheLoader);
    GooglePlayGameListAdapter adapter =
        new GooglePlayGameListAdapter(applicationContext, R.layout.parts_game_list_item);
    // The adapter is built with the application context, but its context and inflater are then
    // switched to the activity. onCreateView switches them again each time it runs, because a
    // retained fragment can be attached to a new activity.
    adapter.mContext = activity;
    adapter.resource = R.layout.parts_game_list_item;
    adapter.mImageLoader = imageLoader;
    adapter.mInflater = LayoutInflater.from(activity);
    adapter.mIsRanking = false;
    this.mAdapter = adapter;
    ((BaseActivity) getActivity()).mScreenLocation = "other_title_list";
  }

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    View inflate = layoutInflater.inflate(R.layout.fragment_game_list, viewGroup, false);
    // Arguments set by newInstance take precedence, and the host intent's extra is used only when
    // the fragment has no arguments, defaulting to false.
    if (getArguments() != null) {
      this.isAdult = getArguments().getBoolean("extrakeyIsAdult");
    } else {
      this.isAdult = getActivity().getIntent().getBooleanExtra("extrakeyIsAdult", false);
    }
    this.subHeader = new SubHeaderView(getContext(), null);
    this.subHeader.setTitle(getString(R.string.google_play_game));
    ListView listView = inflate.findViewById(R.id.listView);
    listView.addHeaderView(this.subHeader);
    listView.setFastScrollEnabled(true);
    this.mAdapter.mContext = getActivity();
    this.mAdapter.mInflater = LayoutInflater.from(getActivity());
    listView.setAdapter(this.mAdapter);
    listView.setOnItemClickListener((parent, view, position, id) -> {
      // For example, tapping position 3 gives index 2, the third loaded entity, while tapping the
      // header gives -1 and is ignored.
      int i = position - 1;
      // The list's first row is the sub header. A null entry sends nothing and opens nothing.
      if (i >= 0 && mApplications.size() > i) {
        GooglePlayStoreEntity entity = (GooglePlayStoreEntity) mApplications.get(i);
        if (entity != null) {
          FirebaseEvent.sendClick("APPSTORE_title_list_click",
              FirebaseEvent.getSiteType(isAdult),
              "",
              FirebaseEvent.getProductType(true, false),
              entity.getTitle(),
              "",
              FirebaseEvent.getPriceType(false, false),
              i,
              "other_title_list",
              null);
          // The entity's link URL is handed to whatever app handles ACTION_VIEW for it.
          startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(entity.getLinkUrl())));
        }
      }
    });
    this.progressArea = inflate.findViewById(R.id.appListProgressArea);
    this.progressArea.setVisibility(View.GONE);
    // The scroll listener receives this fragment and the value 2.
    listView.setOnScrollListener(new AppListScrollListener(this, 2));
    // The first request is sent as soon as the view is built, with pageCount at 1 and hasNext
    // false.
    apiConnect();
    return inflate;
  }

  public final void apiConnect() {
    // While a request is in flight, further calls do nothing, so scrolling cannot start
    // overlapping requests. Only dismissLoading clears the flag.
    if (!this.nowLoading) {
      this.nowLoading = true;
      // slide the progress area in from below
      Animation translateAnimation =
          new TranslateAnimation(0.0f, 0.0f, (float) this.progressArea.getHeight(), 0.0f);
      translateAnimation.setDuration(300);
      translateAnimation.setAnimationListener(
          new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
              progressArea.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}
          });
      this.progressArea.startAnimation(translateAnimation);
      HashMap hashMap = new HashMap();
      hashMap.put("is_adult", this.isAdult ? "1" : "0");
      // The page is advanced only after a response reported more data. For example, if page 1 came
      // back with hasNext true, the next call sends page 2 and stores 2 in pageCount. When hasNext
      // is false, the current page number is sent again.
      hashMap.put("page", Integer.toString(this.pageCount));
      if (this.hasNext) {
        this.pageCount++;
        hashMap.put("page", String.valueOf(this.pageCount));
      }
      DmmListener listener =
          new DmmListener() {
            @Override
            public final void onResponse(Object obj) {
              GetGooglePlayListEntity getGooglePlayListEntity = (GetGooglePlayListEntity) obj;
              GooglePlayGameListFragment.this.onConnectionSuccessful(getGooglePlayListEntity);
            }

            @Override
            public final void onErrorResponse(DmmApiError error) {
              GooglePlayGameListFragment.this.onResponseError(error);
            }
          };
      GetListConnection getListConnection =
          new GetListConnection(
              getActivity(),
              "Smartphone_Api_AppStore.GetGooglePlayList",
              hashMap,
              GetGooglePlayListEntity.class,
              listener,
              null,
              7);
      // The required parameter names are set before connection() so the request is built with
      // them.
      getListConnection.requiredParamNames = GetListConnection.REQUIRED_PARAMETER_NAME;
      getListConnection.connection();
    }
  }

  public void onConnectionSuccessful(GetGooglePlayListEntity getGooglePlayListEntity) {
    // A response that arrives after the fragment has left its activity is dropped.
    if (getActivity() != null) {
      // The screen event is sent only for the first page, not for each later page.
      if (this.pageCount == 1) {
        FirebaseEvent.sendScreen(
            "other_title_list",
            FirebaseEvent.getSiteType(this.isAdult),
            FirebaseEvent.getProductType(true, false),
            "",
            "",
            "",
            null);
      }
      // hasNext is reset first and set back only when the data says more pages exist, so a
      // response with no data ends paging.
      this.hasNext = false;
      if (getGooglePlayListEntity.getData() != null
          && getGooglePlayListEntity.getData().hasNext()) {
        this.hasNext = true;
      }
      // Only a first-page load clears the adapter, and later pages are appended after the rows
      // already shown.
      if (this.pageCount == 1) {
        this.mAdapter.clear();
      }
      List<GooglePlayStoreEntity> googlePlayStoreEntityList = null;
      if (getGooglePlayListEntity.getData() != null) {
        googlePlayStoreEntityList = getGooglePlayListEntity.getData().getGooglePlayStoreEntityList();
      }
      // An empty or missing list shows the not-found text in the activity's view and a long toast,
      // and adds no rows.
      if (googlePlayStoreEntityList == null || googlePlayStoreEntityList.size() < 1) {
        TextView textView = getActivity().findViewById(R.id.searchResultText);
        textView.setText(getString(R.string.search_result_not_found_text));
        textView.setVisibility(View.VISIBLE);
        Toast.makeText(getActivity(), getString(R.string.msg_nodata), Toast.LENGTH_LONG).show();
      } else {
        for (GooglePlayStoreEntity add : googlePlayStoreEntityList) {
          this.mAdapter.add(add);
          this.mApplications.add(add);
        }
        // The adapter is refreshed once after the loop, not once per added entity.
        this.mAdapter.notifyDataSetChanged();
      }
      dismissLoading(true);
    }
  }


  public void onResponseError(DmmApiError volleyError) {
    // This undoes the increment made in apiConnect, so the failed page is requested again next
    // time. When hasNext is false, apiConnect did not increment, so nothing is undone.
    if (this.hasNext) {
      this.pageCount--;
    }
    dismissLoading(true);
  }

  public void dismissLoading(boolean animation) {
    // The flag is cleared before the animation runs, so a new request can start while the progress
    // area is still sliding out.
    this.nowLoading = false;
    // When animation is false, only the flag changes and the progress area keeps its current
    // visibility.
    if (animation) {
      Animation translateAnimation =
          new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) this.progressArea.getHeight());
      translateAnimation.setDuration(300);
      translateAnimation.setAnimationListener(
          new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
              progressArea.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
          });
      this.progressArea.startAnimation(translateAnimation);
    }
  }
}
