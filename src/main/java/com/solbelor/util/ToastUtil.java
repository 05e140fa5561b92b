/*
 * Shows a short toast in the given context, with text taken from a string resource id or given
 * directly.
 */
package com.solbelor.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void alertShort(Context ctx, int resId) {
		Toast.makeText(ctx, resId, Toast.LENGTH_SHORT).show();
	}

	public static void alertShort(Context ctx, String text) {
		Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
	}
}
