/*
 * Enables or disables the passcode lock, depending on the settingPassCodeIsSettingFlag extra,
 * which defaults to enabling. Enabling takes two entries: the first is hashed and kept, a Runnable
 * on the handler clears the view about half a second later, and a matching second entry is saved
 * under the name UserData. Disabling hashes one entry and compares it with the hash passed in
 * currentPassCode; on a match it deletes the UserData file. Cancelling by button or back key
 * rewrites the lock preferences and finishes with RESULT_CANCELED.
 */
package com.galratix.app.passcode.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import com.galratix.app.common.DmmCommonUtil;
import com.galratix.app.passcode.DeletePasscodeCallBack;
import com.galratix.app.passcode.DeletePasscodeTask;
import com.galratix.app.passcode.PassCodeCallBack;
import com.galratix.app.passcode.PassCodeView;
import com.galratix.app.passcode.SavePasscodeCallBack;
import com.galratix.app.passcode.SavePasscodeTask;
import com.galratix.app.store.R;
import com.galratix.app.store.util.DataUtil;

public class PassCodeSettingActivity extends Activity implements PassCodeCallBack,SavePasscodeCallBack,DeletePasscodeCallBack,Runnable{
	public PassCodeView passCodeView;

	public Handler handler;
	/**
	 * isStartCount and timeCount drive run(): while the flag is set, each 100 ms tick adds one to
	 * the count.
	 */
	public boolean isStartCount;
	public int timeCount;
	/**
	 * Counts entries in the enabling flow; 0 means the next entry is the first one.
	 */
	public int inputCount;
	public boolean isConfigured ;

	/**
	 * In the disabling flow this comes from the caller and must already be a hash, because it is
	 * compared with getHash output. In the enabling flow it holds the first entry's hash.
	 */
	public String currentPasscode;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.passcode_setting);
				
		Intent intent = getIntent();
		isConfigured = intent.getBooleanExtra("settingPassCodeIsSettingFlag", true);

		currentPasscode = intent.getStringExtra("currentPassCode");
		String cancelmsg = intent.getStringExtra("passcodeCancelMsg");
		inputCount = 0;

		passCodeView = (PassCodeView) findViewById(R.id.passcodeSettingPassCodeView);
		passCodeView.setCallBackClass(this);

		TextView discription = (TextView) findViewById(R.id.passcodeSettingDiscription);
		if(DmmCommonUtil.isEmpty(cancelmsg)){
			if(isConfigured){
				cancelmsg = getString(R.string.app_pref_passcode_description_current_on);
			}else{
				cancelmsg = getString(R.string.app_pref_passcode_description_current_off);
			}
		}
		discription.setText(cancelmsg);

		handler = new Handler();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			cancelPassCodeInput();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onPassCodeInputCompletion(String passcode) {
		String hashPasscode = DataUtil.getHash(passcode);
		if(isConfigured){
			if(inputCount == 0){
				currentPasscode = hashPasscode;
				passCodeView.setMessage("確認のためもう一度入力してください。");
				inputCount++;
				isStartCount = true;
				// Calling run directly starts the tick loop at once, without waiting for a first
				// post.
				run();
				return;
			}else{
				//パスワードチェック
				if(currentPasscode.equals(hashPasscode)){
					SavePasscodeTask task = new SavePasscodeTask(this, this);
					task.execute("UserData",hashPasscode);
					return;
				}else{
					passCodeView.setMessage("パスコードが違います。");
					passCodeView.passcode = "";
					passCodeView.refleshInputArea();
					return;
				}
			}
		}else{
			if(currentPasscode.equals(hashPasscode)){
				DeletePasscodeTask deletetask = new DeletePasscodeTask(this);
				// Deletes by full path in app-private file storage, using the same name UserData
				// that the save task receives.
				String filePath = getFileStreamPath("UserData").getPath();
				deletetask.execute(filePath);
				return;
			}else{
				passCodeView.setMessage("パスコードが違います。");
				passCodeView.passcode = "";
				passCodeView.refleshInputArea();
				return;
			}
		}
	}

	@Override
	public final void onCancelPassCodeInput() {
		cancelPassCodeInput();
		return;
	}

	public final void cancelPassCodeInput(){
		setResult(RESULT_CANCELED);		
		//SharedPreferencesを初期化
		if(isConfigured){//設定後のルートからのキャンセルの場合
			SharedPreferences prefs = getSharedPreferences("PASS CODE LOCK", MODE_PRIVATE);
			prefs.edit().putInt("UsePassLock", 0).commit();
			prefs.edit().putBoolean("AppReleasePassLock", true).commit();
			prefs.edit().putBoolean("ReleasePassLock", false).commit();
		}else{//パス設定前のルートからのキャンセルの場合
			SharedPreferences prefs = getSharedPreferences("PASS CODE LOCK", MODE_PRIVATE);
			prefs.edit().putInt("UsePassLock", 1).commit();
			prefs.edit().putBoolean("AppReleasePassLock", true).commit();
			prefs.edit().putBoolean("ReleasePassLock", false).commit();
		}
		setResult(RESULT_CANCELED, null);
		finish();
	}

	@Override
	public final void run() {
		// Removing pending posts first keeps only one tick queued, even when run is entered
		// directly while a post is waiting.
		handler.removeCallbacks(this);
		handler.postDelayed(this,100);

		if(isStartCount)
		{
			//0.5秒後消す
			if(timeCount==5)
			{
				passCodeView.passcode = "";
				passCodeView.refleshInputArea();
				isStartCount = false;
				timeCount = 0;

					handler.removeCallbacks(this);
			}
			timeCount++;
		}
	}
}
