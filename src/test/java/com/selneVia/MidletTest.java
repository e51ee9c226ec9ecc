/*
 * Walks one MIDlet through the splash, the menu and its score, help, sound and exit buttons, then
 * the settings store, the JAD-read values and iOpenUrl. The methods run in name order so each
 * starts on the menu the one before left, and z runs last because it destroys the MIDlet. Keys and
 * taps go through Host, which waits for the queued events to be handled before the asserts run.
 */
package com.selneVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

/**
 * The start, the menu and its screens; taps are at the 240x320 layout's buttons.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MidletTest {

	static Midlet md;
	static MainCanvas menu;

	@BeforeClass
	public static void start() {
		md = Host.start();
		menu = md.mainCanvas;
	}

	@Test
	public void a_splashOpensTheMenuOnlyOnceThePromptShows() throws Exception {
		Host.waitFor(() -> Host.current(md) instanceof LoadingCanvas);
		final LoadingCanvas splash = (LoadingCanvas) Host.current(md);
		Host.tap(md, 120, 160);
		Host.key(md, -5);
		// The 300 ms wait gives a wrongly accepted press time to switch screens.
		Thread.sleep(300);
		assertSame(splash, Host.current(md));
		// The key is resent on every poll because only a press made after the prompt appears opens
		// the menu.
		Host.waitFor(() -> {
			Host.key(md, -5);
			return Host.current(md) == menu;
		});
	}

	@Test
	public void b_menuSelectionStopsAtBothEndsAndTapsActivate() throws Exception {
		// At the first entry -3 keeps the selection in place, so -5 opens the game.
		Host.key(md, -3);
		Host.key(md, -5);
		Host.waitFor(() -> Host.current(md) == md.canvas);
		Host.key(md, -7);
		Host.waitFor(() -> Host.current(md) == menu);
		// Six presses of -4 then one -3 land on the help entry, which shows the selection stops at
		// the last entry rather than wrapping.
		for (int i = 0; i < 6; i++)
			Host.key(md, -4);
		Host.key(md, -3);
		Host.key(md, -5);
		Host.waitFor(() -> menu.screen == menu.infoScreen);
		Host.key(md, -7);
		assertEquals(menu.menuScreen, menu.screen);
		Host.tap(md, 120, 120);
		Host.waitFor(() -> Host.current(md) == md.canvas);
		Host.key(md, -7);
		Host.waitFor(() -> Host.current(md) == menu);
	}

	@Test
	public void c_highScoreScreenShowsTheStoredScore() throws Exception {
		// Stored before the tap, so the score screen and getHighScore both read 42.
		Configuration.Set("Score1", "42");
		Host.tap(md, 40, 240);
		Host.waitFor(() -> menu.screen == menu.scoreScreen);
		assertEquals(42, md.canvas.getHighScore());
		Host.tap(md, 225, 300);
		assertEquals(menu.menuScreen, menu.screen);
	}

	@Test
	public void d_helpScreenOpensAndBackReturns() throws Exception {
		Host.tap(md, 150, 240);
		Host.waitFor(() -> menu.screen == menu.infoScreen);
		Host.key(md, -7);
		assertEquals(menu.menuScreen, menu.screen);
	}

	@Test
	public void e_soundButtonToggles() throws Exception {
		Host.tap(md, 95, 240);
		assertTrue(menu.isSound);
		Host.tap(md, 95, 240);
		assertFalse(menu.isSound);
	}

	@Test
	public void f_configIsReadFromTheJad() {
		assertEquals(100, ConfigValue.SmIdint);
		assertEquals("Version1.0.0", ConfigValue.AppVer);
		assertEquals("http://localhost:8080/", ConfigValue.WwwPath);
	}

	@Test
	public void g_configurationKeepsTheLatestValuePerKey() {
		// Get gives null for a key never set. Setting a twice and reading back 3 shows that Set
		// replaced the record, while b keeps 2.
		assertNull(Configuration.Get("never set"));
		Configuration.Set("a", "1");
		Configuration.Set("b", "2");
		Configuration.Set("a", "3");
		assertEquals("3", Configuration.Get("a"));
		assertEquals("2", Configuration.Get("b"));
	}

	@Test
	public void h_openUrlFallsBackToTheHomePage() {
		final List<String> requests = new ArrayList<String>();
		final MicroEmulator host = MIDletBridge.getMicroEmulator();
		// The proxy passes every emulator call through except platformRequest, which it records
		// and answers with false, so no page opens.
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { MicroEmulator.class }, (proxy, method, args) -> {
					if (!method.getName().equals("platformRequest"))
						return method.invoke(host, args);
					requests.add((String) args[0]);
					return false;
				}));
		md.iOpenUrl("http://localhost:8080/page");
		md.iOpenUrl("");
		md.iOpenUrl("market://page");
		// The real emulator is restored before the assert, so a failure still leaves it in place
		// for the later methods.
		MIDletBridge.setMicroEmulator(host);
		assertEquals(Arrays.asList("http://localhost:8080/page", "http://localhost:8080/", "http://localhost:8080/"),
				requests);
	}

	@Test
	public void z_exitDestroysTheMidlet() throws Exception {
		Host.tap(md, 205, 240);
		// Ends once the emulator no longer reports this MIDlet as current.
		Host.waitFor(() -> MIDletBridge.getCurrentMIDlet() != md);
	}
}
