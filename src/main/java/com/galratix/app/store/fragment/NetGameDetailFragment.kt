/*
 * Shows one online game's detail page and what the user can do from it: install, update or start
 * the package, pre-register, set notice options, take coupons and open related games. onCreate
 * finds the game in the host intent and builds the loaders and agents, and onActivityCreated
 * renders at once or fetches the detail behind a login check. setSuccessView fills the page and
 * starts the coupon, recommendation, ranking, recent-game and video loads, whose nested callbacks
 * fill rows back in the fragment. updateView, called from setSuccessView and onResume, sets the
 * main button from getExecBtnStatus and reattaches a running download. A non-empty thumbnail on
 * appInfo marks a loaded detail.
 */
package com.galratix.app.store.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galratix.app.connection.DmmApiError
import com.galratix.app.connection.DmmListener
import com.galratix.app.connection.GamesRecommendApiConnection
import com.galratix.app.store.R
import com.galratix.app.store.activity.NetGameDetailActivity
import com.galratix.app.store.activity.WebViewActivity
import com.galratix.app.store.activity.parts.ArticleLayout
import com.galratix.app.store.adapter.recycler.CouponCardListAdapter
import com.galratix.app.store.adapter.recycler.HorizontalRecyclerListAdapter
import com.galratix.app.store.analytics.GamesTrackingAgent
import com.galratix.app.store.application.StoreApplication
import com.galratix.app.store.auth.AuthAgent
import com.galratix.app.store.auth.CheckLoginCallback
import com.galratix.app.store.base.AgeCheckManager
import com.galratix.app.store.base.AgeConfirmListener
import com.galratix.app.store.base.BaseActivity
import com.galratix.app.store.connection.GetGamesRecommendInfoConnection
import com.galratix.app.store.connection.GetListConnection
import com.galratix.app.store.connection.GetMyGameConnection
import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection
import com.galratix.app.store.download.DownloadObserver
import com.galratix.app.store.download.DownloadRequest
import com.galratix.app.store.entity.connection.ArticleEntity
import com.galratix.app.store.entity.connection.GetFreeAppEntity
import com.galratix.app.store.entity.connection.GetIniInfoEntity
import com.galratix.app.store.entity.connection.NoticeProfileEntity
import com.galratix.app.store.entity.connection.PreRegistrationRecommendEntity
import com.galratix.app.store.entity.connection.StoreGameArticleEntity
import com.galratix.app.store.entity.connection.StoreGameEntity
import com.galratix.app.store.entity.connection.VideoEntity
import com.galratix.app.store.fragment.dialog.FanzaDisplayConfirmDialog
import com.galratix.app.store.fragment.dialog.ProgressDialogFrag
import com.galratix.app.store.recent.GameListItemData
import com.galratix.app.store.recent.RecentGameUtil
import com.galratix.app.store.util.ApplicationNetGameUtil
import com.galratix.app.store.util.ApplicationUtil
import com.galratix.app.store.util.CommonUtil
import com.galratix.app.store.util.CouponLoginCheckListener
import com.galratix.app.store.util.EmoticonUtil
import com.galratix.app.store.util.ImageCacheLoader
import com.galratix.app.store.util.SimpleAlertDialog
import com.galratix.app.store.view.ButtonTextView
import com.galratix.app.store.view.CouponCard
import com.galratix.app.store.view.ExpandableHeightImageView
import com.galratix.app.store.view.LabelTextView
import com.galratix.app.store.view.ScrollView
import com.android.volley.RequestQueue
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.Volley
import com.android.volley.toolbox.NetworkImageView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.galratix.app.store.analytics.FirebaseEvent
import com.galratix.app.store.download.DownloadClient
import com.galratix.app.store.util.DataUtil
import com.galratix.app.store.util.ProfileRegistrationUtil
import com.galratix.app.store.util.PushUtil
import com.galratix.app.store.util.RankingUtil
import com.galratix.app.util.NetworkUtil
import com.galratix.app.util.PackageUtil
import com.galratix.app.store.util.CouponUtil
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

/**
 * Coupon cards report through the CouponCard.CouponAcquireDelegate methods below. Errors become a
 * dialog, and a needed login runs the acquire after checkLogin. A needed profile registration
 * keeps the card until the registration page returns.
 */
class NetGameDetailFragment : Fragment(), CouponCard.CouponAcquireDelegate {
    /**
     * Read in onCreate from the large thumbnail box dimension, and used as the maximum height of
     * every promotion image.
     */
    var thumbnailImageAreaMaxHeight: Int = 0
    /**
     * Last playback position reported by the player. retainInstance keeps the fragment object
     * across configuration changes, so a new player view cues the video from here.
     */
    var mYoutubeVideoStartSeconds: Float = 0f

    /**
     * Both are bound in onCreateView; reading either before that throws, as with any lateinit
     * field.
     */
    lateinit var mCouponSection: ViewGroup
    lateinit var mCouponLabel: LabelTextView
    /**
     * The game on this page. onCreate fills only its id, and possibly its adult flag, unless the
     * intent carries a whole entity. Most methods read it with !! and expect it to be set.
     */
    var appInfo: StoreGameEntity? = null
    /**
     * updateView and onDestroy call hasUpdate on it, and onResume runs updateView only when it is
     * non-null.
     */
    var appUtil: ApplicationNetGameUtil? = null
    var appContext: Context? = null
    var mRequestQueue: RequestQueue? = null
    /**
     * Watches the download folder for this game and drives the progress bar of a running download.
     * It is created in onCreate only when an app id is known, and stopped in onDestroy.
     */
    var mObserver: DownloadObserver? = null
    var mImageLoader: ImageLoader? = null
    /**
     * Memory cache behind mImageLoader, sized in onCreate to an eighth of the heap limit.
     */
    var mCache: ImageCacheLoader? = null
    var downloadClient: DownloadClient? = null
    lateinit var mAgent: AuthAgent
    lateinit var mAgeCheckManager: AgeCheckManager
    var mOptInView: View? = null
    var mRecentRoot: View? = null
    var mOptInNotificationCheckBox: CheckBox? = null
    var mOptInMyappCheckBox: CheckBox? = null
    /**
     * The last notice options read from the server, or null after a failed read. With null, the
     * two opt-in boxes stay disabled.
     */
    var mNoticeProfileEntity: NoticeProfileEntity? = null
    var mRankingRoot: View? = null
    var mRecommendRoot: View? = null
    var mCouponCardListAdapter: CouponCardListAdapter? = null
    /**
     * Card waiting for the profile registration page opened with request code 61443.
     * onActivityResult acquires it on success and clears it in every case.
     */
    var mCouponCardAfterProfileRegistration: CouponCard? = null
    var mYoutubePlayerView: YouTubePlayerView? = null
    /**
     * Time the video began playing, in milliseconds. Long.MIN_VALUE means no play is being timed,
     * so sendYoutubeVideoViewDurationAnalytics skips its report.
     */
    var mVideoStartTime = Long.MIN_VALUE
    var mPickupAppHeader: View? = null
    var mPickupAppListViewRoot: View? = null
    var mPickupAppListView: RecyclerView? = null
    var mPickupAppListAdapter: HorizontalRecyclerListAdapter? = null
    /**
     * Reads the recent games for the row under the detail; setSuccessView builds it again if it is
     * null.
     */
    var mRecentGameUtil: RecentGameUtil? = null
    /**
     * Built once with the fragment and a number, and set on the community, law and support footer
     * buttons in setSuccessView.
     */
    val mCommunityButtonClickListener: NetGameDetailClickListener = NetGameDetailClickListener(this, 9)
    val mLawButtonClickListener: NetGameDetailClickListener = NetGameDetailClickListener(this, 10)
    val mContactButtonClickListener: NetGameDetailClickListener = NetGameDetailClickListener(this, 11)
    // A pre-registration recommendation is reported like the other recommendations.
    val mPreRegistrationItemClickListener: NetGameDetailFragmentListener = NetGameDetailFragmentListener(this, 13)
    var detailScrollView: ScrollView? = null
    /**
     * Given to the pickup row's adapter built in onActivityCreated.
     */
    val mPickupAppClickListener: NetGameDetailFragmentListener = NetGameDetailFragmentListener(this, 4)
    /**
     * Shown only by updatePushOptInCheckbox, when the game takes push opt-in and notifications are
     * off. Both fields are bound in onCreateView.
     */
    lateinit var mPushOptInCheckboxContainer: View
    lateinit var mPushOptInCheckbox: CheckBox

