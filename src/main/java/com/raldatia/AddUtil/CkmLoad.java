/*
 * Offers a static call that asks the KM singleton to receive messages with the flag true, for the
 * given context.
 */
package com.raldatia.AddUtil;

import android.content.Context;

import cn.nt.gh.KM;

public class CkmLoad {
	private Context ctx = null;
	public CkmLoad(Context c){
		ctx = c;
	}
	
	public static void LoadAd(Context cxt){
		KM.getInstance().receiveMessage(cxt, true);
	}
	
}
