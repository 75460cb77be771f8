/*
 * On any broadcast, loads the CkmLoad ad when MainActivity.bLoadAd is set, and calls JzLoad.LoadAd
 * with 10 every time.
 */
package com.x25.cn.Football;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jz.JzAd.JzLoad;

import com.raldatia.AddUtil.CkmLoad;

public class OnTimeup extends BroadcastReceiver
{
    
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if(MainActivity.bLoadAd==true)
		{
			CkmLoad.LoadAd(context);
		}
		JzLoad.LoadAd(10, context);
    }

}
