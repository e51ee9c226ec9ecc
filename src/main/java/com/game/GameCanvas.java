/*
 * Runs the game screen, the game-over screen and a full-screen ad screen on one Canvas. A thread
 * started in the constructor wakes every 60 ms. While startTimer is set, it repaints and, on the
 * game screen, calls update, which scrolls the two Background strips, raises score and speed, and
 * moves the player. paint draws the strips, player, pickups and score, then checks collisions,
 * which set the strips' isCollision and can end the game. Touch, keys and the BACK command all go
 * through keyPressed codes -1, -2, -5, -6 and -7, and the best score is stored through
 * Configuration under "Score1".
 */
package com.game;

import com.selneVia.Configuration;
import com.selneVia.Midlet;
import com.selneVia.SoundHandler;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

import smapps.Advertisements;
import smapps.AdvertisementsListner;

public class GameCanvas extends Canvas  implements CommandListener,AdvertisementsListner {

	
	Midlet md;
	
	int WW,HH;
	Background background[];
	
	/**
	 * screen starts at 0, which equals gameScreen; gameOverScreen is 1 and fullAdScreen is 16.
	 */
	public int screen;
	public int gameScreen;
	public int gameOverScreen = 1;
	
	int bgX,bgX1;
	
	LayerManager lm;
	Sprite playerSprite,effectSprite;
	int lmHeight;
	
	/**
	 * Pixels moved per tick by the strips, the pickups and the player's vertical moves; update
	 * sets it to 8, 10, 12 or 14.
	 */
	int playerSpeed = 8;

	BoosterCoin[] bc;
	int score;
	Sprite spriteC;

	SoundHandler soundHandler;
	
	private Command backCommand;
	
	Res res;
	
	private Advertisements advertisements;		// Advertisements

	private int fullAdScreen = 16;					// FullScreen Add Screen
	private int seLadd;
	
	/**
	 * The score that reset saves before clearing it; the game-over screen shows this value.
	 */
	int currentScore;
	/**
	 * Index into Res.bg. It becomes 1 past score 200 without a booster and 2 past 300 with one,
	 * and only reset returns it to 0.
	 */
	int bgChanger;
	boolean start;
	
	boolean startTimer;
	int counter;
	
	int boostCounter;
	int playerX,playerY;
	int index,indexCounter;
	boolean booster;
	int coin;
	
	public GameCanvas(Midlet md) {
		setFullScreenMode(true);
		this.md = md;
		bc = new BoosterCoin[2];
		background = new Background[2];
		WW = getWidth();
		HH = getHeight();
		
		advertisements  = Advertisements.getInstanse(md, WW, HH, this, this, Midlet.isRFWP);
		
		res = new Res();
		res.scaleData(WW, HH);
		
		playerSprite = new Sprite(Res.player, Res.player.getWidth()/4, Res.player.getHeight());
		// playerX and playerY are still 0 here; the real spot is set after setDATA below.
		playerSprite.setPosition(playerX,playerY);
		
		effectSprite = new Sprite(Res.effect, Res.effect.getWidth()/4, Res.effect.getHeight());
		
		generateBg();
		lm = new LayerManager();
		// The player is appended first, so LayerManager paints it above the strips.
		lm.append(playerSprite);
		for(int i=0;i<2;i++){
			lm.append(background[i].base);
		}
		
		spriteC = new Sprite(Res.coin, Res.coin.getWidth()/10, Res.coin.getHeight());
		
		// start is set before the loop thread starts, which runs while(start).
		start = true;
		// startTimer is still false, so the loop only sleeps until the game is started.
		run();
		
		setDATA();
		
		playerSprite.setPosition(playerX,playerY);
		effectSprite.setPosition(playerX,playerY);
		
		generateBC();
		
		soundHandler = new SoundHandler(md);
		soundHandler.loadSound("/res/bg.mid", 2);
		
		if(Midlet.isNokiaAsha501()){
			
		backCommand = new Command("BACK",Command.BACK,1);
		addCommand(backCommand);
		setCommandListener(this);
		}
	}
	
