/*
 * Shows the announcement list in a ListView whose first row is a sub-header built in code. On
 * every resume it reloads all announcements through AnnouncementDao, refills the adapter and
 * switches between the list container and a "no announcements" text. Tapping a data row opens
 * AnnouncementDetailActivity with the adult flag and that row's id. The adult flag is read from
 * AgeCheckManager when the view is created; it sets the sub-header title and is passed on to the
 * detail screen.
 */
package com.galratix.app.store.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.AnnouncementDetailActivity;
import com.galratix.app.store.activity.parts.SubHeaderView;
import com.galratix.app.store.adapter.AnnouncementAdapter;
import com.galratix.app.store.base.AgeCheckManager;
import com.galratix.app.store.entity.connection.AnnouncementEntity;
import com.galratix.app.store.notification.database.AnnouncementDao;

import java.util.ArrayList;

public class AnnouncementListFragment extends Fragment {
    /**
     * サブヘッダ
     */
    public SubHeaderView subHeader;

    /**
     * 18歳以上フラグ
     */
    public boolean isAdult = false;

    /**
     * お知らせ一覧リスト
     */
    public ViewGroup noticeListContainer;
    public ListView noticeListView;
    /**
     * Raw list replaced on each resume. It is null before the first resume, and the click listener
     * casts its entries to AnnouncementEntity.
     */
    public ArrayList announcements;

    /**
     * お知らせ無しのテキスト
     */
    public TextView noticeNothingView;

    /**
     * お知らせリストのアダプター
     */
    public AnnouncementAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its fields across configuration changes of the host activity.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_notice_list, container, false);

        // Built in code rather than found in the layout, because it becomes the list header row at
        // position 0.
        subHeader = new SubHeaderView(getContext(), null);
        // Captured once per view creation; used for the sub-header title and the detail intent.
        this.isAdult = AgeCheckManager.getInstance(getActivity())
            .isAdult();

        // リスト達の取得
        noticeListContainer = (ViewGroup) view.findViewById(R.id.notice_list_container);
        noticeListView = (ListView) view.findViewById(R.id.notice_list_listview);
        // The header is added before setAdapter, the order older ListView versions required.
        noticeListView.addHeaderView(subHeader);
        noticeNothingView = (TextView) view.findViewById(R.id.notice_list_nothing);

        // リストアダプター達のインスタンス生成
        adapter = new AnnouncementAdapter(getActivity(), false);
        noticeListView.setAdapter(adapter);

        // お知らせリストのクリックリスナー
        // List position 0 is the sub-header, so the data index is position - 1.
        noticeListView.setOnItemClickListener((parent, itemView, position, id) -> {
            // For example, tapping position 3 gives index 2. The header tap gives -1, which the
            // check drops, as it does any index past the loaded list.
            int adapterPosition = position - 1;
            if (adapterPosition >= 0 && announcements.size() > adapterPosition) {
                Intent intent = new Intent(getActivity(), AnnouncementDetailActivity.class);
                intent.putExtra("extrakeyIsAdult", isAdult);
                intent.putExtra("notice_id", ((AnnouncementEntity) announcements.get(adapterPosition)).getId());
                getActivity().startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // サブヘッダの文字列を変更
        if (isAdult) {
            String title = getString(R.string.announcement_title_fanza_games);
            subHeader.setTitle(title);
        } else {
            String title = getString(R.string.announcement_title_dmm_games);
            subHeader.setTitle(title);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // アダプターからデータを削除し、再挿入
        AnnouncementDao announcementDao = new AnnouncementDao(
            getActivity());
        // Reloaded on every resume, so database changes made elsewhere, such as the read flag set
        // on the detail screen, show up on return.
        this.announcements = announcementDao.selectAllData(-1);

        // Cleared before refilling, so resuming does not duplicate rows.
        adapter.clear();

        // DBから情報を取得して一覧にセットする
        if (announcements.size() > 0) {
            // With data, the list is shown and the empty text hidden; otherwise the reverse.
            noticeListContainer.setVisibility(View.VISIBLE);
            noticeNothingView.setVisibility(View.GONE);
            for (Object obj : announcements) {
                adapter.add((AnnouncementEntity) obj);
            }

        }// データがない場合は「お知らせはありません」を表示：
        else {
            // メイン部分は消してお知らせ無しテキストを表示させる
            noticeListContainer.setVisibility(View.GONE);
            noticeNothingView.setVisibility(View.VISIBLE);
        }

        // アダプターにデータが変更されたことを通知
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
