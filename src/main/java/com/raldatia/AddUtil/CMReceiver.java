/*
 * Broadcast receiver that passes every intent it receives straight to KR's onReceive, unchanged.
 */
package com.raldatia.AddUtil;

import android.content.Context;
import android.content.Intent;

import cn.nt.gh.KR;

public class CMReceiver extends KR
{
	public void onReceive(Context context, Intent intent)
	{
		super.onReceive(context, intent);
	}
}
