/*
 * One item-click listener is shared by many lists, and classId selects both the owner that outer
 * must be and the action. Most list branches first turn the row position into a list index by
 * subtracting header rows. They then ignore out-of-range indexes, and act on the entry by opening
 * a screen, forwarding it to the owner, or sending a click report. Other branches handle
 * SearchView suggestions, a spinner dropdown, a sort popup whose choice is saved to preferences,
 * an announcement dialog, an autocomplete popup and a message list.
 */
package androidx.appcompat.widget

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.AdapterView
import androidx.tracing.Trace
import androidx.work.impl.OperationImpl
import com.galratix.app.store.activity.AnnouncementDetailActivity
import com.galratix.app.store.entity.connection.AnnouncementEntity
import com.galratix.app.store.entity.connection.GooglePlayStoreEntity
import com.galratix.app.store.entity.connection.NetGameEntity
import com.galratix.app.store.entity.connection.PaidGameEntity
import com.galratix.app.store.fragment.AnnouncementListFragment
import com.galratix.app.store.fragment.AppListFragment
import com.galratix.app.store.fragment.GooglePlayGameListFragment
import com.galratix.app.store.fragment.MyNetGameFragment
import com.galratix.app.store.fragment.NetGameListBaseFragment
import com.galratix.app.store.fragment.RecentAppListFragment
import com.galratix.app.store.notification.fragment.AnnouncementDialog
import com.galratix.app.store.recent.GameListItemData
import com.galratix.app.store.view.AnalyticsSettingMap
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.urbanairship.messagecenter.`MessageCenterFragment$3`
import kotlin.ExceptionsKt

