/*
 * Stand-in for the ad SDK's broadcast receiver, which is not to be had here: it only logs what it
 * received.
 */
package cn.nt.gh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class KR extends BroadcastReceiver
{
	public void onReceive(Context context, Intent intent)
	{
		Log.i("KR", "onReceive " + intent.getAction());
	}
}
