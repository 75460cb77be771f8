/*
 * Runs a match-three board game on a custom Android view: an 8 by 9 grid of block kinds that the
 * player swaps by touch or D-pad, where lines of three or more equal blocks in a row or column are
 * cleared for points. run() is the tick loop. It reposts itself with postDelayed, spends the time
 * budget, calls logic() to step the fall, swap and clear animations, and invalidates so onDraw
 * paints the grid, scores and cursor. The flags isDown, isExchange, isReExchange and isClear,
 * together with moveFrame and clearFrame, form a state machine shared by logic, the input handlers
 * and the painter. A level ends in a dialog when the time runs out or when the level score reaches
 * the goal.
 */
package com.x25.cn.Football;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.adcocoa.sdk.AdcocoaPopupAd;

import java.util.Random;

public class GameView
	extends View
	implements Runnable
{
	/**
	 * Static, so every instance shares it, and each constructor call overwrites it with the real
	 * size; these values serve only until then.
	 */
	public static int SCREEN_W = 320;
	public static int SCREEN_H = 455;
	
	/**
	 * Milliseconds between ticks passed to postDelayed, and also the amount taken from curProgress
	 * on each tick.
	 */
	private int delay = 10;
	Paint paint = new Paint();
	//游戏状态:暂停,停止,游戏中
	final int ST_PAUSE = 0;
	final int ST_STOP = 1;
	final int ST_PLAYING = 2;
	
	/**
	 * Only ST_PLAYING is painted by onDraw and spends time in run; any other state just keeps
	 * redrawing.
	 */
	int gameState = ST_PLAYING;
	
	//方格边长
	int caseWidth = 40;
	final int BODY_W = 8;
	final int BODY_H = 9;

	Random random = new Random();
	final int moveSpeed = 9;//移动速度
	final int clearFrameMax = 8;//消除帧数最大值
	final int moveFrameMax = 8;//移动帧数最大值
	
	final int cursorW = 36;//选中框边长
	final int clearW = 30;//消除时的淡化块边长
	
	int blockCount = 10;//色块种类个数
	private Bitmap[] block;//色块文件
	private Bitmap[] stars = new Bitmap [10];
	int currentX = 0,
		currentY = 0;//光标坐标
	int selectedX,selectedY;//选中块的坐标
	/**
	 * Cell values: 0 is empty and 1..blockCount is a block kind drawn with block[value-1]. The
	 * grid starts all empty and is filled by the first falls, because isDown starts true.
	 */
	int[][] body = new int[BODY_W][BODY_H];
	//块的移动方向: 1-9 按九宫格排列表示块从哪个相邻格移入, 0 表示不动
	int[][] tempMove = new int[BODY_W][BODY_H];
	/**
	 * Cells marked by checkClear, which resets each mark to 0 in the same call.
	 */
	int[][] clear = new int[BODY_W][BODY_H];
	boolean isDown = true;//是否有块下落
	boolean isClear = false;//是否有块消除
	boolean isExchange = false;//是否有块交换
	boolean isReExchange = false;//是否有块回位换
	boolean isSelected = false;//是否有块被选中
	
	/**
	 * gameScore is this level's score, totalScore carries the earlier levels, and iDisScore is the
	 * shown part of gameScore, which eases toward it.
	 */
	int gameScore ;
	int totalScore;//总得分
	int iDisScore;
	int clearFrame;
	int moveFrame;
	/**
	 * Time budget in the same units as delay; the progress bar is fed curProgress.
	 */
	int progressTime = 100000;
	int curProgress = progressTime;
	int difficulty = 0;//难度等级
	int pass = 1;
	final int goalScore = 2000;
	/**
	 * Bonus from the last checkClear; paintPlaying shows it once in a toast and then zeroes it.
	 */
	private int awardScore;
	private int awardRate = 2;//奖励基本倍率
	public ProgressBar pb;
	Context context;
	
	//不同的坐标基点
	int beginDrawX ;
	int beginDrawY;
	private Bitmap cursor1, cursor2;
	private Bitmap imgNum01 ;
	private Bitmap bg;
	private Bitmap bmTop;
	private Bitmap bmBottom;
	int beginBottomY;
	 
	Bomb bomb;
	private Bitmap imgTopScore;
	private Bitmap imgScore;
	int topSpace;
	int scoreSpace;
	int topScore;
	private Store store;
	public GameView(Context con,int w,int h,int diff){
		super(con);
		context = con;
		setFocusable(true); 
		paint.setColor(Color.GRAY);
		paint.setTextSize(22);
		difficulty = diff;
		SCREEN_W = w;
		SCREEN_H = h;
		// Square cells that fit both ways, e.g. 480x800 gives min(60, 88) = 60.
		caseWidth = Math.min(SCREEN_W / BODY_W, SCREEN_H / BODY_H);
		
		loadBitmaps();
		beginDrawX = 0;
		// The board starts right below the top banner, and all board drawing and touch maths
		// offset from beginDrawX/beginDrawY.
		beginDrawY =  bmTop.getHeight(); 
		Log.e("beginDrawY", ""+ dipToPx( bmTop.getHeight() )+"_"+bmTop.getHeight());
		bomb = new Bomb(block,SCREEN_W,SCREEN_H);
		store = new Store(con);
	}

	public Bitmap createImage(Drawable tile,int w,int h){
		Bitmap bitmap = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		tile.setBounds(0,0,w,h);
		tile.draw(canvas);
		return bitmap;
	}
	public int dipToPx(int dip){
		// Scales a size given for a 320-pixel-wide layout to the real width, e.g. 10 on a 480-wide
		// screen gives 15.
		return (int)(dip * SCREEN_W/320.0f);
	}
	public void loadBitmaps(){
		Resources r = this.getResources();
		Bitmap mTop =  BitmapFactory.decodeResource(r, R.drawable.top);
		// Banners are stretched to screen width but keep their own height; the background fills
		// what remains below the top banner.
		bmTop = Bitmap.createScaledBitmap(mTop, SCREEN_W, mTop.getHeight(), true);
		
		Bitmap mBottom =  BitmapFactory.decodeResource(r, R.drawable.bottom);
		bmBottom = Bitmap.createScaledBitmap(mBottom, SCREEN_W, mBottom.getHeight(), true);
		
		Bitmap mBg =  BitmapFactory.decodeResource(r, R.drawable.bg);
		bg = Bitmap.createScaledBitmap(mBg, SCREEN_W, SCREEN_H - mTop.getHeight(), true);
		 
		cursor1 = BitmapFactory.decodeResource(r, R.drawable.cursor1); 
		cursor2 = BitmapFactory.decodeResource(r, R.drawable.cursor2); 
		imgNum01 = BitmapFactory.decodeResource(r, R.drawable.num01); 
		imgScore = BitmapFactory.decodeResource(r, R.drawable.imgscore);
		scoreSpace = imgScore.getWidth();
		imgTopScore = BitmapFactory.decodeResource(r, R.drawable.topscore);
		topSpace = imgTopScore.getWidth();
		
		stars[0] =  BitmapFactory.decodeResource(r, R.drawable.star0);
		stars[1] =  BitmapFactory.decodeResource(r, R.drawable.star1);
		stars[2] =  BitmapFactory.decodeResource(r, R.drawable.star2);
		stars[3] =  BitmapFactory.decodeResource(r, R.drawable.star3);
		stars[4] =  BitmapFactory.decodeResource(r, R.drawable.star4);
		stars[5] =  BitmapFactory.decodeResource(r, R.drawable.star5);
		stars[6] =  BitmapFactory.decodeResource(r, R.drawable.star6);
		stars[7] =  BitmapFactory.decodeResource(r, R.drawable.star7);
		stars[8] =  BitmapFactory.decodeResource(r, R.drawable.star8);
		stars[9] =  BitmapFactory.decodeResource(r, R.drawable.star9);
		 
		// Difficulty 0, 1 and 2 give 6, 8 and 10 kinds. Only 10 bitmaps exist, so a higher
		// difficulty overruns stars.
		blockCount = difficulty*2+6;
		block = new Bitmap[blockCount]; 
		//初始化所有的块对象
		for (int i = 0; i < blockCount; i++) {
			block[i] = stars[i];
		}
	}
	//设置游戏状态
	public void toState(int state) {
		gameState = state;
	}
	
	/*changing game status*/
	public void logic(){
		// Bomb effects advance on every tick, whatever the animation state.
		bomb.move();
		if(iDisScore < gameScore)
		{
			// Closes half the gap plus one, so the display never overshoots and a gap of 1 still
			// closes: from 0 toward 100 it shows 51, 76, 89, 95, 98, 100.
			iDisScore += (gameScore - iDisScore) / 2+1 ;	
		}
		if(isClear){//清除
			clearFrame++;
			// After clearFrameMax frames the cleared cells (now 0 in body) start refilling with
			// the first fall step.
			if(clearFrame >= clearFrameMax){
				clearFrame = 0; 
				isClear = false;
				isDown = doDown();
			}
		}
		// moveFrame is shared by all three motions, and paintPlaying reads it as the slide
		// progress.
		if(isDown || isExchange || isReExchange){
			moveFrame++;
		}
		if(isDown && moveFrame >= moveFrameMax){
			moveFrame = 0;
			isDown = doDown();//下落中
			// Each doDown moves the columns down by one cell; only once nothing falls is the board
			// checked again, which gives cascades.
			if(!isDown){
				isClear = checkClear();
			}
		}
		if(isExchange && moveFrame >= moveFrameMax){//交换过程中
			moveFrame = 0;
			isExchange = false;
			// tempMove is wiped so the swapped blocks draw at rest. If no line forms, the same
			// pair is swapped back and the return slide is animated.
			tempMove = new int[BODY_W][BODY_H];
			isClear = checkClear();
			if(!isClear){
				isReExchange = true;
				doExchange();
			}
		}
		if(isReExchange && moveFrame >= moveFrameMax){//交换过程中
			// The return slide is over and the board is as it was before the swap.
			tempMove = new int[BODY_W][BODY_H];
			moveFrame = 0;
			isReExchange = false;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		switch(gameState){
		case ST_PLAYING: 
			paintPlaying(canvas);
			break;
		}
	}
	
	/*paint playing elements*/
	private void paintPlaying(Canvas canvas){
		canvas.drawColor(Color.rgb(106, 187, 236));
		canvas.clipRect(0,0,SCREEN_W,SCREEN_H);
		canvas.drawBitmap(bmTop, 0, 0, paint);
		canvas.drawBitmap(bg, beginDrawX, beginDrawY, paint);//大页面背景
		//移动的块列表
		//清除块列表
		int i;
		// A sliding block moves a moveFrameMax-th of caseWidth per frame until moveFrame resets.
		int offset = caseWidth*moveFrame/moveFrameMax;
		for(i = 0;i < tempMove.length;i++){
			for(int j = 0;j < tempMove[i].length;j++){
				// Codes follow the 3x3 keypad layout and name the neighbour the block slides in
				// from.
				switch(tempMove[i][j]){
				case 1:
					paintBlock(canvas,body[i][j],(i-1)*caseWidth+offset,(j-1)*caseWidth+offset);
					break;
				case 2:
					paintBlock(canvas,body[i][j],i*caseWidth,(j-1)*caseWidth+offset);
					break;
				case 3:
					paintBlock(canvas,body[i][j],(i+1)*caseWidth-offset,(j-1)*caseWidth+offset);
					break;
				case 4:
					// Code 4, for example, starts one cell to the left and reaches its own cell
					// when offset reaches caseWidth.
					paintBlock(canvas,body[i][j],(i-1)*caseWidth+offset,j*caseWidth);
					break;
				case 6:
					paintBlock(canvas,body[i][j],(i+1)*caseWidth-offset,j*caseWidth);
					break;
				case 7:
					paintBlock(canvas,body[i][j],(i-1)*caseWidth+offset,(j+1)*caseWidth-offset);
					break;
				case 8:
					paintBlock(canvas,body[i][j],i*caseWidth,(j+1)*caseWidth-offset);
					break;
				case 9:
					paintBlock(canvas,body[i][j],(i+1)*caseWidth-offset,(j+1)*caseWidth-offset);
					break;
				default:
					if(clear[i][j]==0){//如果此块没有被消除，则画块
						paintBlock(canvas,body[i][j],i*caseWidth,j*caseWidth);
					}
					break;
				}
			}
		}
		
		canvas.drawBitmap(imgScore, dipToPx(2), dipToPx(10), paint);
		// The shown score is the earlier levels' total plus the eased level score, in digits 20x35
		// in reference pixels.
		paintNumber(canvas,iDisScore + totalScore,dipToPx(2)+scoreSpace,0,dipToPx(20), dipToPx(35));
		canvas.drawBitmap(imgTopScore, dipToPx(160), dipToPx(10), paint);
		paintNumber(canvas,topScore,dipToPx(160)+topSpace,dipToPx(0),dipToPx(20), dipToPx(35));
		paint.setTextSize(22); 
        paint.setColor(Color.BLUE); 
        paint.setAntiAlias(true);
        paint.setARGB( 255, 130, 100, 250);
        canvas.drawText("第 " + pass + " 关", dipToPx(135), dipToPx(56), paint);
      
 
		//选定块的背后球状效果
		canvas.drawBitmap(isSelected ? cursor1 : cursor2, beginDrawX + currentX*caseWidth, beginDrawY + currentY*caseWidth, paint);
		bomb.paint(canvas,paint);
		if(awardScore > 0)
		{
			// Builds a toast view from a plus image followed by one red_<digit> drawable for each
			// digit of the bonus.
			LinearLayout ly = new LinearLayout(context);
			ly.setGravity(Gravity.CENTER_HORIZONTAL);
			ly.setOrientation(LinearLayout.HORIZONTAL);
			ImageView add = new ImageView(context);
			add.setImageResource(R.drawable.red_add);
			ly.addView(add);
			String awardScoreString = awardScore+"";
			char[] awardChar = awardScoreString.toCharArray();
			for( i = 0;i < awardChar.length;i++)
			{
				ImageView num = new ImageView(context); 
				int resId = context.getResources().getIdentifier("red_"+awardChar[i], "drawable", context.getPackageName());
				num.setImageResource(resId);
				ly.addView( num );
			} 
			Toast tst = new Toast(context);
			tst.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			tst.setDuration(Toast.LENGTH_SHORT);
			tst.setView(ly);
			tst.show(); 
			// Zeroed so each bonus toast appears once.
			awardScore = 0;
		}
	}
	/*块下落*/
	private boolean doDown(){
		// True if any column had a gap; logic keeps calling until this is false.
		boolean isFull = false;
		for(int i = 0;i < body.length;i++){
			// Scans each column bottom-up for its lowest empty cell. Everything at and above it
			// shifts down one cell and is marked as coming from above (code 2), and the top cell
			// gets a new kind: nextInt()%blockCount lies in -(blockCount-1)..blockCount-1, so abs
			// plus 1 gives 1..blockCount.
			for(int j = body[i].length-1;j >= 0;j--){
				tempMove[i][j] = 0;
				if(body[i][j] == 0){//如果出现空块
					isFull = true;
					for(int k = j;k >= 0;k--){
						tempMove[i][k] = 2;
						if(k == 0){
							body[i][k] = Math.abs(random.nextInt()%blockCount)+1;
						}
						else{
							body[i][k] = body[i][k-1];
						}
					}
					// The break handles one gap per column per call, so a column with three
					// emptied cells needs three fall steps.
					break;
				}
			}
		}
		return isFull;
	}
	
	/*块交换*/
	private void doExchange(){
		// Each of the two cells gets the keypad code of the cell its new block comes from. E.g.
		// with the cursor one right of the selection (difference 1, 0), the cursor cell gets 4,
		// from the left, and the selected cell gets 6, from the right.
		if(currentX - selectedX == -1){
			if(currentY - selectedY == -1){
				tempMove[currentX][currentY] = 9;
				tempMove[selectedX][selectedY] = 1;
			}
			else if(currentY - selectedY == 0){
				tempMove[currentX][currentY] = 6;
				tempMove[selectedX][selectedY] = 4;
			}
			else if(currentY - selectedY == 1){
				tempMove[currentX][currentY] = 3;
				tempMove[selectedX][selectedY] = 7;
			}
		}
		else if(currentX - selectedX == 0){
			if(currentY - selectedY == -1){
				tempMove[currentX][currentY] = 8;
				tempMove[selectedX][selectedY] = 2;
			}
			else if(currentY - selectedY == 1){
				tempMove[currentX][currentY] = 2;
				tempMove[selectedX][selectedY] = 8;
			}
		}
		else if(currentX - selectedX == 1){
			if(currentY - selectedY == -1){
				tempMove[currentX][currentY] = 7;
				tempMove[selectedX][selectedY] = 3;
			}
			else if(currentY - selectedY == 0){
				tempMove[currentX][currentY] = 4;
				tempMove[selectedX][selectedY] = 6;
			}
			else if(currentY - selectedY == 1){
				tempMove[currentX][currentY] = 1;
				tempMove[selectedX][selectedY] = 9;
			}
		}
		// Calling this again with the same cursor and selection swaps back with the same codes,
		// which still describe where each block comes from.
		int temp = body[selectedX][selectedY];
		body[selectedX][selectedY] = body[currentX][currentY];
		body[currentX][currentY] = temp;
	}

	/*判断是否存在可消除块*/
	private boolean checkClear(){
		
		// Every window of three in a column and in a row is tested, and longer lines are covered
		// by overlapping windows, so a line of five marks all five cells.
		for(int i = 0;i < body.length;i++){
			for(int j = 0;j < body[i].length;j++){
				if(j > 0 && j < body[i].length-1 && body[i][j] == body[i][j-1] &&  body[i][j]==body[i][j+1] ){//纵向三块相等
					clear[i][j-1] = clear[i][j+1] = clear[i][j] = 1;//清除
				}
				if(i > 0 && i < body.length-1 && body[i][j] == body[i-1][j] &&  body[i][j]==body[i+1][j] ){//横向相等
					clear[i+1][j] =clear[i-1][j] = clear[i][j] = 1;//清除
				}
			}
		}
		boolean clearBlock = false; 
		int clearNum = 0;
		awardScore = 0;
		for(int i = 0;i < BODY_W;i++){
			for(int j = 0;j < BODY_H;j++){
				if(clear[i][j] == 1){
					clearBlock = true;//表示有块被清除
					bomb.add(beginDrawX + caseWidth * i,beginDrawY + caseWidth * j, body[i][j] -1);
					body[i][j] = clear[i][j] = 0;//并设置body为空
					gameScore += 10;
					clearNum ++;
				}
			}
		}
		// Bonus for cells past three: 5 cells give 2*1 + 2*2 = 6, for 56 points in all; 4 cells
		// give 2.
		if( clearNum > 3)
		{
			for(int i = 1;i <= clearNum - 3;i++)	
			{
				awardScore += awardRate * i;
			}
		}
		gameScore += awardScore;
		if(clearBlock)
		{
			// The sound plays only when the stored "effect" value is 0, and context must be a
			// GameActivity.
			int isEffect = store.load("effect");
			if(isEffect == 0){
				((GameActivity)context).music.playEffect();
			}
		} 
		return clearBlock;
	}
	
	/*画块*/
	private void paintBlock(Canvas canvas,int index,int x,int y){
		// Body values are 1-based, so an empty cell becomes -1 and is not drawn.
		index--;
		if(index >= 0 && index < block.length){
			canvas.save();
			// Clipping to the board hides blocks sliding in from outside it, e.g. a code-2 block
			// in row 0 that starts one cell above the board.
			canvas.clipRect(beginDrawX,beginDrawY, beginDrawX + caseWidth * BODY_W , beginDrawY +caseWidth * BODY_H);
			canvas.drawBitmap(block[index],beginDrawX+x, beginDrawY + y, paint);
			canvas.restore();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){

		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
		// Taps are ignored while a fall or swap is still moving.
		if(isDown || isExchange || isReExchange || moveFrame != 0){
			return super.onTouchEvent(event);
		}
		if(event.getX() > beginDrawX && event.getX() < beginDrawX + caseWidth * BODY_W && event.getY() > beginDrawY && event.getY() < beginDrawY + caseWidth * BODY_H)
		{
			if(isSelected){
				// With a selection, the tap only picks a direction from the selected cell, and the
				// cursor moves one cell that way, diagonals included, which triggers the swap. A
				// far tap still swaps with the neighbour, and tapping the selected cell deselects
				// it.
				int tempX = (int)((event.getX() - beginDrawX) / caseWidth);
				int tempY = (int)((event.getY() - beginDrawY) / caseWidth);
				if(tempX > selectedX){
					if(tempY > selectedY){//进入下一格
						moveRightDown();
					}
					else if(tempY == selectedY){
						moveRight();
					}
					else if(tempY < selectedY){
						moveRightUp();
					}
				}
				else if(tempX == selectedX){
					if(tempY > selectedY ){
						moveDown();
					}
					else if(tempY == selectedY){//取消选择
						isSelected = false;
					}
					else if(tempY < selectedY){
						moveUp();
					}
				}
				else if(tempX < selectedX){
					if(tempY > selectedY){//左下
						moveLeftDown();
					}
					else if(tempY == selectedY){
						moveLeft();
					}
					else if(tempY < selectedY){
						moveLeftUp();
					}
				}
				// Leaves the switch and falls through to the default return.
				break;
			}
			else{//没有被选中，选中
				// The first tap selects the cell under the touch and puts both the cursor and the
				// selection there.
				isSelected = true;
				currentX = (int)((event.getX() - beginDrawX)/caseWidth);
				currentY = (int)((event.getY() - beginDrawY)/caseWidth);
				selectedX = currentX;
				selectedY = currentY;
			}	
		}
		}
		return super.onTouchEvent(event);
	}
	
	/*键盘监听*/
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent msg){
		
		if(isDown || isExchange || isReExchange || moveFrame != 0){
			return super.onKeyDown(keyCode, msg);
		}
		else{
			if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER){
				if(isDown || isExchange || isReExchange){
					return super.onKeyDown(keyCode, msg);
				}
				// Centre toggles the selection and anchors it at the cursor.
				isSelected = !isSelected;
				selectedX = currentX;
				selectedY = currentY;
			}
			else{
				if(isExchange || isReExchange){
					return super.onKeyDown(keyCode, msg);
				}
				// Arrows move the cursor; with a selection active, the move becomes a swap.
				if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
					moveUp();
				}
				else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
					moveDown();
				}
				else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
					moveLeft();
				}
				else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
					moveRight();
				}
			}
		}
		return super.onKeyDown(keyCode, msg);
	}
	/*进入交换状态*/
	public void setExchange(){
		// A swap starts only with a selection; logic finishes it after moveFrameMax frames.
		if(isSelected){
			isExchange = true;
			isSelected = false;
			doExchange();
		}
	}
	
	private void moveRightDown(){
		// Moving off an edge drops the selection, so no swap happens, and the cursor wraps to the
		// opposite side, e.g. column 7 moving right becomes column 0.
		if(currentX == BODY_W-1 || currentY == BODY_H-1){
			isSelected = false;
		}
		currentX++;
		currentX = currentX%BODY_W;
		currentY++;
		currentY = currentY%BODY_H;
		setExchange();
	}
	
	private void moveLeftDown(){
		if(currentX == 0 || currentY == BODY_H-1){
			isSelected = false;
		}
		currentX--;
		currentX = (currentX+BODY_W)%BODY_W;
		currentY++;
		currentY = currentY%BODY_H;
		setExchange();
	}
	
	private void moveRightUp(){
		if(currentY == 0 || currentX == BODY_W-1){
			isSelected = false;
		}
		currentX++;
		currentX = currentX%BODY_W;
		currentY--;
		currentY = (currentY+BODY_H)%BODY_H;
		
		setExchange();
	}
	
	private void moveLeftUp(){
		if(currentX == 0 || currentY == 0){
			isSelected = false;
		}
		currentX--;
		currentX = (currentX+BODY_W)%BODY_W;
		currentY--;
		currentY = (currentY+BODY_H)%BODY_H;
		
		setExchange();
	}
	
	private void moveUp(){
		if(currentY == 0){
			isSelected = false;
		}
		currentY--;
		currentY = (currentY+BODY_H)%BODY_H;
		setExchange();
	}
	
	private void moveDown(){
		if(currentY == BODY_H-1){
			isSelected = false;
		}
		currentY++;
		currentY = currentY%BODY_H;
		setExchange();
	}
	
	private void moveLeft(){
		if(currentX == 0){
			isSelected = false;
		}
		currentX--;
		currentX = (currentX+BODY_W)%BODY_W;
		setExchange();
	}
	
	private void moveRight(){
		if(currentX == BODY_W-1){
			isSelected = false;
		}
		currentX++;
		currentX = currentX%BODY_W;
		setExchange();
	}
	private void paintNumber(Canvas canvas, int num, int x, int y, int w, int h) {
		// imgNum01 is treated as a strip of digits, each w wide. Each digit gets a one-digit clip
		// window at i*w+x, and the strip is drawn shifted left by digit*w so that digit's slot
		// lines up. E.g. digit 3 at i=0 draws the strip at x-3w. The sign is dropped.
		String tmpStr = Math.abs(num) + "";
		for(int i = 0;i < tmpStr.length();i++)
		{
			canvas.save();
			canvas.clipRect(i*w+x, y, (i+1)*w+x, y+h);
			canvas.drawBitmap(imgNum01, (i-Integer.parseInt(tmpStr.charAt(i)+""))*w+x, y, paint);
			canvas.restore();	
		} 	 
	}
	@Override
	public void run() { 
		if(gameState == ST_PLAYING)
		{
			// 100000 less 10 per tick gives 10000 ticks.
			curProgress -= delay;
			// Time is up: the state stops, the level score is added, and a record is saved under a
			// key per difficulty when it beats topScore. Neither ending branch reposts, so the
			// tick loop stops here.
			if(curProgress <= 0){ 
				toState(ST_STOP); 	 	
				totalScore += gameScore;
				String result = "游戏时间到了" + "," ;
				if(totalScore > topScore)
				{
					store.save("score" + difficulty, totalScore);
					result += "恭喜您创造了新记录：" + totalScore + "分,再接再厉！"; 
				}
				else
					result += "你的分数是：" + totalScore +"分,\n历史最高分是："+topScore+"分，继续加油哦！"; 
				new AlertDialog.Builder(context)  
				.setTitle(R.string.app_name)  
				.setMessage(result)  
				.setPositiveButton(R.string.restart,  
				new DialogInterface.OnClickListener() {  
				public void onClick(DialogInterface dialog, int whichButton) {  
					// Restart relaunches GameActivity at level 1 with a zero score and the same
					// difficulty.
					Intent intent = new Intent(context, GameActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("difficulty", difficulty); 
					intent.putExtra("pass", 1); 
					intent.putExtra("totalScore", 0); 
					context.startActivity(intent); 
					((Activity)context).finish();
					AdcocoaPopupAd.open(context, null);
				} 
				})
				.setNeutralButton(R.string.close,  
				new DialogInterface.OnClickListener() {  
				public void onClick(DialogInterface dialog, int whichButton) {  
					((Activity)context).finish();
				}  
				}) 
				.show();  
			}
			else if(gameScore >= goalScore)
			{
				// Goal reached: the level score is banked, and Next relaunches with pass
				// incremented and the running total.
				totalScore += gameScore;
				new AlertDialog.Builder(context)  
				.setTitle(R.string.app_name)  
				.setMessage("恭喜您，通过第 " + pass + " 关" + "\n"+"下一关时间缩短5秒，加油哦！")  
				.setPositiveButton(R.string.next,  
				new DialogInterface.OnClickListener() {  
				public void onClick(DialogInterface dialog, int whichButton) {  
					Intent intent = new Intent(context, GameActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("difficulty", difficulty); 
					intent.putExtra("pass", ++pass); 
					intent.putExtra("totalScore", totalScore); 
					context.startActivity(intent); 
					((Activity)context).finish();
					AdcocoaPopupAd.open(context, null); 
				} 
				})
				.setNeutralButton(R.string.close,  
				new DialogInterface.OnClickListener() {  
					public void onClick(DialogInterface dialog, int whichButton) {  
						((Activity)context).finish();
					}  
				}) 
				.show();  
			} 
			else
			{
				logic();
				invalidate();//重新绘制显示  
				postDelayed(this,delay);//延迟  
				// pb is assigned from outside and must be set before the first playing tick
				// reaches this line.
				pb.setProgress(curProgress);
			}
		}
		else
		{	invalidate();//重新绘制显示 
			postDelayed(this,delay);//延迟  
		}
		
	}
}
