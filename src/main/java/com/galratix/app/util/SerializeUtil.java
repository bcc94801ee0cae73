/*
 * Stores one String in an app-private file through Java object serialization and reads it back;
 * failures are swallowed, so save may write nothing and load then returns null.
 */
package com.galratix.app.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * シリアライズクラス
 */
public class SerializeUtil {
	public SerializeUtil() {
		super();
	}

	public static void save( final Context context, final String targetObject,
			  final String targetFileName ) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;

		try {
			// MODE_PRIVATE replaces any existing file of that name rather than appending.
			fos = context.openFileOutput( targetFileName, Context.MODE_PRIVATE );
			oos = new ObjectOutputStream( fos );

			oos.writeObject( targetObject );
			oos.close();
			fos.close();
		} catch ( IOException | NullPointerException e ) {
			// 処理不要
		}
	}

	public static String load( final Context context, final String targetFileName ){
		String tar = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;

		try {
			fis = context.openFileInput( targetFileName );
			ois = new ObjectInputStream( fis );
			// A stored object that is not a String raises ClassCastException, which the catch
			// below does not handle.
			tar = (String)ois.readObject();
			ois.close();
			fis.close();
		}

		catch ( ClassNotFoundException | IOException e ) {
			// 処理不要
		}

		return tar;
	}
}