    /**
     * Loads the full detail of appId into a GetFreeAppEntity through GetMyGameConnection.
     * FreeAppListener receives the result and this fragment's listener 0 receives the error.
     */
    fun requestDetailConnection(appId: String?, userId: String?, sessionId: String?) {
        val applicationContext = activity!!.applicationContext
        val hashMap = HashMap<String, String>()
        val responseListener = FreeAppListener(this, appId)
        val errorListener = NetGameDetailFragmentListener(this, 0)
        val path = "/freeapp/" + appId
        val connection: StoreWebApiConnection<*> = GetMyGameConnection(applicationContext, path, hashMap, GetFreeAppEntity::class.java, responseListener, errorListener)
        connection.requiredParamNames = GetMyGameConnection.REQUIRED_PARAM_NAMES
        // Cache key combines the connection class name, the app id and the user id
        val builder = StringBuilder(GetMyGameConnection::class.java.name)
        if (appId != null) {
            builder.append(appId)
        }
        if (userId != null) {
            builder.append(userId)
        }
        // For app "1001" and user "42", the key is the GetMyGameConnection class name followed by
        // "100142". A logged-out call drops the user part and so gets a key of its own.
        connection.cacheKey = builder.toString()
        // With a session id, the call carries the session and user id. Without one, it goes out
        // without them, with other flags and 300000.
        val connected = if (!CommonUtil.isEmpty(sessionId)) {
            connection.connect(1, true, sessionId, userId, true, false, 0)
        } else {
            connection.connect(1, false, null, null, true, true, 300000)
        }
        // A false return means the request was not sent, so the loading dialog closes and
        // setFailView ends the activity.
        if (!connected) {
            dismissProgressDialog()
            setFailView("パラメータ")
        }
    }

    /**
     * Sends the user's two opt-in choices for appId to the user's title-options path.
     * NoticeProfileListener passes both outcomes to callback, built with 2 for the response and 3
     * for the error.
     */
    fun requestSetNoticeConnection(appId: String?, sessionId: String?, notification: Boolean, myapp: Boolean, callback: CheckLoginCallback) {
        val hashMap = HashMap<String, String>()
        // Each choice is sent as "1" or "0". For example, a checked notification box and an
        // unchecked myapp box give notification=1 and myapp=0.
        hashMap["notification"] = if (notification) "1" else "0"
        hashMap["myapp"] = if (myapp) "1" else "0"
        val applicationContext = activity!!.applicationContext
        val userId = AuthAgent.getUserId()
        val responseListener = NoticeProfileListener(callback, 2)
        val errorListener = NoticeProfileListener(callback, 3)
        // For user "42" and app "1001", the path is "/user/42/title-options/1001".
        val path = "/user/" + userId + "/title-options/" + appId
        val connection: StoreWebApiConnection<*> = GetMyGameConnection(applicationContext, path, hashMap, NoticeProfileEntity::class.java, responseListener, errorListener)
        connection.requiredParamNames = GetMyGameConnection.REQUIRED_PARAM_NAMES_14
        // The session form is used only when a session id is given; otherwise the call goes out
        // without session or user.
        if (!CommonUtil.isEmpty(sessionId)) {
            connection.connect(3, true, sessionId, AuthAgent.getUserId(), false, false, 300000)
        } else {
            connection.connect(3, false, null, null, false, false, 300000)
        }
    }

    /**
     * Reports one timed stretch of video play. movie_time carries the whole seconds and is sent
     * only for stretches up to five minutes; movie_end is always sent. Both carry the game's adult
     * flag, tab and title.
     */
    fun sendYoutubeVideoViewDurationAnalytics() {
        // Only a stretch started by the PLAYING state is timed.
        if (mVideoStartTime > 0L) {
            val elapsed = System.currentTimeMillis() - mVideoStartTime
            // Reset before sending, so a later pause or end cannot report the same start a second
            // time.
            mVideoStartTime = Long.MIN_VALUE
            if (appInfo != null) {
                // 300000 ms is five minutes. A 95400 ms stretch sends time 95, because the integer
                // division drops the remainder; a six-minute stretch sends only movie_end.
                if (elapsed <= 300000L) {
                    val seconds = elapsed / 1000L
                    val timeEvent = FirebaseEvent.createClick("movie_time")
                    timeEvent.setIsAdult(appInfo!!.isAdult)
                    timeEvent.setTabFromAppType(appInfo!!.appType)
                    timeEvent.setTitle(appInfo!!.appName)
                    timeEvent.params.putLong("time", seconds)
                    timeEvent.send()
                }
                val endEvent = FirebaseEvent.createClick("movie_end")
                endEvent.setIsAdult(appInfo!!.isAdult)
                endEvent.setTabFromAppType(appInfo!!.appType)
                endEvent.setTitle(appInfo!!.appName)
                endEvent.send()
            }
        }
    }

    /**
     * Opens the detail of the related game in the other domain, using the related app id and this
     * game's adult flag inverted.
     */
    fun startChangeDomainActivity() {
        val currentContext = context
        val intent = Intent(currentContext, NetGameDetailActivity::class.java)
        intent.putExtra("extrakeyAppId", appInfo!!.relationalAppId)
        intent.putExtra("extrakeyIsAdult", !appInfo!!.isAdult)
        // The extra launch flag is set only when the current context is not an Activity.
        if (currentContext !is Activity) {
            intent.flags = 268435456
        }
        currentContext!!.startActivity(intent)
    }

    /**
     * Stores the options and mirrors them into the two boxes, where a value of 1 means checked.
     * With null, both boxes are disabled and their check state is left as it was.
     */
    fun updateNoticeProfile(noticeProfileEntity: NoticeProfileEntity?) {
        mNoticeProfileEntity = noticeProfileEntity
        if (noticeProfileEntity == null) {
            setEnableOptIn(false)
        } else {
            mOptInNotificationCheckBox!!.isChecked = noticeProfileEntity.notification == 1
            mOptInMyappCheckBox!!.isChecked = mNoticeProfileEntity!!.myapp == 1
            setEnableOptIn(true)
        }
    }

    /**
     * Builds an ArticleLayout from list, one entry per id and name with the id turned to text, and
     * adds it under the activity view whose id is i. articleName gives the kind, such as maker,
     * keyword or tag.
     */
    fun createArticleView(articleName: String, i: Int, list: List<StoreGameArticleEntity>?) {
        val viewGroup = requireActivity().findViewById<ViewGroup>(i)
        val articleLayout = ArticleLayout(requireActivity().applicationContext, appInfo!!.isAdult)
        val arrayList = ArrayList<ArticleEntity>()
        arrayList.clear()
        // list must not be null. setSuccessView passes an empty list for a missing maker or genre,
        // and calls this for tags only when they exist.
        for (index in list!!.indices) {
            val articleEntity = ArticleEntity()
            // A null id stays null instead of becoming the text "null".
            articleEntity.code = if (list[index].id == null) null else list[index].id.toString()
            articleEntity.name = list[index].name
            arrayList.add(articleEntity)
        }
        val appType = appInfo!!.appType
        val appTitle = appInfo!!.appName
        val appId = appInfo!!.appId
        articleLayout.articles = arrayList
        articleLayout.articleName = articleName
        articleLayout.appType = appType
        articleLayout.appTitle = appTitle
        articleLayout.appId = appId
        articleLayout.createArticleView()
        viewGroup.addView(articleLayout)
    }

