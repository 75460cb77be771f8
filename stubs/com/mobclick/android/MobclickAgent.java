/*
 * Stand-in for the analytics SDK's MobclickAgent, which is not to be had here: it logs what it is
 * asked, and answers an online parameter from the ones this app has received, kept in the
 * SharedPreferences file "mobclick_online_params"; "" when none was received.
 */
package com.mobclick.android;

import android.content.Context;
import android.util.Log;

public class MobclickAgent
{
	private static final String TAG = "MobclickAgent";

	public static void onResume(Context context)
	{
		Log.i(TAG, "onResume " + context.getClass().getName());
	}

	public static void onPause(Context context)
	{
		Log.i(TAG, "onPause " + context.getClass().getName());
	}

	public static String getConfigParams(Context context, String key)
	{
		Log.i(TAG, "getConfigParams " + key);
		return context.getSharedPreferences("mobclick_online_params", Context.MODE_PRIVATE).getString(key, "");
	}
}
