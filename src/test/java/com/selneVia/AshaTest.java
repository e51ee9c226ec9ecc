/*
 * The back command each canvas keeps in a private backCommand field is read by reflection and sent
 * as a soft-key command. It closes the help screen, returns from the game to the menu, and from
 * the menu ends the MIDlet.
 */
package com.selneVia;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class AshaTest {

	@Test
	public void backCommandLeavesSubScreensAndTheGameAndExitsFromTheMenu() throws Exception {
		Midlet md = Host.start();
		// The property is set before initCanvas builds the canvases again.
		System.setProperty("microedition.platform", "Nokia Asha 501");
		md.initCanvas();
		MainCanvas menu = md.mainCanvas;
		md.callMainCanvas();
		Host.waitFor(() -> Host.current(md) == menu);
		Host.tap(md, 150, 240);
		Host.waitFor(() -> menu.screen == menu.infoScreen);
		// Here the -7 key, which closes help in MidletTest, leaves help open.
		Host.key(md, -7);
		assertEquals(menu.infoScreen, menu.screen);
		Host.command(md, backCommand(menu));
		assertEquals(menu.menuScreen, menu.screen);
		Host.tap(md, 120, 120);
		Host.waitFor(() -> Host.current(md) == md.canvas);
		Host.command(md, backCommand(md.canvas));
		Host.waitFor(() -> Host.current(md) == menu);
		Host.command(md, backCommand(menu));
		Host.waitFor(() -> MIDletBridge.getCurrentMIDlet() != md);
	}

	private static Command backCommand(Object canvas) throws Exception {
		Field field = canvas.getClass().getDeclaredField("backCommand");
		field.setAccessible(true);
		return (Command) field.get(canvas);
	}
}
