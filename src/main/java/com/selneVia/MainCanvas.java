/*
 * Draws and drives the main menu, its high-score and help screens and the ad areas from the
 * Advertisements helper. The screen field picks what paint draws. From the menu, button 0 starts
 * the game, buttons 1 and 3 first show a full-screen ad and, once the ad helper calls back, the
 * score or help screen, button 2 toggles sound and button 4 asks the Midlet to stop. Touches on a
 * button set selectedIndex and call keyPressed(-5), so touch and keys share one action switch. Res
 * images must be loaded before this canvas paints.
 */
package com.selneVia;

import com.game.Res;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import smapps.Advertisements;
import smapps.AdvertisementsListner;

/**
 * MainMenu Canvas
 */

public class MainCanvas extends Canvas implements CommandListener, AdvertisementsListner {

	/**
	 * screen starts at 0, which is the menu. fullAdScreen is the fourth value, 12.
	 */
	int screen, menuScreen = 0, scoreScreen = 1, infoScreen = 2;

	int WW, HH;

	private int selectedIndex;

	private int buttonGap;

	Midlet md;
	public boolean isSound;

	public Font f1;

	public boolean ispointerTouch;

	private Command backCommand;
	private Advertisements advertisements;
	private int fullAdScreen = 12;
	/**
	 * Which ad slot is highlighted, from 0 to 2. Only keys -1 and -2 change it.
	 */
	private int seLadd;

	int highScore;
	int currentScore;

	public MainCanvas(Midlet midlet) {
		setFullScreenMode(true);
		md = midlet;
		WW = getWidth();
		HH = getHeight();
		// Gap between small bottom buttons, 10% of width; button i sits at buttonGap*i +
		// width*(i-1).
		buttonGap = (WW * 10) / 100;
		ispointerTouch = hasPointerEvents();
		advertisements = Advertisements.getInstanse(midlet, WW, HH, this, this, Midlet.isRFWP);

		// A screen exactly 128 pixels wide gets a small bold font; all others get a medium bold
		// italic one.
		if (WW == 128)
			f1 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
		else
			f1 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_MEDIUM);