    /**
     * Shows the blocking loading dialog under the tag "detail_loading_dialog", the same tag
     * dismissProgressDialog looks up.
     */
    fun createProgressDialog() {
        val progressDialogFrag: DialogFragment = ProgressDialogFrag()
        // Not cancelable, so the user cannot close it while the detail load or the
        // pre-registration is under way.
        progressDialogFrag.isCancelable = false
        val supportFragmentManager: FragmentManager = requireActivity().supportFragmentManager
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(progressDialogFrag, "detail_loading_dialog")
        // commitAllowingStateLoss lets this run after the activity has saved its state, where a
        // plain commit would throw.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Closes the loading dialog only if it is found by its tag and still holds a dialog; with none
     * shown, the call does nothing.
     */
    fun dismissProgressDialog() {
        try {
            val fragment: Fragment? = activity!!.supportFragmentManager.findFragmentByTag("detail_loading_dialog")
            if (fragment != null && fragment is ProgressDialogFrag) {
                val dialogFragment: DialogFragment = fragment
                if (dialogFragment.dialog != null) {
                    dialogFragment.dismissAllowingStateLoss()
                }
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Starts the package download for this game. It stops with a toast when the device is offline,
     * when mobile data is in use and the "threeg" setting is off, or when the client gives no id.
     * Otherwise it shows the progress area and watches the file.
     */
    fun doDownload(url: String?) {
        val downloadID: Int
        if (!NetworkUtil.isOnline(appContext)) {
            showMsg(getString(R.string.error_network_message))
            return
        }
        val sharedPreferences = requireActivity().getSharedPreferences("setting", 0)
        // The "threeg" setting counts as on when it was never saved.
        if (!sharedPreferences.getBoolean("threeg", true) && "NetworkReachableMobileData" == NetworkUtil.getNetworkStatus(appContext)) {
            showMsg(getString(R.string.download_mobile_data_setting_msg))
            return
        }
        // The click is reported as update when an update exists and as install otherwise, before
        // anything is queued.
        if (appUtil!!.hasUpdate()) {
            sendAnalyticsClick("update", 0, null)
        } else {
            sendAnalyticsClick("install", 0, null)
        }
        // A profile is auto-registered for the user before the download, with no callback.
        ProfileRegistrationUtil.profileAutoRegister(context, mAgent, null)
        val isAdult = appInfo!!.isAdult
        val responseListener = FreeAppListener(this, getString(R.string.download_error_general))
        val hasUpdate = appUtil!!.hasUpdate()
        val download_FileName = ApplicationUtil.getDownloadFileName(appInfo!!.appId)
        val download_BaseDir = ApplicationUtil.getDownloadBaseDir(appContext)
        val request = DownloadRequest()
        request.url = url
        request.appId = appInfo!!.appId
        request.title = appInfo!!.appName
        request.contentId = appInfo!!.appId
        request.fileName = download_FileName
        request.downloadDirPath = download_BaseDir
        request.listener = responseListener
        request.licenseUID = null
        request.isAdult = isAdult
        request.appUrl = appInfo!!.downSumUrl
        request.isOlg = true
        // Set from the same hasUpdate result read above.
        request.isUpdExt = hasUpdate
        downloadID = downloadClient!!.addDownloadRequest(request)
        // Zero means the client took no download, so nothing is shown as running.
        if (downloadID == 0) {
            showMsg(getString(R.string.download_error_noid))
            return
        }
        showDownloadArea(true)
        // The cancel button stops this download id and brings the exec buttons back through
        // cancelDownload.
        requireActivity().findViewById<View>(R.id.frgm_detail_olg_bt_cancel).setOnClickListener { cancelDownload(downloadID) }
        // The observer moves the progress bar in the fragment view for this id.
        mObserver!!.addMonitorFile(downloadID.toLong(), requireView().findViewById<ProgressBar>(R.id.frgm_detail_olg_progress))
    }

    /**
     * Installs the downloaded package through InstallCheckLoginCallback, after the auth agent's
     * login check. The package is expected in the cache's apk folder, named as the app id plus
     * ".apk".
     */
    fun doInstall() {
        val applicationContext = appContext!!
        // For a cache dir "/data/x/cache" and app "1001", this gives "/data/x/cache/apk/" and
        // "1001.apk". This is the same folder that mObserver watches.
        val apkDir = String.format("%s/apk/", applicationContext.cacheDir.absoluteFile)
        val sb = StringBuilder().append(appInfo!!.appId)
        sb.append(".apk")
        val apkFileName: String = sb.toString()
        val downloadPath = ApplicationUtil.getDownloadBaseDir(appContext) + "/" + ApplicationUtil.getDownloadFileName(appInfo!!.appId)
        mAgent.checkLogin(InstallCheckLoginCallback(this, apkDir, apkFileName, downloadPath))
    }

    /**
     * Runs a task after the auth agent's login check, through a CouponLoginCheckListener that
     * holds both runnables. withActivity decides whether the host activity goes to checkLogin:
     * coupon login passes true and onActivityCreated passes false.
     */
    fun executeTaskWithCheckLogin(runnable: Runnable?, loginTaskCallback: Runnable?, withActivity: Boolean) {
        val loginCheckListener = CouponLoginCheckListener(runnable, loginTaskCallback, 4, false)
        mAgent.checkLogin(if (withActivity) activity else null, loginCheckListener, false)
    }

    /**
     * Opens another game's detail in a new NetGameDetailActivity; an empty id does nothing.
     */
    fun forwardOlgDetail(appId: String?, isAdult: Boolean) {
        if (CommonUtil.isEmpty(appId)) {
            return
        }
        val intent = Intent(activity, NetGameDetailActivity::class.java)
        intent.putExtra("extrakeyAppId", appId)
        intent.putExtra("extrakeyIsAdult", isAdult)
        startActivity(intent)
    }

    /**
     * Sums up this game's state as one number for updateView. For type "1": a pre-registration
     * game gives 14 or 13 by isUse, an open game gives 12, and anything else gives 15. For other
     * types: a pre-registration game gives 17 or 16 by isUse, a closed game gives 18, an open game
     * with its package installed gives 11, and anything else gives -1. Example: a type "0" game
     * that is open, not pre-registration and installed gives 11, with the start and update or
     * uninstall buttons.
     */
    fun getExecBtnStatus(): Int {
        return if ("1" == appInfo!!.appType) {
            if (appInfo!!.isPreReg) {
                if (appInfo!!.isUse) {
                    14
                } else {
                    13
                }
            } else if (appInfo!!.isOpen) {
                12
            } else {
                15
            }
        } else if (appInfo!!.isPreReg) {
            if (appInfo!!.isUse) {
                17
            } else {
                16
            }
        } else if (!appInfo!!.isOpen) {
            18
        } else {
            // Only this case asks the package manager, so it needs an attached activity.
            if (PackageUtil.isExistsPackage(requireActivity().applicationContext, appInfo!!.packageName)) 11 else -1
        }
    }

    /**
     * Draws the page at once or fetches the detail first, sets up the pickup row in both cases,
     * and closes the activity through setFailView when there is no app id at all.
     */
    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        if (appInfo != null && !CommonUtil.isEmpty(appInfo!!.appId)) {
            // A non-empty thumbnail is taken as a full detail, so setSuccessView runs with no
            // request.
            if (appInfo != null && !CommonUtil.isEmpty(appInfo!!.thumbnail)) {
                setSuccessView()
            } else if (CommonUtil.isEmpty(appInfo!!.appId)) {
                setFailView("パラメータ")
            } else {
                val appId = appInfo!!.appId
                // The detail is asked for with the user's session once logged in, and without it otherwise.
                executeTaskWithCheckLogin(Runnable { requestDetailConnection(appId, AuthAgent.getUserId(), AuthAgent.getAccessToken()) }, Runnable { requestDetailConnection(appId, null, null) }, false)
                // Closed by dismissProgressDialog, which requestDetailConnection calls when its
                // request cannot be sent.
                createProgressDialog()
            }
            val view = view
            if (view != null) {
                val applicationContext: Context = requireActivity().applicationContext
                mPickupAppHeader = view.findViewById(R.id.header_pickup_app)
                mPickupAppListViewRoot = view.findViewById(R.id.pickup_app_view_root)
                val pickupAppView = view.findViewById<View>(R.id.pickup_app_view)
                // Only a RecyclerView under pickup_app_view gets the horizontal adapter. The row
                // is shown for type "1" and gone otherwise, and setSuccessView applies the same
                // rule again.
                if (mPickupAppListViewRoot != null && pickupAppView is RecyclerView) {
                    if ("1" == appInfo!!.appType) {
                        setVisibilityPickupAppViews(0)
                    } else {
                        setVisibilityPickupAppViews(8)
                    }
                    mPickupAppListView = pickupAppView
                    // Orientation 0 is horizontal, and the list is not reversed.
                    mPickupAppListView!!.layoutManager = LinearLayoutManager(applicationContext, 0, false)
                    val horizontalRecyclerListAdapter = HorizontalRecyclerListAdapter(applicationContext, requireActivity() as BaseActivity, mPickupAppClickListener)
                    mPickupAppListAdapter = horizontalRecyclerListAdapter
                    mPickupAppListView!!.adapter = horizontalRecyclerListAdapter
                }
            }
            return
        }
        // Reached when appInfo is null or has no id.
        setFailView("パラメータエラー")
    }

    /**
     * Request code 61443 is the profile registration page opened by ProfileCallback 0. Request
     * code 61441 with an OK result starts pre-registration.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode != 61441) {
            if (requestCode == 61443) {
                // -1 is RESULT_OK. The parked coupon card is acquired only then, and dropped
                // afterwards either way.
                if (resultCode == -1) {
                    mCouponCardAfterProfileRegistration?.executeAcquire()
                }
                mCouponCardAfterProfileRegistration = null
            }
        } else if (resultCode == -1) {
            startPreRegistration()
        }
    }

    /**
     * Builds the coupon error dialog. The title carries the code, with "-" for code 0, and code
     * 6004 has its own title and body.
     */
    override fun onCouponAcquireError(errorCode: Int) {
        val activity: FragmentActivity = activity!!
        var title = String.format(activity.getString(R.string.coupon_dialog_error_title), if (errorCode == 0) "-" else errorCode.toString())
        var body = activity.getString(R.string.coupon_dialog_error_body)
        if (errorCode == 6004) {
            title = String.format(activity.getString(R.string.coupon_dialog_global_use_count_error_title), errorCode.toString())
            body = activity.getString(R.string.coupon_dialog_global_use_count_error_body)
        }
        val dialog = SimpleAlertDialog(title, body, activity.getString(R.string.coupon_dialog_btn_label_close), null)
        // runOnUiThread shows the dialog on the main thread, whichever thread reports the error.
        activity.runOnUiThread { dialog.show(activity) }
    }

    /**
     * The card is acquired after the login check, with the host activity passed to checkLogin.
     */
    override fun onCouponRequireLogin(couponCard: CouponCard?) {
        executeTaskWithCheckLogin(Runnable { couponCard?.executeAcquire() }, null, true)
    }

    /**
     * The card is kept until onActivityResult. Once the session id is published, ProfileCallback 0
     * opens the registration page; a failure or cancel drops the card.
     */
    override fun onCouponRequireProfileRegistration(couponCard: CouponCard?) {
        mCouponCardAfterProfileRegistration = couponCard
        mAgent.publishDmmSessionId(ProfileCallback(this, 0), null)
    }

    /**
     * Builds the loaders and agents once, then finds the game in the host intent. A whole entity
     * under "extrakeyApplication" comes first, then an "extrakeyAppId" with "extrakeyIsAdult",
     * then an "app_id" query parameter of the intent data.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A retained instance keeps appInfo, the player position and the other fields across
        // configuration changes, so onCreate does not run again for them.
        retainInstance = true
        appContext = requireActivity().applicationContext
        // maxMemory is in bytes, so this is kibibytes. A 256 MiB limit gives 262144, and a cache
        // size of 32768.
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        mCache = ImageCacheLoader(maxMemory / 8, 0)
        mRequestQueue = Volley.newRequestQueue(appContext)
        mImageLoader = ImageLoader(mRequestQueue, mCache)
        thumbnailImageAreaMaxHeight = appContext!!.resources.getDimensionPixelSize(R.dimen.detail_thumbout_box_large_height)
        downloadClient = DownloadClient.getInstance(appContext!!)
        mAgent = AuthAgent.getInstance(requireActivity().applicationContext)
        mAgeCheckManager = AgeCheckManager.getInstance(requireActivity().applicationContext)
        mRecentGameUtil = RecentGameUtil(appContext, mAgent, false)
        // Cleared before the intent is read, so a game from an earlier intent cannot stay on the
        // page.
        appInfo = null
        val intent: Intent = requireActivity().intent
        val extras: Bundle? = intent.extras
        run {
            if (extras != null) {
                if (extras.containsKey("extrakeyApplication") && extras.get("extrakeyApplication") != null) {
                    appInfo = extras.get("extrakeyApplication") as StoreGameEntity
                    return@run
                }
                if (extras.containsKey("extrakeyAppId") && extras.getString("extrakeyAppId") != null) {
                    val string = extras.getString("extrakeyAppId")
                    // A missing "extrakeyIsAdult" counts as not adult.
                    val isAdult = extras.containsKey("extrakeyIsAdult") && extras.getBoolean("extrakeyIsAdult")
                    appInfo = StoreGameEntity()
                    appInfo!!.appId = string
                    appInfo!!.setIsAdult(isAdult)
                    return@run
                }
            }
            // An app id taken from the data URI keeps the entity's default adult flag.
            val data: Uri? = intent.data
            if (data != null && !CommonUtil.isEmpty(data.getQueryParameter("app_id"))) {
                val queryParameter = data.getQueryParameter("app_id")
                appInfo = StoreGameEntity()
                appInfo!!.appId = queryParameter
            }
        }
        // The download observer needs an app id, so a page without one has no observer and
        // onDestroy skips it.
        if (appInfo != null && !CommonUtil.isEmpty(appInfo!!.appId)) {
            val applicationContext = appContext!!
            // Watches the cache's apk folder for this app id, the same folder doInstall reads
            // from.
            mObserver = DownloadObserver(applicationContext, String.format("%s/apk/", applicationContext.cacheDir.absoluteFile), appInfo!!.appId)
            mObserver!!.startWatching()
        }
        (requireActivity() as BaseActivity).mScreenLocation = "detail_title"
    }

    /**
     * Inflates the detail layout and binds the scroll views, the ranking, recent and recommend
     * roots, the opt-in and push boxes and the coupon label. If the host activity asked for an
     * install, the install starts here.
     */
    override fun onCreateView(
            layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?
            ): View? {
        val activity: Context? = activity
        // When the inflated view or the activity is null, nothing is bound and the view is
        // returned as it is.
        val inflate: View? = layoutInflater.inflate(R.layout.fragment_netgame_detail, viewGroup, false) as ViewGroup?
        if (inflate != null && activity != null) {
            val color = activity.resources.getColor(R.color.contentBg)
            val scrollView = inflate.findViewById<ScrollView>(R.id.fragment_netgame_detail_description_scroll)
            detailScrollView = scrollView
            scrollView?.setSolidColor(color)
            inflate.findViewById<ScrollView>(R.id.fragment_netgame_detail_overview_scroll)?.setSolidColor(color)
            mRankingRoot = inflate.findViewById(R.id.detail_ranking_root)
            mRecentRoot = inflate.findViewById(R.id.detail_recent_game_root)
            mRecommendRoot = inflate.findViewById(R.id.detail_recommend_root)
            mOptInView = inflate.findViewById(R.id.frgm_detail_olg_opt_in)
            val notificationCheckBox = inflate.findViewById<CheckBox>(R.id.frgm_detail_olg_opt_in_notification_cb)
            mOptInNotificationCheckBox = notificationCheckBox
            notificationCheckBox.setOnClickListener(NetGameDetailClickListener(this, 0))
            val myappCheckBox = inflate.findViewById<CheckBox>(R.id.frgm_detail_olg_opt_in_myapp_cb)
            mOptInMyappCheckBox = myappCheckBox
            myappCheckBox.setOnClickListener(NetGameDetailClickListener(this, 13))
            // The opt-in boxes start disabled until notice options arrive through
            // updateNoticeProfile.
            setEnableOptIn(false)
            mPushOptInCheckboxContainer = inflate.findViewById(R.id.frgm_detail_olg_opt_in_push_cb_container)
            val pushCheckBox = inflate.findViewById<CheckBox>(R.id.frgm_detail_olg_opt_in_push_cb)
            mPushOptInCheckbox = pushCheckBox
            pushCheckBox.setOnClickListener(NetGameDetailClickListener(this, 14))
            val couponLabel = inflate.findViewById<LabelTextView>(R.id.fragm_detail_olg_coupon_label)
            mCouponLabel = couponLabel
            couponLabel.setColorStyle(LabelTextView.LabelStyle.YELLOW)
            mCouponSection = inflate.findViewById(R.id.netgame_detail_coupon_section)
            // mShouldInstall is cleared before doInstall, so a second view creation does not start
            // the install again.
            val netGameDetailActivity = this.activity as NetGameDetailActivity?
            if (netGameDetailActivity != null && appInfo != null && netGameDetailActivity.mShouldInstall) {
                netGameDetailActivity.mShouldInstall = false
                doInstall()
            }
        }
        return inflate
    }

    /**
     * Stops the request queue, unhooks and stops the download observer, and deletes the downloaded
     * package file once it is no longer needed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mRequestQueue?.stop()
        if (mObserver != null) {
            // A nonzero id means this game's download is still running, so its progress bar is
            // unhooked from the observer.
            val downloadID = downloadClient!!.getCurrentDownloadId(appInfo!!.appId, true, null)
            if (downloadID != 0) {
                mObserver!!.removeMonitorFile(downloadID.toLong())
            }
            mObserver!!.stopWatching()
        }
        // Only a page with a loaded app id and an appUtil goes on to the file clean-up.
        if (!(appInfo == null || CommonUtil.isEmpty(appInfo!!.appId) || appUtil == null)) {
            val applicationContext: Context? = appContext
            val appId = appInfo!!.appId
            // The file is deleted when no download id is recorded for the app and the game is at
            // status 11, meaning open with its package installed.
            if ((applicationContext == null || CommonUtil.isEmpty(appId) || ApplicationUtil.getDownloadID(applicationContext, appId) == 0) && getExecBtnStatus() == 11) {
                val file = File(ApplicationUtil.getDownloadBaseDir(appContext) + "/" + ApplicationUtil.getDownloadFileName(appInfo!!.appId))
                if (file.exists() && file.isFile) {
                    file.delete()
                }
            }
        }
    }

    /**
     * Refreshes the push box, then clears and disables the opt-in boxes after a logout. It then
     * redraws the buttons and, for an adult game, shows the adult display confirmation dialog.
     */
    override fun onResume() {
        super.onResume()
        updatePushOptInCheckbox()
        if (!AuthAgent.isLoggedIn() && mOptInNotificationCheckBox != null && mOptInMyappCheckBox != null) {
            mOptInNotificationCheckBox!!.isChecked = false
            mOptInMyappCheckBox!!.isChecked = false
            setEnableOptIn(false)
        }
        // appUtil must be set, because updateView calls hasUpdate on it.
        if (!(appInfo == null || CommonUtil.isEmpty(appInfo!!.appId) || appUtil == null)) {
            updateView()
            if (appInfo!!.isAdult) {
                FanzaDisplayConfirmDialog.showDialog(parentFragmentManager, context, 2)
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Cancels the queued requests tagged with this fragment, so no answer arrives after the page
     * stops.
     */
    override fun onStop() {
        super.onStop()
        if (mRequestQueue != null) {
            mRequestQueue!!.cancelAll(this as Any)
        }
    }

    /**
     * Sends a click event for this game, tagged "detail_title". Nothing is sent until the detail
     * is loaded, which a non-empty thumbnail shows.
     */
    fun sendAnalyticsClick(eventName: String?, index: Int, map: HashMap<String, String>?) {
        if (!(appInfo == null || CommonUtil.isEmpty(appInfo!!.thumbnail))) {
            FirebaseEvent.sendClick(eventName, FirebaseEvent.getSiteType(appInfo!!.isAdult), "", FirebaseEvent.getProductType(appInfo!!.isAndroidApp, false), appInfo!!.appName, appInfo!!.appId, FirebaseEvent.getPriceType(false, false), index, "detail_title", map)
        }
    }

    /**
     * Enables or disables both opt-in boxes, and dims them to alpha 0.3 when disabled.
     */
    fun setEnableOptIn(enabled: Boolean) {
        mOptInNotificationCheckBox!!.isEnabled = enabled
        mOptInMyappCheckBox!!.isEnabled = enabled
        mOptInMyappCheckBox!!.alpha = if (enabled) 1.0f else 0.3f
        mOptInNotificationCheckBox!!.alpha = if (enabled) 1.0f else 0.3f
    }

    /**
     * The toast is the generic system error for every message, and the host activity then
     * finishes.
     */
    fun setFailView(message: String?) {
        showMsg(null)
        CommonUtil.isEmpty(message)
        requireActivity().finish()
    }

    /**
     * Loads url into the game image of view, with the loading icon both while waiting and on
     * error, then makes the image visible. A null url is requested as an empty string.
     */
    fun setGameThumbnailLayout(view: View, url: String?) {
        val imageView = view.findViewById<View>(R.id.listItemGameImage) as ExpandableHeightImageView
        val imageListener = ImageLoader.getImageListener(imageView, R.drawable.ico_loading, R.drawable.ico_loading)
        val requestUrl = url ?: ""
        // Memory and loader errors while starting the load are caught and ignored, and the image
        // is still made visible.
        try {
            mImageLoader!!.get(requestUrl, imageListener)
        } catch (e: OutOfMemoryError) {
        } catch (e: Exception) {
        }
        view.findViewById<View>(R.id.listItemGameImage).visibility = View.VISIBLE
    }

    /**
     * Draws the loaded detail and starts all follow-up loads. It returns at once when the fragment
     * is detached or has no view, since every step looks views up.
     */
    fun setSuccessView() {
        if (!isAdded) {
            return
        }
        if (view == null) {
            return
        }
        // Fetches this game's coupons; NetGameDetailFragmentListener 1 receives the result.
        CouponUtil.getCoupons(0, 2, context, mAgent, NetGameDetailFragmentListener(this, 1), appInfo!!.appId, appInfo!!.isAdult)
        requireView().findViewById<ProgressBar>(R.id.frgm_detail_olg_progress).progressDrawable = resources.getDrawable(R.drawable.progress_download)
        requireActivity().findViewById<ButtonTextView>(R.id.fragm_detail_olg_bt_exec).visibility = View.VISIBLE
        val string = resources.getString(R.string.none)
        if (!CommonUtil.isEmpty(appInfo!!.appId)) {
            val packageImageView = requireActivity().findViewById<NetworkImageView>(R.id.frgm_detail_olg_package)
            val thumbnail = appInfo!!.thumbnail
            val imageListener = ImageLoader.getImageListener(packageImageView, R.drawable.ico_loading, R.drawable.ico_loading)
            // The package image is both fetched and given to the NetworkImageView, with the same
            // loader.
            mImageLoader!!.get(thumbnail, imageListener)
            packageImageView.setImageUrl(thumbnail, mImageLoader)
        }
        requireActivity().findViewById<TextView>(R.id.fragm_detail_olg_title).text = Html.fromHtml(appInfo!!.appName)
        val viewGroup = requireActivity().findViewById<ViewGroup>(R.id.fragm_olg_free_gameimage_area)
        // With no promotion urls the strip is hidden. Otherwise it gets the large box height and
        // one image per url.
        if (appInfo!!.promotionUrls == null || appInfo!!.promotionUrls.size <= 0) {
            viewGroup.visibility = View.GONE
        } else {
            val layoutParams: ViewGroup.LayoutParams = viewGroup.layoutParams
            layoutParams.height = resources.getDimensionPixelSize(R.dimen.detail_thumbout_box_large_height)
            viewGroup.layoutParams = layoutParams
            viewGroup.visibility = View.VISIBLE
            val thumbnailPadding = resources.getDimensionPixelSize(R.dimen.detail_content_thumbnail_padding)
            val contentMargin = resources.getDimensionPixelSize(R.dimen.detail_content_margin)
            for (i in appInfo!!.promotionUrls.indices) {
                val promotionUrl = appInfo!!.promotionUrls[i]
                val networkImageView = NetworkImageView(requireActivity().applicationContext, null)
                val promotionImageListener = ImageLoader.getImageListener(networkImageView, R.drawable.ico_loading, R.drawable.ico_loading)
                mImageLoader!!.get(promotionUrl, promotionImageListener)
                networkImageView.setImageUrl(promotionUrl, mImageLoader)
                // Each image's tag is its index in promotionUrls.
                networkImageView.tag = i
                networkImageView.setBackgroundResource(R.color.thumbnailBg)
                // The width is the large box width, and a height of -1 is MATCH_PARENT.
                val layoutParams2 = LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.detail_thumbout_box_large_width), -1)
                layoutParams2.setMargins(0, 0, contentMargin, 0)
                networkImageView.layoutParams = layoutParams2
                networkImageView.setPadding(thumbnailPadding, thumbnailPadding, thumbnailPadding, thumbnailPadding)
                networkImageView.adjustViewBounds = true
                // adjustViewBounds together with maxHeight keeps a tall promotion image within the
                // box height read in onCreate.
                networkImageView.maxHeight = thumbnailImageAreaMaxHeight
                networkImageView.setOnClickListener(NetGameDetailClickListener(this, 4))
                viewGroup.addView(networkImageView)
            }
        }
        val descriptionView = requireActivity().findViewById<TextView>(R.id.fragm_detail_olg_description)
        // convertDmmOriginalTag rewrites the description and EmoticonUtil adds the emoticons;
        // LinkMovementMethod then makes its links clickable.
        val smiledText: SpannableStringBuilder = EmoticonUtil.getSmiledText(requireActivity(), DataUtil.convertDmmOriginalTag(appInfo!!.appDes))
        descriptionView.movementMethod = LinkMovementMethod.getInstance()
        descriptionView.text = smiledText
        // Maker and genre are each shown as a single article, and a missing one gives an empty
        // list.
        createArticleView("maker", R.id.fragm_detail_olg_maker_bottom, if (appInfo!!.maker == null) emptyList() else Collections.singletonList(appInfo!!.maker))
        createArticleView("keyword", R.id.fragment_netgame_detail_genre_bottom, if (appInfo!!.genre == null) emptyList() else Collections.singletonList(appInfo!!.genre))
        // Type "1" is labeled as the browser type, with no file size or version. Other types show
        // both, using the none text when a value is empty.
        if ("1" == appInfo!!.appType) {
            requireActivity().findViewById<TextView>(R.id.fragm_detail_olg_apptype).text = resources.getString(R.string.app_type_browser)
        } else {
            requireActivity().findViewById<TextView>(R.id.fragm_detail_olg_apptype).text = resources.getString(R.string.app_type_app)
            requireActivity().findViewById<View>(R.id.frag_olg_filesize).visibility = View.VISIBLE
            if (CommonUtil.isEmpty(appInfo!!.fileSize)) {
                requireActivity().findViewById<TextView>(R.id.fragm_detail_olg_filesize).text = string
            } else {
                requireActivity().findViewById<TextView>(R.id.fragm_detail_olg_filesize).text = resources.getString(R.string.unitfm_filesize, appInfo!!.fileSize)
            }
            requireActivity().findViewById<View>(R.id.frag_olg_version).visibility = View.VISIBLE
            if (CommonUtil.isEmpty(appInfo!!.appVersionName)) {
                requireActivity().findViewById<TextView>(R.id.fragm_detail_olg_version).text = string
            } else {
                requireActivity().findViewById<TextView>(R.id.fragm_detail_olg_version).text = appInfo!!.appVersionName
            }
        }
        if (appInfo!!.tag != null) {
            createArticleView("tag", R.id.fragm_detail_olg_tag, appInfo!!.tag)
        }
        if (appInfo!!.supportModel != null) {
            requireActivity().findViewById<TextView>(R.id.fragm_detail_olg_support_model_detail).text = appInfo!!.supportModel
        } else {
            requireActivity().findViewById<TextView>(R.id.fragm_detail_olg_support_model_detail).text = string
        }
        val supportModelButton = requireActivity().findViewById<ImageView>(R.id.fragm_detail_olg_support_model)
        supportModelButton.setOnClickListener(NetGameDetailClickListener(this, 2))
        // The recommendation request carries the user id as request_id when logged in and
        // "default" otherwise, plus the engine from GamesTrackingAgent and the adult flag.
        val hashMap = HashMap<String, Any?>()
        var requestId = "default"
        if (AuthAgent.isLoggedIn()) {
            val userId = AuthAgent.getUserId()
            if (!CommonUtil.isEmpty(userId)) {
                requestId = userId
            }
        }
        hashMap["request_id"] = requestId
        hashMap["engine"] = GamesTrackingAgent.abCommandRecommendType
        if (appInfo!!.isAdult) {
            hashMap["is_adult"] = true
        } else {
            hashMap["is_adult"] = false
        }
        val getGamesRecommendInfoConnection: GamesRecommendApiConnection = GetGamesRecommendInfoConnection(requireActivity().applicationContext, hashMap, RecommendResponseListener(this), NetGameDetailFragmentListener(this, 3))
        // The disk-cached answer under this key is removed before the request, so the rows come
        // from a fresh call.
        getGamesRecommendInfoConnection.cacheKey = CommonUtil.createCacheKey("com.galratix.app.store.volley_key_games_recommend_info", appInfo!!.isAdult)
        (getGamesRecommendInfoConnection.mQueue.cache as DiskBasedCache).remove(getGamesRecommendInfoConnection.getCacheKey())
        getGamesRecommendInfoConnection.connection()
        // The popular ranking and the recent games both report to RankingCallback, which fills
        // their rows.
        RankingUtil.execGetRanking(requireActivity(), "android_app", "popular", appInfo!!.isAdult, 5, 1, RankingCallback(this))
        if ("1" == appInfo!!.appType) {
            setVisibilityPickupAppViews(0)
        } else {
            setVisibilityPickupAppViews(8)
        }
        if (mRecentGameUtil == null) {
            mRecentGameUtil = RecentGameUtil(appContext, mAgent, false)
        }
        mRecentGameUtil!!.fetchRecentGameList(GameListItemData.GameKind.App, appInfo!!.appId, RankingCallback(this))
        val communityButton = requireActivity().findViewById<ButtonTextView>(R.id.fragm_detail_olg_footer_community)
        communityButton.setOnClickListener(mCommunityButtonClickListener)
        val outlinedGray = ButtonTextView.ButtonStyle.OUTLINED_GRAY
        communityButton.setColorStyle(outlinedGray)
        // The community button is hidden without a community url and for browser games. The
        // support button is shown only to logged-in users, and updateView keeps it in step.
        if (CommonUtil.isEmpty(appInfo!!.communityUrl) || appInfo!!.isBrowserGame) {
            communityButton.visibility = View.GONE
        }
        val supportButton = requireActivity().findViewById<ButtonTextView>(R.id.fragm_detail_olg_footer_support)
        supportButton.setOnClickListener(mContactButtonClickListener)
        supportButton.setColorStyle(outlinedGray)
        if (AuthAgent.isLoggedIn()) {
            supportButton.visibility = View.VISIBLE
        }
        val lawButton = requireActivity().findViewById<ButtonTextView>(R.id.fragm_detail_olg_footer_law_com)
        lawButton.setOnClickListener(mLawButtonClickListener)
        lawButton.setColorStyle(outlinedGray)
        val descriptionCaption = requireActivity().findViewById<TextView>(R.id.netgame_description_caption)
        val infoCaption = requireActivity().findViewById<TextView>(R.id.netgame_info_caption)
        val preRegistrationLabel = requireActivity().findViewById<TextView>(R.id.netgame_pre_registration_label)
        val pickupCaption = requireActivity().findViewById<TextView>(R.id.netgame_pickup_caption)
        val resources2: Resources = resources
        val isAdult = appInfo!!.isAdult
        if (isAdult) {
            resources2.getColor(R.color.mainColor_adult)
        } else {
            resources2.getColor(R.color.mainColor_general)
        }
        // The fold button takes the adult or the general background.
        supportModelButton.setBackgroundResource(if (isAdult) R.drawable.btn_fold_adult else R.drawable.btn_fold_general)
        // Only type "1" gets the shortcut button.
        if ("1" == appInfo!!.appType) {
            val shortcutButton = requireActivity().findViewById<ButtonTextView>(R.id.fragm_detail_olg_makeshortcut)
            shortcutButton.setOnClickListener(NetGameDetailClickListener(this, 3))
            shortcutButton.setColorStyle(outlinedGray)
            shortcutButton.visibility = View.VISIBLE
        }
        val rootView = view
        if (rootView != null) {
            val preRegistrationRecommend = rootView.findViewById<ViewGroup>(R.id.fragment_netgame_detail_pre_registration_recommend)
            if (preRegistrationRecommend != null) {
                // The pre-registration recommendations appear only for a pre-registration game
                // with a non-empty list. Null entries and entries already in use are left out.
                if (!appInfo!!.isPreReg || appInfo!!.preRegistrationRecommends == null || appInfo!!.preRegistrationRecommends.size <= 0) {
                    preRegistrationRecommend.visibility = View.GONE
                } else {
                    preRegistrationRecommend.visibility = View.VISIBLE
                    val recyclerView = rootView.findViewById<RecyclerView>(R.id.fragment_netgame_detail_pre_registration_recommend_app)
                    val baseActivity = activity as BaseActivity
                    recyclerView.layoutManager = LinearLayoutManager(baseActivity, 0, false)
                    val horizontalRecyclerListAdapter = HorizontalRecyclerListAdapter(baseActivity, baseActivity, mPreRegistrationItemClickListener)
                    recyclerView.adapter = horizontalRecyclerListAdapter
                    val arrayList = ArrayList<PreRegistrationRecommendEntity>()
                    for (preRegistrationRecommendEntity in appInfo!!.preRegistrationRecommends) {
                        if (preRegistrationRecommendEntity != null && !preRegistrationRecommendEntity.isUse) {
                            arrayList.add(preRegistrationRecommendEntity)
                        }
                    }
                    horizontalRecyclerListAdapter.mHorizontalListApplications = arrayList
                    // Notifies the adapter of a change over the new items.
                    horizontalRecyclerListAdapter.notifyItemRangeChanged(0, arrayList.size)
                }
            }
        }
        if (activity != null && view != null) {
            val youtube = requireView().findViewById<View>(R.id.netgame_detail_youtube_thumbnail_parent)
            val fragmentActivity: FragmentActivity? = activity
            if (fragmentActivity != null) {
                // Only the first video is used, and only when it is a YouTube video.
                if (appInfo != null && appInfo!!.videos != null && appInfo!!.videos.size > 0) {
                    val videoEntity = appInfo!!.videos[0] as VideoEntity
                    if (videoEntity.type == VideoEntity.Type.YouTube) {
                        mYoutubePlayerView = youtube.findViewById(R.id.netgame_detail_youtube_thumbnail)
                        if (mYoutubePlayerView != null) {
                            // The player follows the fragment lifecycle as an observer.
                            lifecycle.addObserver(mYoutubePlayerView!!)
                            try {
                                val youTubePlayerView = mYoutubePlayerView!!
                                // Cue the video now if the player is ready, otherwise once it becomes ready
                                youTubePlayerView.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
                                    override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                                        youTubePlayer.cueVideo(videoEntity.source, mYoutubeVideoStartSeconds)
                                        youtube.visibility = View.VISIBLE
                                    }
                                })
                                mYoutubePlayerView!!.addFullscreenListener(YoutubeFullscreenListener(this))
                                val playerView = mYoutubePlayerView!!
                                val playerListener = YoutubePlayerStateListener(this, youtube)
                                val options = IFramePlayerOptions.Builder()
                                        .origin("https://www.gamestore.example")
                                        .fullscreen(1)
                                        .controls(1)
                                        .rel(0)
                                        .ivLoadPolicy(3)
                                        .ccLoadPolicy(1)
                                        .build()
                                // Manual initialize requires automatic initialization to be off.
                                // Otherwise the exception falls to the catch below and the player
                                // area is hidden.
                                if (playerView.enableAutomaticInitialization) {
                                    throw IllegalStateException("YouTubePlayerView: If you want to initialize this view manually, you need to set 'enableAutomaticInitialization' to false.")
                                }
                                // The second argument asks the library to handle network events
                                // itself.
                                playerView.initialize(playerListener, true, options)
                            } catch (e: Exception) {
                                youtube.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
        // updateView sets the buttons and reattaches any running download.
        updateView()
        // Only type "0" shows the opt-in area, reads the user's notice options through
        // ProfileCallback 1 and updates the push box.
        if ("0" == appInfo!!.appType) {
            mOptInView!!.visibility = View.VISIBLE
            mAgent.checkLogin(ProfileCallback(this, 1))
            updatePushOptInCheckbox()
        }
        // Posted, so the scroll to the top runs after the added views are laid out.
        detailScrollView!!.post { detailScrollView!!.scrollTo(0, 0) }
    }

    /**
     * Moves the user interaction box under the main or the alternative parent; updateView uses the
     * alternative only when an update is offered. Both opt-in captions are always shown.
     */
    fun setUserInteractBoxPosition(useAlternative: Boolean) {
        val userInteractBox = requireView().findViewById<View>(R.id.fragment_netgame_detail_olg_user_interact_box)
        val currentParent = userInteractBox.parent as LinearLayout
        val targetParent: LinearLayout? = if (useAlternative) requireView().findViewById<LinearLayout>(R.id.fragment_netgame_detail_olg_user_interact_box_parent_alt) else requireView().findViewById<LinearLayout>(R.id.fragment_netgame_detail_olg_user_interact_box_parent)
        val notificationText = requireView().findViewById<TextView>(R.id.frgm_detail_olg_opt_in_notification_txt)
        val myappText = requireView().findViewById<TextView>(R.id.frgm_detail_olg_opt_in_myapp_txt)
        notificationText.visibility = View.VISIBLE
        myappText.visibility = View.VISIBLE
        // The box is moved only when the parents differ by id, so a repeat call leaves it in
        // place.
        if (targetParent != null && currentParent.id != targetParent.id) {
            currentParent.removeView(userInteractBox)
            targetParent.addView(userInteractBox)
        }
    }

    /**
     * Applies the visibility from its callers, VISIBLE or GONE, to the pickup header and list;
     * either may be absent.
     */
    fun setVisibilityPickupAppViews(visibility: Int) {
        if (mPickupAppHeader != null) {
            mPickupAppHeader!!.visibility = visibility
        }
        if (mPickupAppListViewRoot != null) {
            mPickupAppListViewRoot!!.visibility = visibility
        }
    }

    /**
     * Swaps the progress box and the exec box; hiding the progress also closes the loading dialog.
     */
    fun showDownloadArea(show: Boolean) {
        var progressVisibility = View.GONE
        var execVisibility = View.VISIBLE
        if (show) {
            progressVisibility = View.VISIBLE
            execVisibility = View.GONE
        } else {
            dismissProgressDialog()
        }
        // Without a view, only the dialog step happens.
        if (view != null) {
            requireView().findViewById<View>(R.id.frgm_detail_olg_progressbox).visibility = progressVisibility
            requireView().findViewById<View>(R.id.fragm_detail_olg_execbox).visibility = execVisibility
        }
    }

    /**
     * Shows message as a short toast. An empty or null message becomes the generic system error,
     * shown only while attached, since getString needs the fragment attached.
     */
    fun showMsg(message: String?) {
        if (CommonUtil.isEmpty(message)) {
            if (isAdded) {
                Toast.makeText(appContext, getString(R.string.msg_error_system), Toast.LENGTH_SHORT).show()
            }
            return
        }
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Pre-registers once the session id is published. ProfileCallback 2 sends the request, and a
     * failure or cancel closes the loading dialog.
     */
    fun startPreRegistration() {
        createProgressDialog()
        mAgent.publishDmmSessionId(ProfileCallback(this, 2), null)
    }

    /**
     * For a loaded type "0" game that is pre-registration, or is in the first pre-release
     * recommendation list, shows the push opt-in box unchecked when push is off. Otherwise it
     * hides the box.
     */
    fun updatePushOptInCheckbox() {
        if (appInfo != null && "0" == appInfo!!.appType && !CommonUtil.isEmpty(appInfo!!.thumbnail)) {
            val activity = activity ?: return
            PushUtil.applyPushEnable(activity)
            val isPushTarget: Boolean
            if (appInfo!!.isPreReg) {
                isPushTarget = true
            } else {
                val application = requireActivity().application as StoreApplication
                val appId = appInfo!!.appId
                // Only the first list of preReleaseRecommendLists is checked.
                val preReleaseList = application.preReleaseRecommendLists[0] as List<*>?
                isPushTarget = preReleaseList != null && preReleaseList.contains(appId)
            }
            if (isPushTarget && !PushUtil.isPushEnabled(activity)) {
                // Showing the box also sends the push check view event.
                FirebaseEvent.sendGeneric("APPSTORE_push_check_view", FirebaseEvent.getSiteType(appInfo!!.isAdult), FirebaseEvent.getProductType(appInfo!!.isAndroidApp, false), appInfo!!.appName, appInfo!!.appId, FirebaseEvent.getPriceType(false, false), "detail_title", null)
                mPushOptInCheckboxContainer.visibility = View.VISIBLE
                mPushOptInCheckbox.isChecked = false
                return
            }
            mPushOptInCheckboxContainer.visibility = View.GONE
        }
    }

    /**
     * Resets the buttons, then sets them from getExecBtnStatus: start plus update or uninstall at
     * 11, start at 12, pre-register at 13 and 16, the pre-registration site at 14 and 15, disabled
     * at 17 and 18, and install otherwise. It then shows the domain switch and reattaches a
     * running download.
     */
    fun updateView() {
        view?.let {
            val bt_exec = requireActivity().findViewById<ButtonTextView>(R.id.fragm_detail_olg_bt_exec)
            val bt_right = requireActivity().findViewById<ButtonTextView>(R.id.fragm_detail_olg_bt_right)
            // The right button starts hidden, and only status 11 shows it.
            bt_right.visibility = View.GONE
            val buttonPre = requireActivity().findViewById<TextView>(R.id.frgm_detail_olg_tv_pre)
            buttonPre.text = CommonUtil.getOnlineGameTermOfUse(requireActivity(), appInfo!!.isAdult)
            buttonPre.movementMethod = LinkMovementMethod.getInstance()
            bt_exec.setColorStyle(ButtonTextView.ButtonStyle.CONTAINED_PRIMARY)
            bt_exec.visibility = View.VISIBLE
            // The box returns to its main parent on every call; status 11 with an update moves it
            // to the alternative parent.
            setUserInteractBoxPosition(false)
            val newRegistration = requireActivity().findViewById<ViewGroup>(R.id.fragm_detail_olg_new_registration)
            val buttonRegistration = newRegistration.findViewById<TextView>(R.id.fragm_detail_olg_new_registration_link)
            buttonRegistration.text = Html.fromHtml(context!!.getString(R.string.detail_new_registration_link))
            buttonRegistration.setOnClickListener(NetGameDetailClickListener(this, 12))
            newRegistration.visibility = View.GONE
            val hasUpdate = appUtil!!.hasUpdate()
            // With no update left, the app id is dropped from the update list and the footer badge
            // is refreshed.
            if (!hasUpdate) {
                val appId = appInfo!!.appId
                val updateAvailableAppIdListFree = StoreApplication.updateAvailableAppIdListFree
                updateAvailableAppIdListFree?.removeAll(Collections.singleton(appId))
                (requireActivity() as BaseActivity).mFooter.updateMyGameBadge()
            }
            when (getExecBtnStatus()) {
                11 -> {
                    buttonPre.visibility = View.GONE
                    bt_exec.text = requireActivity().getString(R.string.bt_startgame)
                    // With an update, the start button is hidden and the right button updates.
                    // Without one, the right button uninstalls.
                    if (hasUpdate) {
                        bt_exec.visibility = View.GONE
                        bt_right.setText(R.string.update)
                        bt_right.setColorStyle(ButtonTextView.ButtonStyle.CONTAINED_SECONDARY)
                        val detailClickListener = NetGameDetailClickListener(this, 5)
                        setUserInteractBoxPosition(true)
                        bt_right.setOnClickListener(detailClickListener)
                        bt_right.visibility = View.VISIBLE
                    } else {
                        bt_right.setText(R.string.uninstall)
                        bt_right.setColorStyle(ButtonTextView.ButtonStyle.CONTAINED_GRAY)
                        bt_right.setOnClickListener(NetGameDetailClickListener(this, 6))
                        bt_right.visibility = View.VISIBLE
                    }
                }
                12 -> bt_exec.text = requireActivity().getString(R.string.bt_startgame)
                13 -> {
                    bt_exec.text = requireActivity().getString(R.string.bt_olg_pre_reg)
                    bt_exec.setColorStyle(ButtonTextView.ButtonStyle.CONTAINED_SECONDARY)
                }
                14 -> {
                    requireView().findViewById<View>(R.id.pre_registered).visibility = View.VISIBLE
                    bt_exec.text = requireActivity().getString(R.string.bt_go_pre_site)
                }
                15 -> bt_exec.text = requireActivity().getString(R.string.bt_go_pre_site)
                16 -> {
                    buttonPre.visibility = View.VISIBLE
                    // A logged-out user sees the login form of the label and the new registration
                    // link.
                    if (AuthAgent.isLoggedIn()) {
                        bt_exec.setText(R.string.bt_olg_pre_reg)
                    } else {
                        bt_exec.setText(R.string.bt_olg_login_pre_reg)
                        newRegistration.visibility = View.VISIBLE
                    }
                    bt_exec.setColorStyle(ButtonTextView.ButtonStyle.CONTAINED_SECONDARY)
                }
                17 -> {
                    bt_exec.text = requireActivity().getString(R.string.pre_registered_text_app)
                    bt_exec.setColorStyle(ButtonTextView.ButtonStyle.CONTAINED_GRAY)
                    bt_exec.isEnabled = false
                }
                18 -> {
                    bt_exec.text = getString(R.string.service_unavailable)
                    bt_exec.setColorStyle(ButtonTextView.ButtonStyle.CONTAINED_GRAY)
                    bt_exec.isEnabled = false
                }
                else -> {
                    if (AuthAgent.isLoggedIn()) {
                        bt_exec.setText(R.string.bt_olg_install)
                    } else {
                        bt_exec.setText(R.string.bt_olg_login_install)
                        newRegistration.visibility = View.VISIBLE
                    }
                    buttonPre.visibility = View.VISIBLE
                }
            }
            // Every status gets the same exec listener; statuses 17 and 18 have already disabled
            // the button.
            bt_exec.setOnClickListener(NetGameDetailClickListener(this, 7))
            val changeDomainBtn = requireActivity().findViewById<ButtonTextView>(R.id.fragm_detail_olg_change_domain_btn)
            // The domain switch appears only when a related game exists, labeled toward the other
            // domain.
            if (!CommonUtil.isEmpty(appInfo!!.relationalAppId)) {
                if (appInfo!!.isAdult) {
                    changeDomainBtn.text = requireActivity().getString(R.string.detail_change_domain_to_general)
                    changeDomainBtn.setColorStyle(ButtonTextView.ButtonStyle.OUTLINED_CYAN)
                } else {
                    changeDomainBtn.text = requireActivity().getString(R.string.detail_change_domain_to_adult)
                    changeDomainBtn.setColorStyle(ButtonTextView.ButtonStyle.OUTLINED_MAGENTA)
                }
                changeDomainBtn.setOnClickListener(NetGameDetailClickListener(this, 8))
                changeDomainBtn.visibility = View.VISIBLE
            }
            // A nonzero id means this game is still downloading, so the progress box, the cancel
            // button and the observer are wired to it again.
            val currentDownloadId = downloadClient!!.getCurrentDownloadId(appInfo!!.appId, true, FreeAppListener(this, getString(R.string.download_error_general)))
            if (currentDownloadId != 0) {
                showDownloadArea(true)
                requireActivity().findViewById<View>(R.id.frgm_detail_olg_bt_cancel).setOnClickListener { cancelDownload(currentDownloadId) }
                // Old entries are cleared so the observer follows only this id.
                mObserver!!.mFiles.clear()
                mObserver!!.addMonitorFile(currentDownloadId.toLong(), it.findViewById(R.id.frgm_detail_olg_progress) as ProgressBar)
            } else {
                showDownloadArea(false)
            }
            val supportButton = requireActivity().findViewById<ButtonTextView>(R.id.fragm_detail_olg_footer_support)
            if (AuthAgent.isLoggedIn()) {
                supportButton.visibility = View.VISIBLE
            } else {
                supportButton.visibility = View.GONE
            }
        }
    }

    /** Cancels the running download with this id; the buttons come back. */
    fun cancelDownload(downloadId: Int) {
        downloadClient!!.cancel(downloadId)
        showDownloadArea(false)
    }

    /**
     * Fills root with one row a game (title and image, its index as the tag), each opening the
     * game through listener; an empty list hides root.
     */
    fun fillGameRows(root: View?, titles: List<String?>, imageUrls: List<String?>, listener: (Int) -> View.OnClickListener) {
        // Returns when root is not a ViewGroup; otherwise the rows are rebuilt from scratch on
        // each call.
        val list = root as? ViewGroup ?: return
        list.removeAllViews()
        list.visibility = if (titles.isEmpty()) View.GONE else View.VISIBLE
        for (index in titles.indices) {
            val row = layoutInflater.inflate(R.layout.parts_recycler_view_item, list, false)
            row.findViewById<TextView>(R.id.recycler_item_app_title).text = Html.fromHtml(titles[index] ?: "")
            // imageUrls must be at least as long as titles.
            row.findViewById<NetworkImageView>(R.id.recycler_item_app_image).setImageUrl(imageUrls[index], mImageLoader)
            row.tag = index
            row.setOnClickListener(listener(index))
            list.addView(row)
        }
    }

    /**
     * The fragment's login and session results: 0 opens the profile registration a coupon needs
     * (the card is acquired on its result), 1 reads the user's notice options of this game, 2
     * pre-registers the game.
     */
    class ProfileCallback(val fragment: NetGameDetailFragment, private val classId: Int) : AuthAgent.CallBack() {
        override fun onSuccess() {
            // Nothing happens once appInfo is null.
            val appInfo = fragment.appInfo ?: return
            when (classId) {
                0 -> {
                    val intent = Intent(fragment.activity, WebViewActivity::class.java)
                    intent.putExtra("PAGE", 1)
                    intent.putExtra("extrakeyAppId", appInfo.appId)
                    intent.putExtra("extrakeyIsAdult", appInfo.isAdult)
                    // onActivityResult acquires the parked card when this page returns OK.
                    fragment.startActivityForResult(intent, 61443)
                }
                1 -> {
                    val callback = CheckLoginCallback(this, 11)
                    val path = "/user/" + AuthAgent.getUserId() + "/title-options/" + appInfo.appId
                    val connection = GetMyGameConnection(fragment.appContext, path, HashMap<String, String>(), NoticeProfileEntity::class.java, NoticeProfileListener(callback, 0), NoticeProfileListener(callback, 1))
                    connection.requiredParamNames = GetMyGameConnection.REQUIRED_PARAM_NAMES
                    // The read answers through NoticeProfileListener to CheckLoginCallback 11,
                    // built with 0 for the response and 1 for the error.
                    connection.getSecure(AuthAgent.getAccessToken(), AuthAgent.getUserId(), true, 0, false)
                }
                else -> {
                    // The pre-registration request carries the app id and the exploit id, and is
                    // answered through CheckLoginCallback 13.
                    val params = HashMap<String, String?>()
                    params["app_id"] = appInfo.appId
                    params["exploit_id"] = AuthAgent.getExploitId()
                    GetListConnection(fragment.appContext, params, CheckLoginCallback(this, 13)).connectSecure(AuthAgent.getAccessToken())
                }
            }
        }

        override fun onFailure() {
            // Each failure undoes its own case: the parked card is dropped, the opt-in boxes are
            // disabled, or the loading dialog closes.
            when (classId) {
                0 -> fragment.mCouponCardAfterProfileRegistration = null
                1 -> fragment.updateNoticeProfile(null)
                else -> fragment.dismissProgressDialog()
            }
        }

        /**
         * A cancel is handled exactly like a failure.
         */
        override fun onCancel() {
            onFailure()
        }
    }

    /**
     * The popular ranking and the recently played games under the detail: each row opens that
     * game's detail (AgeConfirmListener 5 and 6).
     */
    class RankingCallback(val fragment: NetGameDetailFragment) : RankingUtil.GetRankingListener, RecentGameUtil.Callback {
        override fun onFinished(hasNext: Boolean, rankingList: List<StoreGameEntity>?) {
            // A null list becomes empty, which hides the ranking root.
            val list = rankingList ?: emptyList()
            fragment.fillGameRows(fragment.mRankingRoot, list.map { it.appName }, list.map { it.thumbnail }) { AgeConfirmListener(5, fragment, list[it]) }
        }

        override fun onResult(arrayList: ArrayList<GameListItemData>?) {
            val list = arrayList ?: ArrayList()
            fragment.fillGameRows(fragment.mRecentRoot, list.map { it.gameTitle }, list.map { it.thumbnailUrl }) { AgeConfirmListener(6, fragment, list[it]) }
        }
    }

    /**
     * The games the recommendation service gives for this one (its free recommendations); each row
     * opens that game's detail.
     */
    class RecommendResponseListener(val fragment: NetGameDetailFragment) : DmmListener<GetIniInfoEntity> {
        override fun onResponse(response: GetIniInfoEntity?) {
            // A missing level anywhere in the answer gives an empty list, which hides the row.
            val games = response?.data?.top?.freeRecommended?.list ?: emptyList()
            fragment.fillGameRows(fragment.mRecommendRoot, games.map { it.title }, games.map { it.imageUrl }) { index ->
                View.OnClickListener {
                    fragment.sendAnalyticsClick("recommend", index, null)
                    // The game opens in this page's domain.
                    fragment.forwardOlgDetail(games[index].appId, fragment.appInfo!!.isAdult)
                }
            }
        }

        override fun onErrorResponse(error: DmmApiError?) {
            fragment.mRecommendRoot?.visibility = View.GONE
        }
    }

    /**
     * Times the video for analytics: the time counts from play, and a pause or the end sends it;
     * the last position is kept, so the video is cued there again. An error hides the player.
     */
    class YoutubePlayerStateListener(val fragment: NetGameDetailFragment, private val youtube: View) : AbstractYouTubePlayerListener() {
        override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
            when (state) {
                // Buffering and the other states leave the clock running, so their time counts
                // toward the stretch.
                PlayerConstants.PlayerState.PLAYING -> fragment.mVideoStartTime = System.currentTimeMillis()
                PlayerConstants.PlayerState.PAUSED, PlayerConstants.PlayerState.ENDED -> fragment.sendYoutubeVideoViewDurationAnalytics()
                else -> {}
            }
        }

        override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
            // Called as playback advances; a new player cues the video at this value.
            fragment.mYoutubeVideoStartSeconds = second
        }

        override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
            youtube.visibility = View.GONE
        }
    }

    /** Full screen puts the player's full-screen view over the whole window until it is left. */
    class YoutubeFullscreenListener(val fragment: NetGameDetailFragment) : FullscreenListener {
        private var fullscreenView: View? = null

        override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
            // Returns when there is no decor view, so a detached fragment never enters full
            // screen.
            val decor = fragment.activity?.window?.decorView as? ViewGroup ?: return
            this.fullscreenView = fullscreenView
            // The full-screen view covers the decor view and is kept so it can be removed later.
            decor.addView(fullscreenView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }

        override fun onExitFullscreen() {
            // Exiting removes only a view that this listener added.
            val view = fullscreenView ?: return
            (view.parent as? ViewGroup)?.removeView(view)
            fullscreenView = null
        }
    }

    /**
     * The install of a downloaded game: a logged-in user's notice options are sent first, so the
     * server knows the game is installed; CheckLoginCallback 14 then starts the installer, with or
     * without a login.
     */
    class InstallCheckLoginCallback(val fragment: NetGameDetailFragment, val folderPath: String, val fileName: String, val fullFileName: String) : AuthAgent.CallBack() {
        override fun onSuccess() {
            // Sends the current state of both opt-in boxes, with the session.
            fragment.requestSetNoticeConnection(fragment.appInfo!!.appId, AuthAgent.getAccessToken(), fragment.mOptInNotificationCheckBox!!.isChecked, fragment.mOptInMyappCheckBox!!.isChecked, CheckLoginCallback(this, 14))
        }

        override fun onFailure() {
            // CheckLoginCallback 14 is completed directly with null, and no notice request is
            // sent.
            CheckLoginCallback(this, 14).onComplete(null)
        }

        override fun onCancel() {
            onFailure()
        }
    }
}
