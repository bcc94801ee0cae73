/*
 * Routes an incoming launch to a store screen. A view intent's URI supplies an action with its
 * parameters, an adult flag taken from the host, and an is_digital flag; otherwise an
 * extraContentId extra supplies a content id. forwardDetail picks the target. A content id goes
 * through the document-agreement check to a detail screen. Without one, the first filled group
 * among genre, series, brand, price, ranking and campaign selects a GameListActivity or
 * MainActivity intent, which is started as this activity finishes. Subclasses supply procOnCreate,
 * which runs after the agreement request returns or when no access restriction applies.
 */
package com.galratix.app.store.activity;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galratix.app.store.application.StoreApplication;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.base.AgeCheckManager;
import com.galratix.app.store.fragment.RankingKind;
import com.galratix.app.store.fragment.dialog.AgeCheckDialogForPush;
import com.galratix.app.store.fragment.dialog.FanzaDisplayConfirmDialog;
import com.galratix.app.store.notification.accessRestriction.AccessRestrictionListener;
import com.galratix.app.store.notification.accessRestriction.AccessRestrictionModel;
import com.galratix.app.store.notification.accessRestriction.AccessRestrictionUtil;
import com.galratix.app.store.notification.documentagreement.DocumentAgreementAgent;
import com.galratix.app.store.util.CommonUtil;


