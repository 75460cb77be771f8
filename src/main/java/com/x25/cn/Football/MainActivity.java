/*
 * Shows the full-screen main menu and routes its six buttons: the three difficulty buttons start
 * GameActivity at pass 1 with score 0, settings toggles two sound switches kept in Store, help
 * shows a dialog and exit finishes. Each create also reads the online config through Global,
 * copies Global.isWaps into bLoadAd, and schedules an hourly broadcast to OnTimeup.
 */
package com.x25.cn.Football;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class MainActivity extends Activity implements View.OnClickListener
{

	/**
	 * Static and public, so other classes and the tests read and set it; every onCreate overwrites
	 * it.
	 */
	public static boolean bLoadAd=false;
	private Store store;
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		store=new Store(MainActivity.this);
		Global.getConfig(this);
		bLoadAd=Global.isWaps(this);
		//定时加载广告
		PendingIntent pi=PendingIntent.getBroadcast(this,0,new Intent(this,OnTimeup.class),0);
		AlarmManager am=(AlarmManager)getSystemService(ALARM_SERVICE);
		// RTC does not wake the device, and the first alarm fires at once. Each create builds an
		// equal PendingIntent (same request code and intent), so the new repeating alarm replaces
		// the earlier one instead of adding another.
		am.setRepeating(AlarmManager.RTC,System.currentTimeMillis(),AlarmManager.INTERVAL_HOUR,pi);
		int[] ids={R.id.easy,R.id.medium,R.id.hard,R.id.setting,R.id.help,R.id.exit};
		for(int id : ids)
		{
			findViewById(id).setOnClickListener(this);
		}
	}
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.easy:
			startGame(0);
			break;
		case R.id.medium:
			startGame(1);
			break;
		case R.id.hard:
			startGame(2);
			break;
		case R.id.setting://声音设置, 0 为开
			final String[] keys={"music","effect"};
			// A switch is on when its key holds 0; in the tests a key never saved loads 0, so
			// sound starts on.
			boolean[] checked={store.load("music")==0,store.load("effect")==0};
			new AlertDialog.Builder(this)
			.setTitle(R.string.setting)
			.setMultiChoiceItems(new String[]{"背景音乐","消除音效"},checked,
			new DialogInterface.OnMultiChoiceClickListener() {
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				// which indexes keys in the same order as the labels, and each toggle is saved at
				// once, so the OK button only closes the dialog.
				store.save(keys[which], isChecked ? 0 : 1);
			}
			})
			.setPositiveButton(R.string.ok,null)
			.show();
			break;
		case R.id.help:
			new AlertDialog.Builder(this)
			.setTitle(R.string.help)
			.setMessage(R.string.help_content)
			.setPositiveButton(R.string.ok,null)
			.show();
			break;
		case R.id.exit:
			finish();
			break;
		}
	}
	private void startGame(int difficulty)
	{
		Intent intent = new Intent(MainActivity.this, GameActivity.class);
		intent.putExtra("difficulty", difficulty);
		intent.putExtra("pass",1);
		intent.putExtra("totalScore",0);
		startActivity(intent);
	}
}