		// On a platform matched by isNokiaAsha501, a soft BACK command replaces the drawn back
		// button.
		if (Midlet.isNokiaAsha501()) {
			backCommand = new Command("BACK", Command.BACK, 1);
			this.addCommand(backCommand);
			this.setCommandListener(this);
		}

	}

	protected void paint(Graphics g) {
		advertisements.setAdvertisementsListner(this);
		if (screen == menuScreen || screen == scoreScreen || screen == infoScreen) {
			g.drawImage(Res.menuBg, 0, 0, 0);
			advertisements.drawAdds(g, 0, 0);
			advertisements.setShowFullScreenAdd(false);
		}
		if (screen == menuScreen) {
			drawMenuScreen(g);
		} else if (screen == infoScreen) {
			g.drawImage(Res.help, 0, 0, 0);
			advertisements.drawAdds(g, 0, 0);
			advertisements.setShowFullScreenAdd(false);
		} else if (screen == scoreScreen) {
			// The score panel starts just below the height of button 3, and the heading and score
			// text share its left edge.
			g.drawImage(Res.textBg, WW/2-Res.textBg.getWidth()/2, Res.btn[3].getHeight(), 0);
			g.drawImage(Res.highScoreText, WW/2-Res.textBg.getWidth()/2, Res.btn[3].getHeight(), 0);
			g.setFont(f1);
			g.setColor(0);
			g.drawString("High Score:"+md.canvas.getHighScore(), WW/2-Res.textBg.getWidth()/2, ((Res.textBg.getHeight()/2)+md.mainCanvas.f1.getHeight())+30, 0);

		} else if (screen == fullAdScreen) {
			advertisements.setAddSelectedColor(0xff009df4);
			advertisements.setShowFullScreenAdd(true);
			boolean b = advertisements.drawFullScreenAdd(g);
			// A false return from drawFullScreenAdd is handled like a skip, so the callback moves
			// on to the pending screen at once.
			if (b == false) {
				advertisementsCallBack(Advertisements.skipAddCode);
			}
		}
		if ((screen == scoreScreen || screen == infoScreen) && !Midlet.isNokiaAsha501())
			g.drawImage(Res.back, WW - Res.back.getWidth(), HH - Res.back.getHeight(), 0);

		// Asking for a repaint at the end of every paint keeps the canvas redrawing without
		// stopping.
		repaint();
	}

	/**
	 * Small buttons 1 to 4 sit at x = buttonGap*i + width*(i-1). For WW=240, buttonGap is 24 and
	 * the scaled width is 31, which gives x = 24, 79, 134 and 189, so the last one ends at 220.
	 */
	private void drawMenuScreen(Graphics g) {
		for (int i = 0; i < 5; i++) {
			if (i == 0) {
				if (i == selectedIndex) {
					// On touch screens the selected frame is drawn the same as an unselected one,
					// so no highlight shows.
					if (!ispointerTouch)
						g.drawImage(Res.select, WW / 2 - Res.btn[i].getWidth() / 2, HH / 2 - Res.btn[i].getHeight(), 0);
					else
						g.drawImage(Res.unSelect, WW / 2 - Res.btn[i].getWidth() / 2, HH / 2 - Res.btn[i].getHeight(),
								0);
				} else {
					g.drawImage(Res.unSelect, WW / 2 - Res.btn[i].getWidth() / 2, HH / 2 - Res.btn[i].getHeight(), 0);
				}
				g.drawImage(Res.btn[i], WW / 2 - Res.btn[i].getWidth() / 2, HH / 2 - Res.btn[i].getHeight(),
						0);
			} else {
				if (i == selectedIndex) {
					if (!ispointerTouch)
						g.drawImage(Res.selectSmall, (buttonGap * i) + (Res.btn[i].getWidth() * (i - 1)),
								HH - Res.btn[i].getHeight() * 2, 0);
					else
						g.drawImage(Res.unSelectSmall, (buttonGap * i) + (Res.btn[i].getWidth() * (i - 1)),
								HH - Res.btn[i].getHeight() * 2, 0);
				} else {
					g.drawImage(Res.unSelectSmall, (buttonGap * i) + (Res.btn[i].getWidth() * (i - 1)),
							HH - Res.btn[i].getHeight() * 2, 0);
				}
				if (i == 2) {
					// Slot 2 shows its normal icon while sound is on and the soundOff icon while
					// it is off.
					if (isSound)
						g.drawImage(Res.btn[i], (buttonGap * i) + (Res.btn[i].getWidth() * (i - 1)),
								HH - Res.btn[i].getHeight() * 2, 0);
					else
						g.drawImage(Res.soundOff, (buttonGap * i) + (Res.btn[i].getWidth() * (i - 1)),
								HH - Res.btn[i].getHeight() * 2, 0);
				} else {
					g.drawImage(Res.btn[i], (buttonGap * i) + (Res.btn[i].getWidth() * (i - 1)),
							HH - Res.btn[i].getHeight() * 2, 0);
				}

			}
		}
	}

	protected void pointerPressed(int x, int y) {
		if (screen == menuScreen) {
			for (int i = 0; i < 5; i++) {
				if (i == 0) {
					// The hit box matches the drawn button 0: centred on WW/2 and ending at HH/2.
					// The comparisons are strict, so the edge pixels miss.
					if (!(x > WW / 2 - Res.btn[i].getWidth() / 2 && x < (WW / 2 + Res.btn[i].getWidth() / 2)
							&& y > HH / 2 - Res.btn[i].getHeight() && y < (HH / 2))) {
						continue;
					}

					selectedIndex = i;
					keyPressed(-5);
				} else {
					// The small buttons are drawn from HH-2h, so the band from HH-2h to HH-h
					// covers exactly one button height.
					if (y > HH - Res.btn[i].getHeight() * 2 && y < (HH - Res.btn[i].getHeight())
							&& x > (buttonGap * i) + (Res.btn[i].getWidth() * (i - 1))
							&& x < (buttonGap * i) + (Res.btn[i].getWidth() * (i - 1)) + Res.btn[i].getWidth()) {

					} else {
						continue;
					}
					selectedIndex = i;
					keyPressed(-5);
				}
			}
		} else if ((screen == scoreScreen || screen == infoScreen)
				&& x > WW - Res.back.getWidth() && x < WW && y > HH - Res.back.getHeight() && y < HH) {
			// A touch on the bottom-right back image acts like key -7.
			keyPressed(-7);
		}
		// Every touch is also passed to the ad helper, even one that already triggered a menu
		// action.
		advertisements.pointerPressed(x, y);

		repaint();
	}

	protected void keyPressed(int keyCode) {
		if (screen == menuScreen) {
			// Keys -3 and -4 move the selection left and right, kept within 0 to 4.
			if (keyCode == -3) {
				if (selectedIndex > 0)
					selectedIndex--;
			} else if (keyCode == -4) {
				if (selectedIndex < 4)
					selectedIndex++;
			} else if (keyCode == -5) {
				if (selectedIndex == 0) {
					md.callGameCanvas();
					md.canvas.screen = md.canvas.gameScreen;
					md.canvas.handledSound(2);
				} else if (selectedIndex == 1) {
					// skipAction remembers where to go after the ad: 2 leads to scores and 1 to
					// help.
					skipAction = 2;
					screen = fullAdScreen;
				} else if (selectedIndex == 2) {
					if (isSound)
						isSound = false;
					else
						isSound = true;

				} else if (selectedIndex == 3) {
					skipAction = 1;
					screen = fullAdScreen;
				} else if (selectedIndex == 4) {
					md.midStop();
				}
			}
		} else if (screen == scoreScreen || screen == infoScreen) {
			// On a platform matched by isNokiaAsha501, -7 does nothing here; the BACK command
			// returns instead.
			if (keyCode == -7 && !Midlet.isNokiaAsha501())
				screen = menuScreen;
		}

		// Key -1 moves the ad highlight up (2 to 1, 1 to 0) and key -2 moves it down (0 to 1, 1 to
		// 2); at the ends it stays.
		if (keyCode == -1) {
			if (seLadd == 1) {
				seLadd = 0;
				advertisements.selectAdds(true, false);
			} else if (seLadd == 2) {
				advertisements.selectAdds(false, false);
				seLadd = 1;

			}
		} else if (keyCode == -2) {

			if (seLadd == 0) {
				seLadd = 1;
				advertisements.selectAdds(false, false);
			} else if (seLadd == 1) {
				advertisements.selectAdds(false, true);
				seLadd = 2;
			}
		}
		// Every key, handled or not, is also passed to the ad helper.
		advertisements.keyPressed(keyCode);
		repaint();
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == backCommand) {
			// BACK returns to the menu from any other screen and stops the app from the menu.
			if (screen != menuScreen)
				screen = menuScreen;
			else
				md.midStop();
		}
	}

	/**
	 * -1 means no screen is pending after the full-screen ad.
	 */
	int skipAction = -1;

	/**
	 * The code is not read. When skipAction is -1, screen stays as it is. Resetting skipAction
	 * keeps a later callback from switching screens again.
	 */
	public void advertisementsCallBack(int code) {

		if (skipAction == 1) {
			screen = infoScreen;
		} else if (skipAction == 2) {
			screen = scoreScreen;
		}
		skipAction = -1;
	}

	public void doRepaint() {
		repaint();
	}
}