class `SearchView$8`(
    @JvmField val outer: Any,
    @JvmField val classId: Int,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (classId) {
            0 -> {
                val s = outer as SearchView
                s.onItemClicked(position)
            }
            1 -> {
                val d = outer as `AppCompatSpinner$DropdownPopup`
                // Selection is set before performItemClick so the spinner already holds the new
                // position. The item-click listener is called only if set, with the adapter's id
                // for that row.
                d.`this$0`.setSelection(position)
                if (d.`this$0`.onItemClickListener != null) {
                    d.`this$0`.performItemClick(view, position, d.mAdapter.getItemId(position))
                }
                // The dropdown closes after every click, with or without a listener.
                d.dismiss()
            }
            2 -> {
                // Row 0 has no entry in ne, so the index is position - 1. Position 0 gives -1 and
                // nothing opens.
                val adapterPosition = position - 1
                if (adapterPosition >= 0) {
                    val listFragment: AnnouncementListFragment = outer as AnnouncementListFragment
                    // Bounds check against ne, so a position past its end opens nothing.
                    if (listFragment.ne.size > adapterPosition) {
                        val intent = Intent(listFragment.activity, AnnouncementDetailActivity::class.java)
                        intent.putExtra("extrakeyIsAdult", listFragment.isAdult)
                        intent.putExtra("notice_id", (listFragment.ne[adapterPosition] as AnnouncementEntity).id)
                        listFragment.activity!!.startActivity(intent)
                        return
                    }
                    return
                }
                return
            }
            3 -> {
                val f = outer as AppListFragment
                // Same one-row offset as the announcement list: position 3 maps to
                // mApplications[2].
                val j = position - 1
                if (j >= 0 && f.mApplications.size > j) {
                    val entity = f.mApplications[j] as PaidGameEntity
                    // setOnListClick runs whether or not a screen location is set; only the click
                    // report depends on it.
                    f.setOnListClick(entity, j)
                    if (!ExceptionsKt.`isEmpty$1`(f.firebaseScreenLocation)) {
                        var analyticsSettingMap: AnalyticsSettingMap? = null
                        // Only these two locations get an AnalyticsSettingMap, built with 15 or
                        // 16. Any other location sends null.
                        if (f.firebaseScreenLocation == "genre_title_list") {
                            analyticsSettingMap = AnalyticsSettingMap(f, 15)
                        } else if (f.firebaseScreenLocation == "search_result_title_list") {
                            analyticsSettingMap = AnalyticsSettingMap(f, 16)
                        }
                        // The report carries the zero-based index j, not the raw row position.
                        OperationImpl.sendClick("APPSTORE_title_list_click",
                            OperationImpl.getSiteType(true),
                            "",
                            OperationImpl.getProductType(false, true),
                            entity.appName,
                            entity.contentId,
                            OperationImpl.getPriceType(true, false),
                            j,
                            f.firebaseScreenLocation,
                            analyticsSettingMap)
                        return
                    }
                    return
                }
                return
            }
            4 -> {
                val g = outer as GooglePlayGameListFragment
                val i = position - 1
                // Same one-row offset; a null entry at a valid index is skipped with no report and
                // no navigation.
                if (i >= 0 && g.mApplications.size > i) {
                    val entity = g.mApplications[i] as GooglePlayStoreEntity?
                    if (entity != null) {
                        OperationImpl.sendClick("APPSTORE_title_list_click",
                            OperationImpl.getSiteType(g.isAdult),
                            "",
                            OperationImpl.getProductType(true, false),
                            entity.title,
                            "",
                            OperationImpl.getPriceType(false, false),
                            i,
                            "other_title_list",
                            null)
                        // The entry's linkUrl opens in a VIEW intent, after the click is reported.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(entity.linkUrl))
                        g.startActivity(intent)
                        return
                    }
                    return
                }
                return
            }
            5 -> {
                val f = outer as MyNetGameFragment
                // Acts only while the sort popup exists. Position is used directly as the sort
                // type and as the index into mSortListItems, with no header offset.
                if (f.mSortPopupWindow != null) {
                    f.myAppSortText.text = f.mSortListItems.get(position)
                    f.mSortPopupWindow.dismiss()
                    f.mSortType = position
                    // commit writes sortType synchronously to "saveMyapp", before showMyAppView
                    // runs.
                    val pref = f.context.getSharedPreferences("saveMyapp", 0)
                    val edit = pref.edit()
                    edit.putInt("sortType", f.mSortType)
                    edit.commit()
                    f.showMyAppView()
                    val hashMap = java.util.HashMap<String, String>()
                    // Sort type 0 reports "recently_played"; any other value reports "name".
                    hashMap.put("target", if (f.mSortType == 0) "recently_played" else "name")
                    OperationImpl.sendClick(
                        "APPSTORE_mygame_sort_choices_click",
                        OperationImpl.getSiteType(f.isAdult),
                        f.firebaseTab,
                        null,
                        null,
                        null,
                        null,
                        0,
                        "mygame",
                        hashMap
                    )
                    return
                }
                return
            }
            6 -> {
                val fragment = outer as NetGameListBaseFragment
                // The header count comes from the list view rather than a fixed one; e.g. 2
                // headers and position 5 give index 3.
                val adapterPosition = position - fragment.mListView.headerViewsCount
                if (adapterPosition >= 0 && fragment.mApplications.size > adapterPosition) {
                    val entity = fragment.mApplications[adapterPosition] as NetGameEntity
                    fragment.setOnListClick(entity, adapterPosition)
                    return
                }
                return
            }
            7 -> {
                val f = outer as RecentAppListFragment
                val i = position - 1
                // A null view skips everything, even for an in-range position.
                if (view != null && i >= 0) {
                    if (f.mRecentApplications.size > i) {
                        val entity = f.mRecentApplications[i] as GameListItemData?
                        if (entity != null) {
                            val click = OperationImpl.createClick("recent_list")
                            click.setIsAdult(entity.isAdult)
                            click.setTitle(entity.gameTitle)
                            click.send()
                        }
                        // forwardDetail runs for any in-range index, even when the entry is null;
                        // only the click report is skipped then.
                        Trace.forwardDetail(f.activity, entity, "all_recent_list")
                        return
                    }
                    return
                }
                return
            }
            8 -> {
                val d = outer as AnnouncementDialog
                // The dialog is dismissed before the detail screen starts.
                d.dismiss()
                val intent = Intent(d.mContext, AnnouncementDetailActivity::class.java)
                // There is no header offset or bounds check here, so position must be a valid
                // index into announcements.
                intent.putExtra("notice_id", (d.announcements[position] as AnnouncementEntity).id)
                intent.putExtra("extrakeyIsAdult", d.mIsAdult)
                d.mContext.startActivity(intent)
                return
            }
            9 -> {
                val textView = outer as MaterialAutoCompleteTextView
                val popup = textView.modalListPopup
                val item: Any?
                var currentView: View? = view
                var currentPosition = position
                var currentId = id
                // A negative position means no row was clicked. The item then comes from the
                // popup's current selection, or is null if the popup is not showing.
                if (position < 0) {
                    item = if (popup.mPopup.isShowing) popup.mDropDownList.selectedItem else null
                } else {
                    item = textView.getAdapter().getItem(position)
                }
                MaterialAutoCompleteTextView.`_access$100`(textView, item)
                val onItemClickListener = textView.onItemClickListener
                if (onItemClickListener != null) {
                    // Without a clicked view or position, report the popup's current selection
                    if (currentView == null || currentPosition < 0) {
                        currentView = if (popup.mPopup.isShowing) popup.mDropDownList.selectedView else null
                        currentPosition = if (popup.mPopup.isShowing) popup.mDropDownList.selectedItemPosition else -1
                        // A hidden popup yields view null, position -1 and id Long.MIN_VALUE.
                        currentId = if (popup.mPopup.isShowing) popup.mDropDownList.selectedItemId else Long.MIN_VALUE
                    }
                    // The dropdown list is reported as the parent, not the adapter view passed in.
                    onItemClickListener.onItemClick(popup.mDropDownList, currentView, currentPosition, currentId)
                }
                // The popup is dismissed whether or not a listener is set.
                popup.dismiss()
                return
            }
            else -> {
                val fragment = outer as `MessageCenterFragment$3`
                // A message opens only if getMessage returns one for this position; null is
                // ignored.
                val message = fragment.`val$messageListFragment`.getMessage(position)
                if (message != null) {
                    fragment.`this$0`.showMessage(message.messageId)
                }
                return
            }
        }
    }
}
