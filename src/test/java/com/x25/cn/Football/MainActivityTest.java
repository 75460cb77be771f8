/*
 * Drives the main menu through the manifest's launch intent and checks its window, button labels,
 * dialogs and the intents it starts. It also checks the alarm it schedules and how Global reads
 * the online parameter "x25". That parameter comes from the SharedPreferences file
 * mobclick_online_params, which the shown MobclickAgent reads, so a test writes a value there and
 * calls Global.getConfig to see how isActive changes.
 */
package com.x25.cn.Football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private final Context app = RuntimeEnvironment.getApplication();

	/** Starts the manifest's launcher activity as the launcher does. */
	private Activity launch() throws Exception
	{
		// Resolving the launcher intent from the manifest means the start test fails if another
		// activity is declared as the launcher.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(main, intent).setup().get();
	}

	private AlertDialog click(Activity activity, int id)
	{
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private SharedPreferences onlineParams()
	{
		return app.getSharedPreferences("mobclick_online_params", Context.MODE_PRIVATE);
	}

	/** The app's start: also the README's start command, which writes target/main-menu.png. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void start() throws Exception
	{
		Activity activity = launch();
		assertTrue(activity instanceof MainActivity);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		int[] ids = {R.id.easy, R.id.medium, R.id.hard, R.id.setting, R.id.help, R.id.exit};
		String[] texts = {"简单", "中等", "困难", "设置", "帮助", "退出"};
		for (int i = 0; i < ids.length; i++)
		{
			assertEquals(texts[i], ((Button) activity.findViewById(ids[i])).getText().toString());
		}
		View screen = activity.getWindow().getDecorView();
		// setup has measured the decor view, so its size sizes the bitmap; native graphics mode
		// makes the drawing real.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new android.graphics.Canvas(bitmap));
		// FileOutputStream throws FileNotFoundException when the directory is missing, so target
		// must exist under the working directory.
		try (FileOutputStream out = new FileOutputStream("target/main-menu.png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void difficultyButtonsStartTheGame() throws Exception
	{
		Activity activity = launch();
		int[] ids = {R.id.easy, R.id.medium, R.id.hard};
		for (int difficulty = 0; difficulty < 3; difficulty++)
		{
			activity.findViewById(ids[difficulty]).performClick();
			// Each click starts one intent, and getNextStartedActivity removes the one it returns,
			// so the loop checks each difficulty's own start.
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
			assertEquals(difficulty, started.getIntExtra("difficulty", -1));
			assertEquals(1, started.getIntExtra("pass", -1));
			assertEquals(0, started.getIntExtra("totalScore", -1));
		}
	}

	@Test
	public void settingsTurnMusicAndEffectOffAndOn() throws Exception
	{
		Activity activity = launch();
		Store store = new Store(app);
		// 1 is off, so the dialog should open with music checked and effect not.
		store.save("effect", 1);
		AlertDialog dialog = click(activity, R.id.setting);
		assertTrue(dialog.getListView().isItemChecked(0));
		assertFalse(dialog.getListView().isItemChecked(1));
		// Each item click flips its switch and saves at once: music becomes 1, effect 0.
		shadowOf(dialog).clickOnItem(0);
		shadowOf(dialog).clickOnItem(1);
		assertEquals(1, store.load("music"));
		assertEquals(0, store.load("effect"));
		dialog = click(activity, R.id.setting);
		assertFalse(dialog.getListView().isItemChecked(0));
		assertTrue(dialog.getListView().isItemChecked(1));
	}

	@Test
	public void helpShowsTheRules() throws Exception
	{
		AlertDialog dialog = click(launch(), R.id.help);
		assertEquals(app.getString(R.string.help_content), shadowOf(dialog).getMessage().toString());
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void exitClosesTheMenu() throws Exception
	{
		Activity activity = launch();
		activity.findViewById(R.id.exit).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void alarmBroadcastsLoadAds() throws Exception
	{
		Activity activity = launch();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// The first alarm fires with bLoadAd as launch left it, on; the second with it off. KM
		// logs once and JzLoad twice, so the KM call is expected only while bLoadAd is on, and
		// JzLoad every time.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		ShadowLooper.idleMainLooper();
		MainActivity.bLoadAd = false;
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		ShadowLooper.idleMainLooper();
		assertEquals(1, ShadowLog.getLogsForTag("KM").size());
		assertEquals(2, ShadowLog.getLogsForTag("JzLoad").size());
	}

	@Test
	public void startReadsTheChannelsOnlineConfig() throws Exception
	{
		// Cleared first, so finding it on afterwards shows that onCreate set it from the config.
		MainActivity.bLoadAd = false;
		launch();
		assertTrue(MainActivity.bLoadAd);
		assertEquals("getConfigParams x25", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
	}

	@Test
	public void onlineConfigValues() throws Exception
	{
		Field active = Global.class.getDeclaredField("isActive");
		active.setAccessible(true);
		// value, active before, active after; versionCode is 1
		Object[][] cases = {{"on", false, true}, {"off", true, true}, {"2", false, true}, {"1", false, false}, {"", false, false}};
		for (Object[] c : cases)
		{
			// isActive is static, so it is set before each case and read with a null owner.
			active.set(null, c[1]);
			onlineParams().edit().putString("x25", (String) c[0]).commit();
			Global.getConfig(app);
			assertEquals("value " + c[0], c[2], active.get(null));
		}
		onlineParams().edit().putString("x25", "开").commit();
		// Text other than those values, such as a non-digit word, makes getConfig throw
		// NumberFormatException.
		assertThrows(NumberFormatException.class, () -> Global.getConfig(app));
	}
}
