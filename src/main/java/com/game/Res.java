/*
 * Loads every game and menu image from the jar into shared static fields when constructed, and
 * resizes them to screen proportions when scaleData is later called. The constructor sizes both
 * arrays before the two loaders fill them. Each loader wraps all its loads in one try block, so
 * after a failing load the remaining images of that loader are not loaded. scaleData reads the
 * loaded images, so it must run after construction, and other classes draw straight from these
 * statics.
 */
package com.game;

import javax.microedition.lcdui.Image;

public class Res {
	public static Image pausedImg, resume;
	public static Image startImage;
	public static Image pause, retry, back;
	public static Image gameOverImg, ground;
	public static Image[] bg;
	public static Image player, effect;
	public static Image coin, booster;
	public static Image scoreBg;
	public static Image soundOff;
	public static Image[] btn;
	public static Image help, menuBg;
	public static Image select, selectSmall;
	public static Image unSelect, unSelectSmall;
	public static Image textBg, highScoreText;
	GameCanvas cn;

	public Res() {
		// The button array length must stay 5 because loadImg and scaleData loop to a literal 5,
		// while bg is walked through bg.length.
		btn = new Image[5];
		bg = new Image[3];
		loadImages();
		loadImg();
	}

	private void loadImages() {
		try {
			ground = Image.createImage("/res/game/bg/ground.png");
			for (int i = 0; i < bg.length; i++) {
				// With bg sized 3, this reads bg0.jpg, bg1.jpg and bg2.jpg.
				bg[i] = Image.createImage("/res/game/bg/bg" + i + ".jpg");
			}
			player = Image.createImage("/res/game/player/player.png");
			effect = Image.createImage("/res/game/player/effect.png");
			coin = Image.createImage("/res/game/coin.png");
			booster = Image.createImage("/res/game/booster.png");
			gameOverImg = Image.createImage("/res/game/gameOver.png");
			back = Image.createImage("/res/game/back.png");
			retry = Image.createImage("/res/game/retry.png");
			pause = Image.createImage("/res/game/pause.png");
			resume = Image.createImage("/res/game/resume.png");
			scoreBg = Image.createImage("/res/game/scoreBg.png");
			pausedImg = Image.createImage("/res/game/pausedImg.png");
			startImage = Image.createImage("/res/menu/startImage.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadImg() {
		try {
			menuBg = Image.createImage("/res/menu/menuBg.jpg");
			for (int i = 0; i < 5; i++)
				btn[i] = Image.createImage("/res/menu/btn" + i + ".png");
			select = Image.createImage("/res/menu/select.png");
			// Reloads the same file as loadImages, so back is set even when that earlier loader
			// stopped before reaching it.
			back = Image.createImage("/res/game/back.png");
			selectSmall = Image.createImage("/res/menu/selectSmall.png");
			unSelect = Image.createImage("/res/menu/UnSelect.png");
			unSelectSmall = Image.createImage("/res/menu/UnSelectSmall.png");
			help = Image.createImage("/res/menu/help.jpg");
			textBg = Image.createImage("/res/menu/textBg.png");
			highScoreText = Image.createImage("/res/menu/highScoreText.png");
			// The sound-off icon is btn5.png, a sixth file kept outside the five-slot btn array.
			soundOff = Image.createImage("/res/menu/btn5.png");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Each size is a percentage of the screen in integer math. For WW=240 and HH=320 the ground
	 * becomes 120x32 and the background and menu images become 240x320.
	 */
	public void scaleData(int WW, int HH) {
		for (int i = 0; i < bg.length; i++) {
			bg[i] = CommanFunctions.scale(bg[i], WW, HH);
		}
		ground = CommanFunctions.scale(ground, WW * 50 / 100, HH * 10 / 100);
		// The percentage is truncated before the multiply: for WW=240, 240*12/100 is 28, times 4
		// gives 112 wide, and the height is 320*18/100 = 57.
		player = CommanFunctions.scale(player, WW * 12 / 100 * 4, HH * 18 / 100);
		effect = CommanFunctions.scale(effect, WW * 12 / 100 * 4, HH * 18 / 100);
		// For WW=240 the width is 12*10 = 120.
		coin = CommanFunctions.scale(coin, WW * 5 / 100 * 10, HH * 8 / 100);
		booster = CommanFunctions.scale(booster, WW * 9 / 100 * 4, HH * 15 / 100);
		gameOverImg = CommanFunctions.scale(gameOverImg, WW * 52 / 100, HH * 15 / 100);
		back = CommanFunctions.scale(back, WW * 13 / 100, HH * 17 / 100);
		retry = CommanFunctions.scale(retry, WW * 13 / 100, HH * 17 / 100);
		pause = CommanFunctions.scale(pause, WW * 13 / 100, HH * 17 / 100);
		resume = CommanFunctions.scale(resume, WW * 13 / 100, HH * 17 / 100);
		pausedImg = CommanFunctions.scale(pausedImg, WW * 57 / 100, HH * 25 / 100);
		menuBg = CommanFunctions.scale(menuBg, WW, HH);
		for (int i = 0; i < 5; i++) {
			// Menu buttons are resized only on portrait screens; otherwise they keep their file
			// size. Button 0 gets the larger 21%x29% box and the rest get 13%x17%.
			if (WW < HH) {
				if (i == 0)
					btn[i] = CommanFunctions.scale(btn[i], WW * 21 / 100, HH * 29 / 100);
				else
					btn[i] = CommanFunctions.scale(btn[i], WW * 13 / 100, HH * 17 / 100);
			}
		}
		help = CommanFunctions.scale(help, WW, HH);
		if (WW < HH) {
			// The selection frames are one width percent larger than the buttons they surround
			// (22% versus 21%, 14% versus 13%), and they are likewise resized only in portrait.
			select = CommanFunctions.scale(select, WW * 22 / 100, HH * 29 / 100);
			selectSmall = CommanFunctions.scale(selectSmall, WW * 14 / 100, HH * 17 / 100);
			unSelect = CommanFunctions.scale(unSelect, WW * 22 / 100, HH * 29 / 100);
			unSelectSmall = CommanFunctions.scale(unSelectSmall, WW * 14 / 100, HH * 17 / 100);
			soundOff = CommanFunctions.scale(soundOff, WW * 14 / 100, HH * 17 / 100);
			textBg = CommanFunctions.scale(textBg, WW * 56 / 100, HH * 58 / 100);
			highScoreText = CommanFunctions.scale(highScoreText, WW * 56 / 100, HH * 15 / 100);
		}
	}
}
