/*
 * Hosts one football level. It reads difficulty, pass and totalScore from the launching intent,
 * builds a GameView sized from the screen width, and stacks a time bar, the game view and a bottom
 * image strip vertically. Each pass shortens the view's time limit by 5000. onResume reloads the
 * top score, restarts the view loop and creates a new Sound, which onPause releases. The options
 * menu restarts the game, toggles pause or toggles the music.
 */
package com.x25.cn.Football;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.adcocoa.sdk.AdcocoaPopupAd;
import com.mobclick.android.MobclickAgent;

public class GameActivity extends Activity
{

	private GameView gameView;
	private int ipbH=20;
	private int iViewH=628;
	private Store store;
	public Sound music;
	public static final String MYPREFS = "X25";
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		WindowManager wm=this.getWindowManager();
		Display disp = wm.getDefaultDisplay();
		
		// The view keeps a 420:320 height-to-width ratio. For example, a 480-wide screen gives a
		// 630-pixel view and a 15 dip bar.
		iViewH=disp.getWidth()*420/320;
		ipbH=disp.getWidth()*10/320;
		
		Log.e("www", iViewH+"");
		Log.e("hhh", ipbH+"");
		Intent intent = getIntent();
		Bundle bundle=intent.getExtras();
		int difficulty=bundle.getInt("difficulty");
		gameView=new GameView(GameActivity.this,disp.getWidth(),iViewH,difficulty);
		gameView.totalScore=bundle.getInt("totalScore");
		gameView.pass=bundle.getInt("pass");
		if(gameView.pass>=20)
		{
			gameView.pass=19;
		}
		// Example: pass 3 subtracts 15000. Capping pass at 19 limits the reduction to 95000.
		gameView.progressTime-=5000*gameView.pass;
		gameView.curProgress=gameView.progressTime;
		
		LinearLayout ll=new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundColor(Color.CYAN);
	    //显示时间条
		LinearLayout ll_proBar=new LinearLayout(this);
		gameView.pb=new ProgressBar(this,null,android.R.attr.progressBarStyleHorizontal);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,this.dipToPx(ipbH));
		gameView.pb.setLayoutParams(lp);
		// The bar's maximum is the shortened limit, so the bar starts full.
		gameView.pb.setMax(gameView.progressTime);
		gameView.pb.setProgress(gameView.curProgress);
		gameView.pb.setSecondaryProgress(0);
		ll_proBar.addView(gameView.pb);
		ll.addView(ll_proBar);
		//显示球场
		LinearLayout ll_game=new LinearLayout(this);
		LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, iViewH);   
		ll_game.setLayoutParams(lp_ll);
		ll_game.addView(gameView);
		
		ll.addView(ll_game);
		//显示广告
		LinearLayout ad_ll1=new LinearLayout(this);
		// The bottom strip takes whatever height is left after the bar and the game view.
		ad_ll1.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,disp.getHeight()-iViewH-this.dipToPx(ipbH)));
		ad_ll1.setBackgroundResource(R.drawable.bottom);
		ll.addView(ad_ll1);
		
		setContentView(ll);	
		store=new Store(GameActivity.this);
		// The popup ad opens only when MainActivity's flag is set.
		if(MainActivity.bLoadAd==true)
		{
			AdcocoaPopupAd.open(this , null);
		}

		
	}
	 /**
     * 根据手机的分辨率从 dip 的单位 转成为 px
     */
    public int dipToPx(int dpValue) {
            final float scale = getDisplayMetrics().density;
            // Adding 0.5 rounds before truncation. For example, 15 dip at density 1.5 gives 22.5 +
            // 0.5 = 23.
            return (int) (dpValue * scale + 0.5f);
    }

    public DisplayMetrics getDisplayMetrics(){
            return getResources().getDisplayMetrics();
    }
	protected void onPause()
	{
		super.onPause();
		// Removes pending posts of gameView as a Runnable, so its loop stops while the activity is
		// paused.
		gameView.removeCallbacks(gameView);
		// onResume builds a new Sound, so each resume's player is released here.
		music.destroyBg();  //暂停时清理资源
		MobclickAgent.onPause(this);

	}
	protected void onResume() {
		super.onResume();
		loadPreferences();
		// loadPreferences runs first so that topScore is current when the loop resumes.
		gameView.run();
		music=new Sound(GameActivity.this);
		// A stored 0, which is also the default when nothing was saved, means music is on.
		int isMusic=store.load("music");
		if(isMusic==0)
		{
			music.playBg();
		}
		
		MobclickAgent.onResume(this);
	}
	protected void onDestroy()
	{
		super.onDestroy();
	}
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0,"重新游戏")
			.setIcon(R.drawable.restart);
		menu.add(0, 1, 1,"暂停/继续")
			.setIcon(R.drawable.pause);
		menu.add(0, 2, 2,"声音设置")
			.setIcon(R.drawable.music);
		
		
		
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem mi) {
		switch (mi.getItemId()) {
//		重新开始
        case 0:
        	// Relaunches this activity at the same difficulty with pass 1 and score 0, then
        	// finishes the current instance.
        	Intent intent = new Intent(GameActivity.this, GameActivity.class);
        	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	intent.putExtra("difficulty", gameView.difficulty); 
        	intent.putExtra("pass",1); 
        	intent.putExtra("totalScore",0);
        	startActivity(intent);
        	finish();
            break;
        case 1://暂停、继续
        	if (gameView.gameState == gameView.ST_PAUSE)
			{
        		gameView.toState(gameView.ST_PLAYING);
			}
        	else
			{
        		gameView.toState(gameView.ST_PAUSE);
			}
            break;
        case 2://声音设置
        	music.switchBg();
        	break;
		}
		return false;
	}
	public void loadPreferences()
    {
            // The top score is kept per difficulty under "score" followed by the difficulty
            // number.
            gameView.topScore = store.load("score"+gameView.difficulty);
    }
}
