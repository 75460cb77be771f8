/*
 * Wraps two MediaPlayers built from raw resources: a looping background track and a one-shot
 * effect. Playback errors are caught and printed. switchBg toggles the background track between
 * paused and playing.
 */
package com.x25.cn.Football;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public class Sound
{
	private MediaPlayer mp_bg;
	private MediaPlayer mp_effect;	
	public int isMusic;
	private Context context;
	public Sound(Context c)
	{
		context=c;
		initMp();
	}
	public void initMp()
	{
		mp_bg = MediaPlayer.create(context, R.raw.music);
		mp_effect = MediaPlayer.create(context, R.raw.effect);
	}
	public void playEffect()
	{
		try
		{
			mp_effect.start();   //开始播放
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}
	public void playBg()
	{
		try
		{
			mp_bg.setLooping(true);
			mp_bg.start();   //开始播放
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}

	}
	public void switchBg()
	{
		if (mp_bg.isPlaying())
		{
			mp_bg.pause();
			Log.v("pause","pause");
		}
		else
		{
			Log.v("playBg","playBg");
			playBg();
		}
	}
	public void destroyBg()
	{
		// A released player cannot be started again, so playing music needs a new Sound.
		mp_bg.release();
	}
	public void destroyEffect()
	{
		mp_effect.release();
	}

}