public abstract class AbstractAppLinkageActivity extends FragmentActivity
	implements AccessRestrictionListener {

	/**
	 * Request code matched in onActivityResult to rerun procOnCreate.
	 */
	private static final int REQUEST_CODE_AGREE_PROVISION = 50000;

	public abstract void procOnCreate();

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode,
									final Intent data) {
		if(requestCode == REQUEST_CODE_AGREE_PROVISION) {
			procOnCreate();
		}

		// Runs for every request code, so any returning result re-routes the launch intent.
		if(isAgeCheck()) {
			showAgeCheckDialog();
		} else {
			forwardDetail();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns true only when the launch URI carries age_check=1 and the user is not both
	 * age-authenticated and logged in. For example, age_check=1 with age authentication done but
	 * no login gives true, while a missing URI or parameter gives false.
	 */
	public final boolean isAgeCheck() {
		Uri uri = getIntent().getData();
		if (uri != null) {
			String ageCheck = uri.getQueryParameter("age_check");
			if (ageCheck != null && "1".equals(ageCheck)) {

				boolean isUserAgeCheck = false;
				AgeCheckManager ageCheckManager  = AgeCheckManager.getInstance(getApplicationContext());
				AuthAgent authAgent = AuthAgent.getInstance(getApplicationContext());
				if (ageCheckManager.isAgeAuth() && authAgent.isLoggedIn()) {
					// 年齢認証済
					isUserAgeCheck = false;
				} else {
					// 年齢未
					isUserAgeCheck = true;
				}
				return isUserAgeCheck;
			}
		}
		return false;
	}

	/**
	 * 年齢確認を促すダイアログを表示する
	 */
	public final void showAgeCheckDialog(){
		AgeCheckDialogForPush dialog = new AgeCheckDialogForPush();

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.add(dialog, null);
		// commitAllowingStateLoss lets the dialog be added even after the activity state was
		// saved, where commit would throw IllegalStateException.
		transaction.commitAllowingStateLoss();

	}

	public final void forwardDetail() {
		Intent intent = getIntent();

		boolean mIsAdult = false;
		String mGenreCode = null;
		String mGenreName = null;
		String mSeriesCode = null;
		String mSeriesName = null;
		String mBrandCode = null;
		String mBrandName = null;
		String mLowerLimit = null;
		String mUpperLimit = null;
		String mAppContentId = null;
		// Defaults to 1, so a launch without an is_digital parameter takes the digital branches.
		String mIsDigital = "1";
		String mPriceSearchTitle = null;
		String mRankingType = null;
		String mRankingTargetYear = null;
		String mRankingTitle = null;
		String mCampainId = null;


		//---URLSchemeからの起動
		if(Intent.ACTION_VIEW.equals(intent.getAction())){
			Uri uri = intent.getData();

			String stringAction = uri.getQueryParameter("action");
			// The adult flag depends only on whether the URI host contains co.jp; a launch through
			// the extra keeps it false.
			mIsAdult = uri.getHost().contains("co.jp");

			//各詳細画面への遷移を判定
			if(stringAction != null){

				if("detail".equals(stringAction)) {
					mAppContentId = uri.getQueryParameter("content_id");
				} else if("genre".equals(stringAction)) {
			        mGenreCode = uri.getQueryParameter("appGenreCode");
			        mGenreName = uri.getQueryParameter("appGenreName");
				} else if("series".equals(stringAction)) {
			        mSeriesCode = uri.getQueryParameter("appSeriesCode");
			        mSeriesName = uri.getQueryParameter("appSeriesName");
				} else if("brand".equals(stringAction)) {
			        mBrandCode = uri.getQueryParameter("appBrandCode");
			        mBrandName = uri.getQueryParameter("appBrandName");
				} else if("price_search".equals(stringAction)) {
				    mLowerLimit = uri.getQueryParameter("appPriceSearchLowerLimit");
				    mUpperLimit = uri.getQueryParameter("appPriceSearchUpperLimit");
				    mPriceSearchTitle = uri.getQueryParameter("appPriceSearchTitle");
				} else if("ranking".equals(stringAction)) {
				    mRankingType = uri.getQueryParameter("ranking_type");
				    mRankingTargetYear = uri.getQueryParameter("ranking_target_year");
				    mRankingTitle = uri.getQueryParameter("ranking_title");
				} else if("campaign_entry".equals(stringAction)) {
					mCampainId = uri.getQueryParameter("campaign_id");
				}

				//旧コンテンツかどうかの判別
				if(!CommonUtil.isEmpty(uri.getQueryParameter("is_digital"))) {
					mIsDigital = uri.getQueryParameter("is_digital");
				}
			}

			// The full URI is stored in the static StoreApplication.utm on every view launch, even
			// one without an action.
			StoreApplication.utm = uri.toString();

		} else if(intent.hasExtra("extraContentId")){
			mAppContentId = intent.getStringExtra("extraContentId");
		}

		if (CommonUtil.isEmpty(mAppContentId)){

			// Adult launches set caller type 3 and the schema-launch flag on the dialog's static
			// state; other launches record the dialog as already shown.
			if (mIsAdult) {
				FanzaDisplayConfirmDialog.mSchemaCallerType = 3;
				FanzaDisplayConfirmDialog.mIsLaunchedFromUrlSchema = true;
			} else {
				FanzaDisplayConfirmDialog.setDialogShownStatus(getApplicationContext(), true);
			}

			MainActivity.mIsFirstScreen = false;

			// Branches are checked in order and the first match wins. Genre, series and brand each
			// need both code and name, but price search needs only one limit, so a link with only
			// appPriceSearchUpperLimit sends a null lower_limit extra.
			if(!CommonUtil.isEmpty(mGenreCode) && !CommonUtil.isEmpty(mGenreName)) {	//---ジャンル詳細

				Intent gameListIntent = new Intent(getApplicationContext(), GameListActivity.class);
				gameListIntent.putExtra("extrakeyIsAdult", mIsAdult);

				String appGenreCodeKey = "appGenreCode";
				String appGenreNameKey = "appGenreName";
				int activityType = 2;

				//旧コンテンツへの遷移
				if("0".equalsIgnoreCase(mIsDigital)){
					appGenreCodeKey = "appOlgGenreCode";
					appGenreNameKey = "appOlgGenreName";
					activityType = 8;
				}

				gameListIntent.putExtra(appGenreCodeKey, mGenreCode);
				gameListIntent.putExtra(appGenreNameKey, mGenreName);
				gameListIntent.putExtra("activity_type", activityType);

				startActivityAndFinish(gameListIntent);

			}else if(!CommonUtil.isEmpty(mSeriesCode) && !CommonUtil.isEmpty(mSeriesName)){	//---シリーズ詳細

				Intent gameListIntent = new Intent(getApplicationContext(), GameListActivity.class);
				gameListIntent.putExtra("extrakeyIsAdult", mIsAdult);
				gameListIntent.putExtra("activity_type", 4);
				gameListIntent.putExtra("GetAppListId", mSeriesCode);
				gameListIntent.putExtra("GetAppListArticle", "series");
				gameListIntent.putExtra("articleWord", mSeriesName);

				startActivityAndFinish(gameListIntent);
			}else if(!CommonUtil.isEmpty(mBrandCode) && !CommonUtil.isEmpty(mBrandName)){	//---ブランド詳細

				Intent gameListIntent = new Intent(getApplicationContext(), GameListActivity.class);
				gameListIntent.putExtra("extrakeyIsAdult", mIsAdult);
				gameListIntent.putExtra("activity_type", 3);
				gameListIntent.putExtra("appBrandCode", mBrandCode);
				gameListIntent.putExtra("appBrandName", mBrandName);

				startActivityAndFinish(gameListIntent);
			}else if(!CommonUtil.isEmpty(mUpperLimit) || !CommonUtil.isEmpty(mLowerLimit)){//---価格検索画面

				Intent priceSearchIntent = new Intent(getApplicationContext(), GameListActivity.class);
				priceSearchIntent.putExtra("extrakeyIsAdult", mIsAdult);
				priceSearchIntent.putExtra("activity_type", 12);
				priceSearchIntent.putExtra("lower_limit", mLowerLimit);
				priceSearchIntent.putExtra("upper_limit", mUpperLimit);
				priceSearchIntent.putExtra("subHeader_title", mPriceSearchTitle);

				startActivityAndFinish(priceSearchIntent);
			} else {
			//---ランキング
				//enum(RankingKind)に存在する年のランキング種別かどうか
				RankingKind target = null;

				// The match is case-insensitive against each kind's value. A null mRankingType
				// matches none, because equalsIgnoreCase returns false for null.
				for(RankingKind kind : RankingKind.values()) {
					if(kind.value.equalsIgnoreCase(mRankingType)) {
						target = kind;
						break;
					}
				}
				if(target != null) {
					int year = -1;
					// A missing or non-numeric year makes parseInt throw, and the catch leaves -1.
					// So ranking_target_year=abc skips the ranking screen and falls through to the
					// campaign or main screen.
					try {
						year = Integer.parseInt(mRankingTargetYear);
					} catch(Exception ex) {
						//処理なし
					}

					// The ranking screen also needs is_digital 1, so an is_digital=0 ranking link
					// falls through as well.
					if(year >= 0 && "1".equalsIgnoreCase(mIsDigital)) {
						Intent ranking = new Intent(getApplicationContext(), GameListActivity.class);
						ranking.putExtra("extrakeyIsAdult", mIsAdult);
						ranking.putExtra("activity_type", 13);
						ranking.putExtra("ranking_type", mRankingType);
						ranking.putExtra("ranking_target_year", mRankingTargetYear);

						ranking.putExtra("subHeader_title", mRankingTitle);
						startActivityAndFinish(ranking);
						return;
					}
				}
				if (!CommonUtil.isEmpty(mCampainId)) {
					Intent intentMain = new Intent(getApplicationContext(), MainActivity.class);
					intentMain.putExtra("extrakeyIsAdult", mIsAdult);
					intentMain.putExtra("extrakeyCampaignId", mCampainId);

					startActivityAndFinish(intentMain);
					return;
				}

				// Fallback when nothing above matched; it is also used for a launch with neither a
				// URI action nor a content id.
				Intent intentMain = new Intent(getApplicationContext(), MainActivity.class);
				intentMain.putExtra("extrakeyIsAdult", mIsAdult);

				startActivityAndFinish(intentMain);
			}

		} else {	//---各詳細画面へ遷移


			//旧コンテンツへの遷移
			if("0".equals(mIsDigital)) {
				if (mIsAdult) {
					FanzaDisplayConfirmDialog.mSchemaCallerType = 2;
					FanzaDisplayConfirmDialog.mIsLaunchedFromUrlSchema = true;
				} else {
					FanzaDisplayConfirmDialog.setDialogShownStatus(getApplicationContext(), true);
				}
				MainActivity.mIsFirstScreen = false;
	            Intent olg_intent = new Intent(getApplicationContext(), NetGameDetailActivity.class);
	            olg_intent.putExtra("extrakeyAppId", mAppContentId);
                olg_intent.putExtra("extrakeyIsAdult", mIsAdult);
				DocumentAgreementAgent.checkDocumentAgreement(this, null, mIsAdult, new StartAfterAgreementListener(this, olg_intent));
			} else {
				if (mIsAdult) {
					FanzaDisplayConfirmDialog.mSchemaCallerType = 2;
					FanzaDisplayConfirmDialog.mIsLaunchedFromUrlSchema = true;
				} else {
					FanzaDisplayConfirmDialog.setDialogShownStatus(getApplicationContext(), true);
				}
				MainActivity.mIsFirstScreen = false;
				Intent n_intent = new Intent(getApplicationContext(), DetailActivity.class);
				n_intent.putExtra("extrakeyContentId", mAppContentId);
                n_intent.putExtra("extrakeyIsAdult", mIsAdult);
                n_intent.putExtra("extrakeyFrom", "app_linkage");
				DocumentAgreementAgent.checkDocumentAgreement(this, null, mIsAdult, new StartAfterAgreementListener(this, n_intent));
			}
		}
	}

	public final void startActivityAndFinish(Intent intent) {
		// Finishing takes this routing activity off the back stack, so back from the target screen
		// does not return to it.
		startActivity(intent);
		finish();
	}
	@Override
	public final void onAccessRestrictionNone() {
		// With no restriction, the subclass setup runs straight away; a successful check instead
		// hands the model to AccessRestrictionUtil with this activity.
		procOnCreate();
	}

	@Override
	public final void onAccessRestrictionCheckSuccess(AccessRestrictionModel model) {
		AccessRestrictionUtil.processAccessRestrictionResponse(AbstractAppLinkageActivity.this, model);
	}
}
