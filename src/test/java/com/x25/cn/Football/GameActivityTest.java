/*
 * Plays GameActivity under Robolectric: start builds it from the extras MainActivity sends and
 * pulls the private gameView out by reflection, and frames advances the looper clock so the view's
 * frame loop runs. Most tests let the random opening board settle, lay a known board, and feed
 * taps or D-pad keys. They then check the board, scores, dialogs, Store records, media players and
 * the lines logged under the SDK classes' tags. Store is the app's own, so a record saved before a
 * start is what that start reads.
 */
package com.x25.cn.Football;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest
{
	private final Context app = RuntimeEnvironment.getApplication();
	private final Store store = new Store(app);
	private ActivityController<GameActivity> controller;
	private GameActivity game;
	private GameView view;

	/**
	 * Robolectric's MediaPlayer shadow rejects a data source it has no info for, so both raw
	 * sounds are registered as 1000 ms long with no preparation delay before any activity starts.
	 */
	@Before
	public void registerMedia()
	{
		for (int id : new int[] {R.raw.music, R.raw.effect})
		{
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		// The flag is static and some tests clear it, so each test starts with it on; while it is
		// on, the game asks for a popup ad.
		MainActivity.bLoadAd = true;
	}

	/** Starts the game with the extras MainActivity and the game's own dialogs pass. */
	private void start(int difficulty, int pass, int totalScore) throws Exception
	{
		start(new Intent(app, GameActivity.class).putExtra("difficulty", difficulty)
				.putExtra("pass", pass).putExtra("totalScore", totalScore));
	}

	private void start(Intent intent) throws Exception
	{
		// setup runs create, start and resume and makes the window visible, so the view is laid
		// out and its opening animation is under way.
		controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
		game = controller.get();
		view = (GameView) field(game, "gameView");
	}

	private static Object field(Object owner, String name) throws Exception
	{
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	private MediaPlayer player(String name) throws Exception
	{
		return (MediaPlayer) field(game.music, name);
	}

	/** Runs the frame loop, one frame each 10 ms. */
	private void frames(int n)
	{
		ShadowLooper.idleMainLooper(n * 10L, TimeUnit.MILLISECONDS);
	}

	private void settle()
	{
		// Waits out falls, clears and swap moves; it would loop forever if the view never came to
		// rest.
		while (view.isDown || view.isClear || view.moveFrame != 0)
		{
			frames(1);
		}
	}

	/** Settles, then lays a board with no run of three: in row 8 only cell 2 breaks a run of five 5s, and the 5 sits above it. */
	private void layBoard()
	{
		settle();
		for (int i = 0; i < 8; i++)
		{
			for (int j = 0; j < 9; j++)
			{
				// Neighbours along j differ by 2 and along i by 1, mod 6, so no two adjacent cells
				// match: cell [3][8] gets (3 + 16) % 6 + 1 = 2 before the override.
				view.body[i][j] = (i + 2 * j) % 6 + 1;
			}
		}
		// Row 8 then reads 5, 5, 2, 5, 5 for x 0 to 4, and the cells around the new 5s still form
		// no run of three.
		view.body[0][8] = view.body[1][8] = view.body[3][8] = view.body[4][8] = view.body[2][7] = 5;
		view.body[2][8] = 2;
		// Bursts left by the random start's clears are drawn over the board until painted away.
		view.bomb.vector.clear();
	}

	private void tap(int x, int y)
	{
		// Cells are 40 px with the board 60 px down; the +20 aims at a cell's centre, so tap(2, 8)
		// lands at (100, 400).
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x * 40 + 20, 60 + y * 40 + 20, 0));
	}

	/** Swaps the 5 laid above row 8 into it, then runs the swap's frames. */
	private void swapIntoTheRunOfFive()
	{
		// The board is indexed [x][y]: this selects the 5 at [2][7] and swaps it with the 2 at
		// [2][8].
		tap(2, 7);
		tap(2, 8);
		frames(8);
	}

	private void key(int code)
	{
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	private static int[][] copy(int[][] board)
	{
		int[][] c = new int[board.length][];
		for (int i = 0; i < board.length; i++)
		{
			c[i] = board[i].clone();
		}
		return c;
	}

	private Bitmap draw()
	{
		Bitmap screen = Bitmap.createBitmap(320, 420, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		return screen;
	}

	private void press(AlertDialog dialog, int button)
	{
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Asserts that the game started GameActivity again with these extras. */
	private Intent assertStarted(int difficulty, int pass, int totalScore)
	{
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(difficulty, intent.getIntExtra("difficulty", -1));
		assertEquals(pass, intent.getIntExtra("pass", -1));
		assertEquals(totalScore, intent.getIntExtra("totalScore", -1));
		return intent;
	}

	private AlertDialog dialogAfterFrame()
	{
		frames(1);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void boardFillsWithTheDifficultysKindsAndClearsRuns() throws Exception
	{
		for (int difficulty = 0; difficulty < 3; difficulty++)
		{
			start(difficulty, 1, 0);
			view.random = new Random(difficulty);
			settle();
			Set<Integer> kinds = new HashSet<Integer>();
			for (int i = 0; i < 8; i++)
			{
				for (int j = 0; j < 9; j++)
				{
					kinds.add(view.body[i][j]);
					assertFalse(j > 1 && view.body[i][j] == view.body[i][j - 1] && view.body[i][j] == view.body[i][j - 2]);
					assertFalse(i > 1 && view.body[i][j] == view.body[i - 1][j] && view.body[i][j] == view.body[i - 2][j]);
				}
			}
			Set<Integer> expected = new HashSet<Integer>();
			// Difficulty d uses kinds 1 to 2d + 6, so 6, 8 and 10 kinds, and every kind is
			// expected somewhere on the board.
			for (int k = 1; k <= difficulty * 2 + 6; k++)
			{
				expected.add(k);
			}
			assertEquals(expected, kinds);
		}
	}

	@Test
	public void touchSwapsClearScoreAndShowTheBonus() throws Exception
	{
		start(0, 1, 0);
		// Just after start the opening board is still animating, so this tap is expected to select
		// nothing.
		tap(3, 3);
		assertFalse("input mid-animation is ignored", view.isSelected);
		layBoard();
		int[][] board = copy(view.body);
		int before = view.gameScore;
		int bombs = view.bomb.vector.size();

		tap(3, 3);
		tap(3, 3);
		assertFalse("a tap on the selected cell deselects", view.isSelected);
		// Cells [0][0] and [1][0] hold 1 and 2, a swap that makes no run, so 16 frames later the
		// board is back as laid.
		tap(0, 0);
		tap(1, 0);
		frames(16);
		assertArrayEquals("no match swaps back", board, view.body);
		assertEquals(before, view.gameScore);

		swapIntoTheRunOfFive();
		assertEquals("5 cells: 50 and a bonus of 2*(1+2)", before + 56, view.gameScore);
		assertEquals(bombs + 5, view.bomb.vector.size());
		frames(1);
		// The shown score counts up toward gameScore over the following frames: 29 of the 56 after
		// one frame, all of it after ten more.
		assertEquals(before + 29, view.iDisScore);
		draw();
		LinearLayout toast = (LinearLayout) ShadowToast.getLatestToast().getView();
		assertEquals("+ and the digit 6", 2, toast.getChildCount());
		frames(10);
		assertEquals(before + 56, view.iDisScore);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void dpadMovesSelectsAndSwaps() throws Exception
	{
		start(0, 1, 0);
		layBoard();
		int[][] board = copy(view.body);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(view.isExchange);
		assertEquals(board[1][0], view.body[0][0]);
		frames(7);
		// Native graphics mode makes draw paint real pixels; (30, 80) lies inside row 0's first
		// cell, which spans 60 to 100 px down.
		assertEquals("7 frames of 8 bring the block from cell 1 to 5 px from cell 0's edge", Color.rgb(255, 140, 0), draw().getPixel(30, 80));
		frames(9);
		assertArrayEquals(board, view.body);

		for (int i = 0; i < 6; i++)
		{
			key(KeyEvent.KEYCODE_DPAD_RIGHT);
		}
		// The cursor ends the swap on column 1, so six presses bring it to 7, the last column.
		assertEquals(7, view.currentX);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertFalse("an edge move drops the selection", view.isSelected || view.isExchange);
		assertEquals(0, view.currentX);
		assertArrayEquals(board, view.body);
	}

	@Test
	public void timeUpSavesOnlyABeatenRecordOfTheDifficulty() throws Exception
	{
		start(0, 1, 0);
		// 100 frames are one second; the progress bar is expected to show curProgress exactly, and
		// the time to have run down.
		frames(100);
		assertEquals(view.curProgress, view.pb.getProgress());
		assertTrue(view.curProgress <= 94000);

		// Records are kept per difficulty under "score" plus the difficulty, and the totalScore of
		// 500 carried in is what is compared.
		store.save("score2", 1000);
		start(2, 1, 500);
		view.curProgress = 10;
		AlertDialog dialog = dialogAfterFrame();
		assertEquals(view.ST_STOP, view.gameState);
		assertTrue(shadowOf(dialog).getMessage().toString().contains("历史最高分是：1000"));
		assertEquals(1000, store.load("score2"));
		press(dialog, AlertDialog.BUTTON_NEUTRAL);
		assertTrue(game.isFinishing());

		store.save("score2", 100);
		start(2, 1, 500);
		view.curProgress = 10;
		dialog = dialogAfterFrame();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("新记录：500"));
		assertEquals(500, store.load("score2"));
		assertEquals(0, store.load("score0"));
		int ads = ShadowLog.getLogsForTag("AdcocoaPopupAd").size();
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		// Restarting from the time-up dialog goes back to pass 1 with score 0 and opens one more
		// popup ad.
		assertStarted(2, 1, 0);
		assertEquals(ads + 1, ShadowLog.getLogsForTag("AdcocoaPopupAd").size());
	}

	@Test
	public void levelPassStartsTheNextLevelWithLessTime() throws Exception
	{
		start(1, 3, 700);
		// The expected times fall 5000 per pass: 85000 at pass 3, 80000 at pass 4.
		assertEquals(85000, view.progressTime);
		// A score of 2000 is expected to pass the level on the next frame; the next start gets
		// pass 4 and 700 + 2000 = 2700.
		view.gameScore = 2000;
		AlertDialog dialog = dialogAfterFrame();
		int ads = ShadowLog.getLogsForTag("AdcocoaPopupAd").size();
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent next = assertStarted(1, 4, 2700);
		assertEquals(ads + 1, ShadowLog.getLogsForTag("AdcocoaPopupAd").size());
		start(next);
		assertEquals(80000, view.progressTime);

		start(0, 25, 0);
		// A pass above 19 is expected to be held at 19, where the time is 5000.
		assertEquals(19, view.pass);
		assertEquals(5000, view.progressTime);
		view.gameScore = 2000;
		press(dialogAfterFrame(), AlertDialog.BUTTON_NEUTRAL);
		assertTrue(game.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void topScoreOfTheDifficultyIsShownAfterItsLabel() throws Exception
	{
		store.save("score1", 1234);
		start(1, 1, 0);
		assertEquals(1234, view.topScore);
		Bitmap screen = draw();
		// (215, 20) is inside the label drawn 80 px wide from x 160; (245, 20) is just past its
		// end at 240, where the record's first digit starts.
		assertEquals("the label, 80 wide from 160", Color.rgb(250, 120, 60), screen.getPixel(215, 20));
		assertEquals("the digit 1 after it", Color.rgb(255, 233, 25), screen.getPixel(245, 20));
	}

	@Test
	public void gameMenuRestartsPausesAndSwitchesMusic() throws Exception
	{
		start(1, 2, 300);
		// RoboMenu lets the test build the game's menu and pick items by id: 1 pauses and resumes,
		// 2 turns the music off and on, 0 restarts.
		Menu menu = new RoboMenu(game);
		game.onCreateOptionsMenu(menu);
		game.onOptionsItemSelected(menu.findItem(1));
		int left = view.curProgress;
		frames(50);
		assertEquals(left, view.curProgress);
		game.onOptionsItemSelected(menu.findItem(1));
		frames(5);
		assertTrue(view.curProgress < left);

		MediaPlayer music = player("mp_bg");
		game.onOptionsItemSelected(menu.findItem(2));
		assertFalse(music.isPlaying());
		game.onOptionsItemSelected(menu.findItem(2));
		assertTrue(music.isPlaying());

		game.onOptionsItemSelected(menu.findItem(0));
		assertStarted(1, 1, 0);
		assertTrue(game.isFinishing());
	}

	@Test
	public void soundPlaysWhenOnAndIsRemadeOnResume() throws Exception
	{
		start(0, 1, 0);
		MediaPlayer music = player("mp_bg");
		assertTrue(music.isPlaying() && music.isLooping());
		controller.pause();
		// Pausing releases the background player, which leaves it in the END state; resume builds
		// a new one and starts it.
		assertEquals(ShadowMediaPlayer.State.END, ((ShadowMediaPlayer) Shadow.extract(music)).getState());
		controller.resume();
		assertNotSame(music, player("mp_bg"));
		assertTrue(player("mp_bg").isPlaying());
		layBoard();
		swapIntoTheRunOfFive();
		assertTrue(player("mp_effect").isPlaying());

		store.save("music", 1);
		store.save("effect", 1);
		start(0, 1, 0);
		assertFalse(player("mp_bg").isPlaying());
		layBoard();
		swapIntoTheRunOfFive();
		assertFalse(player("mp_effect").isPlaying());
	}

	@Test
	public void popupAdAndAnalyticsFollowTheActivity() throws Exception
	{
		start(0, 1, 0);
		// One popup-ad log per start while bLoadAd is on; with it off, the second start adds none.
		assertEquals(1, ShadowLog.getLogsForTag("AdcocoaPopupAd").size());
		controller.pause();
		assertEquals("onResume " + GameActivity.class.getName(), ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
		assertEquals("onPause " + GameActivity.class.getName(), ShadowLog.getLogsForTag("MobclickAgent").get(1).msg);
		MainActivity.bLoadAd = false;
		start(0, 1, 0);
		assertEquals(1, ShadowLog.getLogsForTag("AdcocoaPopupAd").size());
	}

	@Test
	public void bombDropsAPointOnceShrunkPastHalfItsWidth()
	{
		Bomb bomb = new Bomb(new Bitmap[] {Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)}, 320, 420);
		bomb.add(0, 0, 0);
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 420, Bitmap.Config.ARGB_8888));
		// Ten paints leave the burst in place; after the eleventh, move drops it.
		for (int i = 0; i < 10; i++)
		{
			bomb.paint(canvas, new Paint());
		}
		bomb.move();
		assertEquals(1, bomb.vector.size());
		bomb.paint(canvas, new Paint());
		bomb.move();
		assertEquals(0, bomb.vector.size());
	}
}
