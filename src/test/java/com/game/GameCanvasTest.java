/*
 * Drives one shared MIDlet and GameCanvas through the emulator with keys, taps and direct field
 * writes, then polls the canvas's public fields until the expected state appears. The methods run
 * in name order because each starts from the pause state and screen the one before left: e ends on
 * game over for f to retry, and g resumes before pressing back. Where the game loop changes a
 * value on its own thread the code polls with waitFor; a plain sleep is used only to show that
 * something stays unchanged.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.selneVia.Configuration;
import com.selneVia.Host;
import com.selneVia.Midlet;

/**
 * The game on a 240x320 screen: the runner stands on the bottom strip at x 40, and the pause /
 * resume / retry button is bottom-left, the back button bottom-right.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameCanvasTest {

	static Midlet md;
	static GameCanvas game;

	@BeforeClass
	public static void start() {
		md = Host.start();
		game = md.canvas;
	}

	@Test
	public void a_playOpensThePausedGameAndF1OrATapResumesAndPauses() throws Exception {
		md.callGameCanvas();
		Host.waitFor(() -> Host.current(md) == game);
		// The sleep gives a running loop time to score, so a score of 0 shows the game really
		// opened paused.
		Thread.sleep(700);
		assertTrue(game.isPaused);
		assertEquals(0, game.score);
		Host.key(md, -6);
		assertFalse(game.isPaused);
		Host.tap(md, 10, 310);
		assertTrue(game.isPaused);
		Host.tap(md, 10, 310);
		assertFalse(game.isPaused);
	}

	@Test
	public void b_runningScoresScrollsAndFlipsBetweenTheStrips() throws Exception {
		// Read before the wait so the condition can see the first strip move left while the score
		// rises.
		int x = game.background[0].xCord;
		Host.waitFor(() -> game.score > 0 && game.background[0].xCord < x);
		Host.key(md, -1);
		// onStrip is true while either background strip reports a collision, so this waits for the
		// runner to land on the upper strip.
		Host.waitFor(() -> onStrip() && game.playerSprite.getY() < 100);
		int y = game.playerSprite.getY();
		// Holding the same y for 300 ms shows the runner stays on the upper strip instead of
		// falling.
		Thread.sleep(300);
		assertEquals(y, game.playerSprite.getY());
		Host.tap(md, 120, 250);
		Host.waitFor(() -> onStrip() && game.playerSprite.getY() > 160);
		Host.key(md, -6);
	}

	@Test
	public void c_pickupsScoreOnceAndBoostersSpeedUpForAWhile() throws Exception {
		int score = game.score;
		// With booster set, the constructor yields a type 1 pickup, as the assert checks; the flag
		// is cleared again before the pickup is used.
		game.booster = true;
		BoosterCoin coin = new BoosterCoin(game, 240, 320, game.playerSprite.getX());
		assertEquals(1, coin.type);
		game.booster = false;
		pickUp(coin);
		Host.waitFor(() -> game.score == score + 10);
		// A second paint with the pickup still in place must not add another 10, so each pickup
		// scores once.
		paint();
		Thread.sleep(300);
		assertEquals(score + 10, game.score);

		BoosterCoin booster;
		// The type is rolled at random, so pickups are built until a type 2 comes up.
		do {
			booster = new BoosterCoin(game, 240, 320, game.playerSprite.getX());
		} while (booster.type != 2);
		pickUp(booster);
		Host.waitFor(() -> game.booster);
		Host.key(md, -6);
		Host.waitFor(() -> game.playerSpeed == 12);
		game.score = 301;
		Host.waitFor(() -> game.playerSpeed == 14 && game.bgChanger == 2);
		// Jumping boostCounter to 95 lets the boost run out within the wait, after which speed
		// falls back to 10 and bgChanger to 1, although the score is still 301.
		game.boostCounter = 95;
		Host.waitFor(() -> !game.booster && game.playerSpeed == 10 && game.bgChanger == 1);
		Host.key(md, -6);
	}

	@Test
	public void d_stripLayoutsFollowTheScore() {
		// Each string is rows 1, 4 and 8 of a strip, ten cells each; the regexes accept any of the
		// random tile numbers, and the backreferences require one number repeated throughout each
		// group.
		assertEquals("2222522222 5555555555 2222222222", rows(5, false));
		assertEquals("5555522222 5555555555 2222255555", rows(30, false));
		assertTrue(rows(60, false).matches("([12])\\1{3}555555 5{10} 5{5}\\1{5}"));
		assertTrue(rows(250, true).matches("([345])\\1{4}0{5} 5{10} 0{5}\\1{5}"));
		assertTrue(rows(350, true).matches("([345])\\1{4}0{5} ([345])\\2(55([345])\\4){2} 0{5}\\1{5}"));
	}

	@Test
	public void e_gameOverOnlyAFullHeightOffScreenAndKeepsTheBestScore() throws Exception {
		// The stored best of 20 beats the score of 7, so getHighScore stays 20 while currentScore
		// takes 7; a later score of 30 replaces the best.
		Configuration.Set("Score1", "20");
		Sprite player = game.playerSprite;
		game.score = 7;
		// Exactly one sprite height above or below the 320 screen must not end the game, while
		// gameOver places the runner one pixel further down.
		player.setPosition(40, -player.getHeight());
		paint();
		player.setPosition(40, 320 + player.getHeight());
		paint();
		Thread.sleep(300);
		assertEquals(game.gameScreen, game.screen);
		gameOver();
		assertEquals(7, game.currentScore);
		assertEquals(20, game.getHighScore());

		// Leaves the game-over screen so that gameOver can reach it a second time.
		Host.key(md, -6);
		game.score = 30;
		gameOver();
		assertEquals(30, game.getHighScore());
	}

	@Test
	public void f_retryStartsAgainAtZero() throws Exception {
		Host.tap(md, 10, 310);
		assertEquals(game.gameScreen, game.screen);
		assertEquals(0, game.score);
		// After a retry the layer manager holds three layers, with the second background's base
		// strip at index 2.
		assertEquals(3, game.lm.getSize());
		assertSame(game.background[1].base, game.lm.getLayerAt(2));

		// A second of retries at game over while the loop runs leaves the loop running.
		Host.key(md, -6);
		boolean[] done = new boolean[1];
		// callSerially keeps every retry on the event thread for a full second. The later wait for
		// xCord to change shows the background still scrolls afterwards.
		Display.getDisplay(md).callSerially(() -> {
			for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end;) {
				game.screen = game.gameOverScreen;
				game.keyPressed(-6);
			}
			done[0] = true;
		});
		Host.waitFor(() -> done[0]);
		int x = game.background[0].xCord;
		Host.waitFor(() -> game.background[0].xCord != x);
		Host.key(md, -6);
	}

	@Test
	public void g_backLeavesTheGamePausedForTheMenu() throws Exception {
		Host.key(md, -6);
		Host.tap(md, 230, 310);
		Host.waitFor(() -> Host.current(md) == md.mainCanvas);
		assertTrue(game.isPaused);
		int score = game.score;
		// The score stays unchanged for 300 ms while the menu shows, so the game did not run
		// behind it.
		Thread.sleep(300);
		assertEquals(score, game.score);
	}

	@Test
	public void h_scaleKeepsTransparencyAndRandamStaysBelowMax() {
		// A 2x1 image, opaque green then fully transparent, is doubled to 4x2. Pixel 5 is row 1,
		// column 1, which maps to source column 1*2/4 = 0 (green). Pixel 6 is column 2, which maps
		// to 2*2/4 = 1, the transparent source pixel.
		Image image = CommanFunctions.scale(Image.createRGBImage(new int[] { 0xff00ff00, 0 }, 2, 1, true), 4, 2);
		int[] pixels = new int[8];
		image.getRGB(pixels, 0, 4, 0, 0, 4, 2);
		assertEquals(0xff00ff00, pixels[5]);
		assertEquals(0, pixels[6] >>> 24);
		boolean[] seen = new boolean[7];
		for (int i = 0; i < 300; i++)
			seen[CommanFunctions.randam(3, 6)] = true;
		assertEquals("[false, false, false, true, true, true, false]", java.util.Arrays.toString(seen));
	}

	private static void paint() {
		game.repaint();
		game.serviceRepaints();
	}

	private static boolean onStrip() {
		return game.background[0].isCollision || game.background[1].isCollision;
	}

	private static void pickUp(BoosterCoin pickup) {
		// The constructor already took the runner's x; a y 10 pixels below the runner's top places
		// the pickup over the runner for the next paint.
		pickup.yCord = game.playerSprite.getY() + 10;
		game.bc[0] = pickup;
		paint();
	}

	private static void gameOver() throws Exception {
		game.playerSprite.setPosition(40, 321 + game.playerSprite.getHeight());
		// Each poll repaints, so the paint sees the runner's new position before the screen is
		// checked.
		Host.waitFor(() -> {
			paint();
			return game.screen == game.gameOverScreen;
		});
	}

	/**
	 * Rows 1, 4 and 8 of a strip rolled at the given score by generateBase, or else generateBase1.
	 */
	private static String rows(int score, boolean generateBase) {
		// The strip that is rolled depends on game.score, so the score is set for the build and
		// set back to 0 afterwards.
		game.score = score;
		Background background = new Background(game, 240, 320, 0, 0);
		TiledLayer base = generateBase ? background.generateBase() : background.generateBase1();
		game.score = 0;
		StringBuffer rows = new StringBuffer();
		for (int i = 0; i < 30; i++)
			rows.append(i > 0 && i % 10 == 0 ? " " : "").append(base.getCell(i % 10, new int[] { 1, 4, 8 }[i / 10]));
		return rows.toString();
	}
}
