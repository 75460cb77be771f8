/*
 * Stand-in for the ad SDK's message loader, which is not to be had here: it loads no ad and only
 * logs what it was asked.
 */
package cn.nt.gh;

import android.content.Context;
import android.util.Log;

public class KM
{
	private static final KM instance = new KM();

	public static KM getInstance()
	{
		return instance;
	}

	public void receiveMessage(Context context, boolean load)
	{
		Log.i("KM", "receiveMessage " + load);
	}
}
