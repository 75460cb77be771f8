/*
 * Stand-in for the ad SDK's service, which is not to be had here: it does no work and only logs
 * that it was created.
 */
package cn.nt.gh;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class KS extends Service
{
	public void onCreate()
	{
		super.onCreate();
		Log.i("KS", "onCreate");
	}

	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
