/*
 * Stores values in a private preferences file. Booleans are stored as booleans, null removes the
 * key, and anything else is stored as its toString text. get picks the reader from the type of the
 * default value.
 */
package com.telvanex.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写: 布尔按布尔, 其余按字符串存取 (看值或默认值的类型)。
 */
public class SFSSharedpreferences {
	private static final String FILE_NAME = "sfs_share_data";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void put(Context context, String key, Object object) {
		SharedPreferences.Editor editor = sp(context).edit();
		// Example: put(ctx, "n", 5) stores the string "5", and reading it back yields a String,
		// not an Integer.
		if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object == null) {
			editor.remove(key);
		} else {
			editor.putString(key, object.toString());
		}
		// commit writes synchronously before returning.
		editor.commit();
	}

	public static Object get(Context context, String key, Object defaultObject) {
		SharedPreferences sp = sp(context);
		if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else {
			// The default must be a String or null; any other type fails this cast.
			return sp.getString(key, (String) defaultObject);
		}
	}
}
