/*
 * Gates the app behind a passcode. On creation it starts an asynchronous load of the stored
 * passcode hash and has the passcode view report entries back here. Each completed entry is hashed
 * and compared with the loaded hash: a match returns RESULT_OK and finishes, and anything else
 * clears the input. Back and cancel only move the task to the background, so the screen cannot be
 * dismissed without a match. A failed load turns the lock preference off and finishes.
 */
package com.galratix.app.passcode.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.galratix.app.common.DmmCommonUtil;
import com.galratix.app.passcode.LoadPasscodeCallBack;
import com.galratix.app.passcode.LoadPasscodeTask;
import com.galratix.app.passcode.PassCodeCallBack;
import com.galratix.app.passcode.PassCodeView;
import com.galratix.app.store.R;
import com.galratix.app.store.util.DataUtil;
import com.galratix.app.util.PasscodeLockUtil;

public class PassCodeActivity extends Activity implements PassCodeCallBack,LoadPasscodeCallBack {
	

	public PassCodeView pcv;
	/**
	 * Stays null until passcodeFileLoadCompletion runs, so an entry made before the load finishes
	 * cannot match.
	 */
	public String currentPasscode;
	public String cancelMsg;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passcode);
		
		cancelMsg = getIntent().getStringExtra("passcodeCancelMsg");
		
		LoadPasscodeTask task = new LoadPasscodeTask(this, this);
		task.execute();
		
		pcv = (PassCodeView) findViewById(R.id.passcodePassCodeView);
		pcv.setCallBackClass(this);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			moveTaskToBack(true);
			return true;			
		}		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onPassCodeInputCompletion(String passcode) {
		String hashPasscode = DataUtil.getHash(passcode);
		if(DmmCommonUtil.isEmpty(currentPasscode) || DmmCommonUtil.isEmpty(hashPasscode)){
			pcv.setMessage("パスコードが違います。");
			pcv.passcode = "";
			pcv.refleshInputArea();		
		}
		// Null becomes an empty string so the equals call below cannot throw.
		if(currentPasscode == null){
			currentPasscode = "";
		}
		//パスワードチェック
		if(currentPasscode.equals(hashPasscode)){
			setResult(RESULT_OK, this.getIntent());
			finish();
		}else{
			pcv.setMessage("パスコードが違います。");
			pcv.passcode = "";
			pcv.refleshInputArea();					
		}
		
	}

	@Override
	public final void onCancelPassCodeInput() {
		String cancelmsg = cancelMsg;
		if(DmmCommonUtil.isEmpty(cancelmsg)){
			cancelmsg = "DMMの起動をキャンセルしました";
		}
		Toast.makeText(this, cancelmsg ,Toast.LENGTH_LONG).show();
		moveTaskToBack(true);
	}
	
	@Override
	public final void passcodeFileLoadCompletion(String passCode) {
		this.currentPasscode = passCode;
	}

	@Override
	public final void passcodeFileLoadFailed() {
		// Writes 0 to UsePassLock in the same preference file the setting screen uses. It then
		// finishes without setting a result, which the platform reports to the caller as
		// RESULT_CANCELED.
		SharedPreferences prefs = getSharedPreferences("PASS CODE LOCK", MODE_PRIVATE);
		prefs.edit().putInt("UsePassLock", 0).commit();
		finish();
	}

	@Override
	public final void onResume() {
		super.onResume();
		//フォアグラウンド判定フラグを下ろす
		PasscodeLockUtil.isForeground = false;
	}
	
}
