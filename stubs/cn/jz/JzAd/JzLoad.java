/*
 * Stand-in for the ad SDK's JzLoad, which is not to be had here: it loads no ad and only logs
 * that one was asked for.
 */
package cn.jz.JzAd;

import android.content.Context;
import android.util.Log;

public class JzLoad
{
	public static void LoadAd(int count, Context context)
	{
		Log.i("JzLoad", "LoadAd " + count);
	}
}
