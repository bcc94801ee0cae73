package com.galratix.app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

/**
 * デバイス （タブレット・スマートフォン）判定
 */
public final class DeviceUtil {

	/** タブレットかどうかの判定基準（インチ指定） */
	public static final double DECIDE_INCH   = 6.5;

	/** User Agentの指定値（タブレットかどうかコレに含まれているか） */
	public static final String DECIDE_UAGENT = "Mobile";

	/** User Agentの指定値（FJT21） */
	public static final String TABLET_FJT21  = "FJT21";

	/** User Agentの指定値（SC-01C） */
	public static final String TABLET_SC_01C = "SC-01C";

	/**
	 * UserAgentを取得
	 * 
	 * @param context コンテキスト
	 * @return UserAgent
	 */
	public static String getUserAgent(final Context context) {
        // A new WebView is built on every call, so this must run on the UI thread and is not
        // cheap.
        return new WebView(context).getSettings().getUserAgentString();
	}

	/**
	 * 画面の対角線サイズ（インチ）を取得
	 * 
	 * @param context コンテキスト
	 * @return インチ
	 */
	public static double getInch(final Context context) {
		// DisplayMetrics インスタンス取得  
		DisplayMetrics metrics = new DisplayMetrics();  
		// WindowManagerとDisplayの2段階を経て取得  
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);  
		Display display = wm.getDefaultDisplay();  
		// Width and height are divided by their own axis dpi, as xdpi and ydpi can differ. For
		// example 1080x1920 px at 480 dpi gives 2.25 x 4 in, about 4.59 in diagonal.
		display.getMetrics(metrics);  
		
		// 画面全体の横幅取得
		int width = metrics.widthPixels;  
		// 解像度を取得
		float dpiX = metrics.xdpi;
		// 画面横幅をインチ単位に変換  
		double WidthInch = width / dpiX;  
		  
		// 画面全体の縦幅取得
		int height = metrics.heightPixels;  
		// 解像度を取得
		float dpiY = metrics.ydpi;  
		// 画面縦幅をインチ単位に変換  
		double HeightInch = height / dpiY;  
		
		// ヨコとタテの三平方でインチ取得
		double Inch = Math.sqrt(HeightInch * HeightInch + WidthInch * WidthInch);       
		
		return Inch;
	}

	/**
	 * タブレットかどうかの判定（画面サイズ）
	 * 
	 * @param context コンテキスト
	 * @return タブレットの場合はtrue
	 */
	public static boolean isTabletInch(final Context context) {
		// Above 6.5 inches counts as tablet; exactly 6.5 does not.
		return getInch(context) > DECIDE_INCH;
	}
	
	/**
	 * タブレットかどうかの判定（UserAgent）
	 * 
	 * @param context コンテキスト
	 * @return タブレットの場合はtrue
	 */
	public static boolean isTabletUAgent( final Context context ){

		String uagent = getUserAgent( context );
		// A user agent without "Mobile" counts as a tablet.
		if ( uagent.indexOf( DECIDE_UAGENT ) == -1 ){
			return true;
		}
		
		// FJT21 counts as a tablet even though its user agent has "Mobile". TABLET_SC_01C is not
		// checked here.
		if ( uagent.indexOf( TABLET_FJT21 ) != -1 ){
			return true;
		}				

		return false;
	}
}
