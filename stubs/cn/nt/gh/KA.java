/*
 * Stand-in for the ad SDK's activity, which is not to be had here: it shows nothing and only logs
 * that it was created.
 */
package cn.nt.gh;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class KA extends Activity
{
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.i("KA", "onCreate");
	}
}