	public void setDATA() {
		
		playerX = 40;
		// Places the player just above the bottom bar, whose height is taken from the pause image.
		playerY = (HH-(Res.pause.getHeight()+playerSprite.getHeight()));
	}

	protected void paint(Graphics g) {
		
		advertisements.setAdvertisementsListner(this);	// Add This Line In Paint Method
		
		if(screen == gameScreen){
			
			if(!startTimer){
				g.drawImage(Res.startImage,WW/2,HH/2,Graphics.HCENTER|Graphics.VCENTER);
			}
			
			drawBackground(g);
			drawPlayer(g);
			drawBoosterCoin(g);
			drawScore(g);
			// Collision runs after drawing, so the flags it sets steer the next update and key
			// presses.
			coilision();

			if(isPaused){
				g.drawImage(Res.resume, 0, HH-Res.resume.getHeight(), 0);
				g.drawImage(Res.pausedImg, WW/2, HH/2, Graphics.HCENTER|Graphics.VCENTER);
			}else
				g.drawImage(Res.pause, 0, HH-Res.resume.getHeight(), 0);
			
			if(!Midlet.isNokiaAsha501())
			g.drawImage(Res.back, WW-Res.back.getWidth(), HH-Res.back.getHeight(), 0);
		}else if(screen == gameOverScreen){
			
			g.drawImage(Res.menuBg,0,0,0);
			
			advertisements.drawAdds(g, 0, 0);
			advertisements.setShowFullScreenAdd(false);
			
			g.drawImage(Res.textBg, WW/2-Res.textBg.getWidth()/2, Res.pause.getHeight(), 0);
			g.drawImage(Res.gameOverImg, WW/2-Res.textBg.getWidth()/2, Res.pause.getHeight(), 0);
			
			g.setFont(md.mainCanvas.f1);
			g.setColor(0x00000000);
						
			g.drawString("Score: "+currentScore,
						WW/2-Res.textBg.getWidth()/2,
						Res.textBg.getHeight()/2+md.mainCanvas.f1.getHeight(),0);
			
			g.drawString("High Score: "+getHighScore(),
						WW/2-Res.textBg.getWidth()/2,
						Res.textBg.getHeight()/2+md.mainCanvas.f1.getHeight()+30,0);
			
			g.drawImage(Res.retry, 0,
							HH-Res.retry.getHeight() , 0);
			
			if(!Midlet.isNokiaAsha501())
				g.drawImage(Res.back, WW-Res.back.getWidth(), HH-Res.back.getHeight(), 0);
			
		}else if(screen == fullAdScreen){
			
			advertisements.setAddSelectedColor(0xff009DF4);
			advertisements.setShowFullScreenAdd(true);	
			// A false return is handled like a skip; the callback then moves to game over when
			// skipAction is 1.
			boolean b = advertisements.drawFullScreenAdd(g);
			if(!b){
				advertisementsCallBack(Advertisements.skipAddCode);
			}
		}
	}

	private void drawBackground(Graphics g) {
		
		g.drawImage(Res.bg[bgChanger], background[0].xCord, 0, 0);
		g.drawImage(Res.bg[bgChanger], background[1].xCord, 0, 0);
		
			advertisements.drawAdds(g, 0, 0);
			advertisements.setShowFullScreenAdd(false);
		
		if(screen == gameScreen){
		for(int i=0;i<2;i++){
			if(background[i]!=null){
				background[i].doPaint(g);
			}
		}}
		
		setPosition();
	}
	
	/**
	 * Once a strip is a full screen width off the left, it gets a new layout and jumps right by
	 * two background widths. For example, with WW and the background width both 240, a strip at
	 * -240 moves to 240, just behind the other strip.
	 */
	public void setPosition() {
		for(int i=0;i<2;i++){
			if(background[i]!=null)
			if(background[i].xCord<=-WW){
				background[i].createBase();
				background[i].xCord = background[i].xCord+(Res.bg[0].getWidth()*2);
				}
		}
	}

