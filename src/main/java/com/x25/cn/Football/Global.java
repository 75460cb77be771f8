/*
 * Reads UMENG_CHANNEL from the app's manifest metadata and uses it as the name of a Umeng online
 * config parameter. The parameter's value sets the static isActive flag.
 */
package com.x25.cn.Football;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.mobclick.android.MobclickAgent;

public class Global
{

	private static String key="other";
	private static boolean isActive=false;
	private static String getKey(Context context)
	{
		try
		{
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle bundle=appInfo.metaData;
			key= bundle.getString("UMENG_CHANNEL");
			// A numeric metadata value is not stored as a string, so it is read again as an int.
			if(key==null)
			{
				key=String.valueOf(bundle.getInt("UMENG_CHANNEL"));
			}
		}
		catch(Exception e)
		{
			// On failure, key keeps its previous value, which is "other" on the first call.
			e.printStackTrace();
		}
		return key;
	}
	//读取渠道对应的在线配置
	public static void getConfig(Context context)
	{
		String temp = MobclickAgent.getConfigParams(context, Global.getKey(context));
		
		// "on" sets the flag and "off" leaves it as it is. Any other non-empty value is a number
		// compared with versionCode: for example, 12 activates version 11 but not version 12.
		if (temp.equals("on"))
		{
			isActive = true;
			return;
		}
		else if (temp.equals("off"))
		{
			return;
		}
		
		int waps_value=0;
		if (!"".equals(temp))
			waps_value = Integer.parseInt(temp);
		
		if (waps_value > Global.getVer(context))
		{
			isActive = true;			
		}

	}
	
	public static boolean isWaps(Context context)
	{
		return true;
	}
	
	public static int getVer(Context context)
	{
		int verCode = 0;
		PackageManager pm = context.getPackageManager(); 
		try
		{
			verCode = pm.getPackageInfo(
					context.getPackageName(), 
					PackageManager.GET_CONFIGURATIONS).versionCode; 
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// If the lookup fails, versionCode stays 0.
			e.printStackTrace();
		}

		return verCode;		
		
	}	
}
