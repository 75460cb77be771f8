/*
 * Stand-in for the ad SDK's popup ad, which is not to be had here: it shows no ad and only logs
 * that one was asked for.
 */
package com.adcocoa.sdk;

import android.content.Context;
import android.util.Log;

public class AdcocoaPopupAd
{
	public static void open(Context context, Object listener)
	{
		Log.i("AdcocoaPopupAd", "open " + context.getClass().getName());
	}
}