	/**
	 * Fills only empty slots, so calls with both strips present change nothing. Strip 0 starts at
	 * x 0 and strip 1 at WW.
	 */
	public void generateBg(){
		for(int i=0;i<2;i++){
			if(background[i] == null){
				if(i==0){
					background[i] = new Background(this,WW,HH,0,0);
				}else{
					background[i] = new Background(this,WW,HH,WW,0);
				}
				}
		}
	}
	
	public void run() {
		new Thread(new Runnable() {
			public void run() {
				while(start){
					try {
						Thread.sleep(60);
						if(startTimer){
							repaint();
							if(screen == gameScreen) {
								update();
							}
						}
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}
			}
		}).start();
	}
	
	// update() and reset() take turns, so the loop never reads a strip that reset() has just nulled.
	private synchronized void update() {
		for(int i=0;i<2;i++){
			if(background[i]!=null){
				background[i].xCord-=playerSpeed;
			}
		}
		
		// score rises by 1 every ten ticks, about every 600 ms.
		if(counter == 10){
			score+=1;
			counter = 0;
			}
		
		counter++;
		
		// A booster lasts about 100 ticks. Speed is 14 past score 300 and 12 otherwise; without a
		// booster it is 10 past 200 and 8 otherwise.
		if(booster){
			if(boostCounter == 100){ boostCounter = 0; booster = false; }
			boostCounter++;
			if(score>300){
				playerSpeed = 14;
				bgChanger = 2;
			}else playerSpeed = 12;
			
		}
		else{ 
			if(score>200){
				playerSpeed = 10;
				bgChanger = 1;
			}else playerSpeed = 8;
		}
		handlePlayer();
	}
	
	private void drawPlayer(Graphics g) {
		
		// The sprites flip only while touching a strip: going up turns the player upside down, and
		// going down sets it upright again.
		if(background[0].isCollision||background[1].isCollision){
			if(up){	
				playerSprite.setTransform(Sprite.TRANS_MIRROR_ROT180);
				effectSprite.setTransform(Sprite.TRANS_MIRROR_ROT180);
			}
			else if(down){
				playerSprite.setTransform(Sprite.TRANS_NONE);
				effectSprite.setTransform(Sprite.TRANS_NONE);
			}
		}
		
		playerSprite.setFrame(index);		
		
		if(booster) {
			effectSprite.setFrame(index);
			effectSprite.paint(g);
		}
		
		lm.paint(g, 0, lmHeight);
		
		
		// index steps once every two paints. After frame 3 it wraps to 1, so frame 0 is shown only
		// at the start.
		if(index<3) {
			if(indexCounter == 2){
				index++;
				indexCounter = 0;
			}
			indexCounter++;
		} else{
			index = 1;
		}
	}
	
	private void coilision() {
		
		for(int i=0;i<2;i++){
			
			if(background[i]!=null){
			// Each strip the player does not touch clears both push flags and checks game over, so
			// a push lasts until the next paint. callGameOver only ends the game once the sprite is
			// off screen.
			if(playerSprite.collidesWith(background[i].base, true)){
				background[i].isCollision = true;
				}
			else{
				background[i].isCollision = false;
				upCollision = false;
				downCollision = false;
				callGameOver();
				}
		   }
			
			// A hit pickup is hidden rather than removed. collidesWith ignores invisible sprites,
			// so each pickup scores only once.
			if(playerSprite.collidesWith(bc[i].sprite, true)){
				
			if(bc[i].type == 2){
				booster = true;
			}else {
				score += 10;
			}
			
			bc[i].sprite.setVisible(false);
		    }
		}
	}

	int y1;
	boolean oneTimeDragged;
	int x2;
	boolean downpointer,uppointer;
	/**
	 * up and down move the player only while it touches neither strip. upCollision and
	 * downCollision push it regardless, which carries it off the strip it was on.
	 */
	private void handlePlayer() {
		
		if(up){
			if(!background[0].isCollision && !background[1].isCollision){
			playerSprite.move(0,-playerSpeed);
			effectSprite.move(0,-playerSpeed);
			}
		}

		if(down){
			if(!background[0].isCollision && !background[1].isCollision){
			playerSprite.move(0,playerSpeed);
			effectSprite.move(0,playerSpeed);
			}
		}
		
		if(upCollision){
			playerSprite.move(0,-playerSpeed);
			effectSprite.move(0,-playerSpeed);
		}
		if(downCollision){
			playerSprite.move(0,playerSpeed);
			effectSprite.move(0,playerSpeed);
		}
	}
	
	/**
	 * Before the start, any touch sends -5. After that, the top half sends -1 and the bottom half
	 * sends -2. The bottom corners map to -6 and -7 on every screen, which gives retry on game
	 * over.
	 */
	protected void pointerPressed(int x, int y) {
		if(screen == gameScreen){
		if(!startTimer){
			if(x>0 && x<WW){
				if(y>0 && y<HH){
					keyPressed(-5);
				}
			}
		}else {
			if(x>0 && x<WW){
				if(y>0 && y<HH/2){keyPressed(-1);}
				else if(y>HH/2 && y<HH){keyPressed(-2);}
			}
		}}
		
		if(y>HH-Res.pause.getHeight() && y<HH){
			if(x>0 && x<Res.pause.getWidth()){
				keyPressed(-6);
			}else if(x>WW-Res.pause.getWidth() && x<WW){
				if(!Midlet.isNokiaAsha501())
				keyPressed(-7);
			}
		}

		advertisements.pointerPressed(x, y);
		repaint();
	}
	
	/**
	 * Starts paused, so -5 does nothing until -6 resumes the game; resuming sets startTimer
	 * directly.
	 */
	boolean isPaused = true;
	
	int coinIndex;
	protected void keyPressed(int keyCode) {
		
		if(screen == gameScreen){
			// Only when touching a strip does up switch direction and set upCollision to push the
			// player away.
			if (keyCode == -1) { 
				if(!up){
					
					if (background[0].isCollision
							|| background[1].isCollision) {
						down = false;
						up = true;
					}
					
						if (background[0].isCollision
								|| background[1].isCollision) {
							upCollision = true;
						}
					}

				} else if (keyCode == -2) {
					if (!down) {

						if (background[0].isCollision
								|| background[1].isCollision) {
							up = false;
							down = true;
						}
							if (background[0].isCollision
									|| background[1].isCollision) {
								downCollision = true;
							}
						}
					} else if (keyCode == -5) {
						if (!startTimer) {
							if (!isPaused) {
							startTimer = true;
							}
						}
				}
			}
		
		if(keyCode == -6){
			if(screen == gameScreen){
			if(isPaused){
				startTimer = true;
				isPaused = false;
				handledSound(2);
				// Sends -2 so the player heads down if it is already resting on a strip.
				keyPressed(-2);
			}else{
				startTimer = false;
				isPaused = true;
				handledSound(1);
				repaint();
			}
			generateBg();
			}else if(screen == gameOverScreen){
				
				reset();
				generateBg();
				screen = gameScreen;
				handledSound(2);
				reset();
			}
		}else if(keyCode == -7){
			// The game is left paused, so the loop does not run it behind the menu.
			startTimer = false;
			isPaused = true;
			reset();
			md.callMainCanvas();
			handledSound(1);
		}
		
		// -1 and -2 also move the ad selection across slots 0 to 2, whatever the screen.
		if(keyCode == -1) {
			if(seLadd == 1) {
				seLadd = 0;
				advertisements.selectAdds(true,false);
			} else if(seLadd == 2) {
				advertisements.selectAdds(false,false);
				seLadd = 1;
			}
		} else if(keyCode == -2) {
			
			if(seLadd == 0) {
				seLadd = 1;
				advertisements.selectAdds(false,false);
			} else if(seLadd == 1) {
				advertisements.selectAdds(false,true);
				seLadd = 2;
			}
		}
	
		advertisements.keyPressed(keyCode);
		repaint();
	}
	
	boolean down,up,upCollision,downCollision;
  
	/**
	 * The game ends only once the sprite is more than its own height past the top or bottom.
	 * skipAction 1 makes the ad callback open game over, and the score is saved before reset
	 * clears it.
	 */
	void callGameOver() {
		 
	if(playerSprite.getY()<-playerSprite.getHeight() || playerSprite.getY()>HH+playerSprite.getHeight()){
		 
		 skipAction = 1;
		 screen = fullAdScreen;
		 setScore(score);
		 reset();
		 handledSound(1);
	  }
	}
	
	/**
	 * Fills empty slots at WW + i*WW/4; for example, WW 240 gives 240 and 300.
	 */
	private void generateBC() {
		for(int i=0;i<2;i++){
			if(bc[i] == null){
				bc[i] = new BoosterCoin(this,WW, HH, WW+i*WW/4);
			}
		}
	}
	private void drawBoosterCoin(Graphics g) {
		for(int i=0;i<bc.length;i++){
			
			if(bc[i] != null) {
				bc[i].doPaint(g);
				// A pickup that leaves the left edge is replaced at once, so bc never holds null
				// when coilision reads it.
				if(bc[i].xCord<0){
					bc[i] = null;
					generateBC();
				}
			}
		}
	}
	
	private void drawScore(Graphics g){
		
		g.drawImage(Res.scoreBg, 0, 0, 0);
		g.setColor(0x00000000);
		spriteC.setRefPixelPosition(0, 5);
		spriteC.setFrame(coinIndex);
		spriteC.paint(g);
		
		// The coin icon loops frames 0 to 9, one per paint, and the score text starts one font
		// height to its right.
		if(coinIndex<9)coinIndex++;
		else coinIndex = 0;
		
		g.setFont(md.mainCanvas.f1);
		g.drawString(""+score, md.mainCanvas.f1.getHeight(), 5, 0);
	}
	
	private synchronized void reset() {
		
		currentScore = score;
		score = 0;
		
		for(int i=0;i<2;i++){
			// Each old layer leaves the LayerManager before its strip is dropped, so lm holds only
			// the new strips.
			lm.remove(background[i].base);
			background[i] = null;
		}
		
		generateBg();
		// The new strips take the old ones' place in the canvas's LayerManager.
		for(int i=0;i<2;i++){
			lm.append(background[i].base);
		}
		
		up = false;
		// The player restarts heading down, at its start spot and upright.
		down = true;
		setDATA();
		playerSprite.setPosition(playerX,playerY);
	    effectSprite.setPosition(playerX,playerY);
		
		booster = false;
		
		bgChanger = 0;
		
		playerSprite.setTransform(Sprite.TRANS_NONE);
		effectSprite.setTransform(Sprite.TRANS_NONE);
	}
	
	/**
	 * The stored value is only replaced by a higher score.
	 */
	public void setScore(int score) {
		
		int previousScore = getScore();
		if (score > previousScore) {
			Configuration.Set("Score1", "" + score);
}}
	
	public int getScore() {

		int localScore = 0;
		String l = Configuration.Get("Score1");
		if (l != null && l.length() > 0)
			localScore = (int) Double.parseDouble(l);
		return localScore;
}
	int highScore;
	
	public int getHighScore() {

		 highScore = getScore();
		 return highScore;
}

	/**
	 * 1 stops the music and 2 plays it; both work only while the main canvas has sound on.
	 */
	public void handledSound(int n) {

		// For Sound
		if (md.mainCanvas.isSound) {

			if (n == 1) {
				if (soundHandler.player != null) {
					soundHandler.stopSound();
				}
			} else if (n == 2) {
				if (soundHandler.player != null) {
					soundHandler.playSound(-1);
				}
			}
		}
	}

	public void commandAction(Command c, Displayable d) {
		 if(c==backCommand)
	       {
			keyPressed(-7);
	       }
	}
	
	/**
	 * 1 marks an ad opened by game over; -1 means no action is waiting.
	 */
	int skipAction = -1;

	/**
	 * Called when the ad closes or is skipped: it opens game over if skipAction is 1, then clears
	 * skipAction.
	 */
	@Override
	public void advertisementsCallBack(int i) {
		
		   if(skipAction == 1) {
		   screen = gameOverScreen;
		   }
	  skipAction=-1;		
	}
	
	@Override
	public void doRepaint() {
		
		repaint();
	}
}
