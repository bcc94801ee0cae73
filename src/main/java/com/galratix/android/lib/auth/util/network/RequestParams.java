package com.galratix.android.lib.auth.util.network;

import java.io.Serializable;

/**
 * パラメータ格納クラス
 */
public class RequestParams implements Serializable {
	
	/** ファイルのbyte配列 */
	public byte[] body;
	
	/** ファイル名 */
	public String name;

}
