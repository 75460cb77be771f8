/*
 * Checks that CMActivity, CMReceiver and CMService are declared in the manifest, and that creating
 * or invoking each one leads to a first log line under the tags KA, KR and KS.
 */
package com.raldatia.AddUtil;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SdkComponentsTest
{
	@Test
	public void declaredComponentsHandOnToTheSdk() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		PackageManager pm = context.getPackageManager();
		// Each lookup throws PackageManager.NameNotFoundException when the component is not
		// declared, which fails the test.
		pm.getActivityInfo(new ComponentName(context, CMActivity.class), 0);
		pm.getReceiverInfo(new ComponentName(context, CMReceiver.class), 0);
		pm.getServiceInfo(new ComponentName(context, CMService.class), 0);

		Robolectric.buildActivity(CMActivity.class).create();
		Intent intent = new Intent("cn.nt.gh.TEST").setClass(context, CMReceiver.class);
		context.sendBroadcast(intent);
		// The broadcast is delivered through the main looper, so idling it runs onReceive before
		// the asserts.
		ShadowLooper.idleMainLooper();
		Robolectric.buildService(CMService.class).create();

		assertEquals("onCreate", ShadowLog.getLogsForTag("KA").get(0).msg);
		assertEquals("onReceive cn.nt.gh.TEST", ShadowLog.getLogsForTag("KR").get(0).msg);
		assertEquals("onCreate", ShadowLog.getLogsForTag("KS").get(0).msg);
	}
}
