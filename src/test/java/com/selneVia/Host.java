package com.selneVia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet under MicroEmulator's headless mode, one MIDlet per test JVM.
 */
public class Host {

	public interface Condition {
		boolean holds() throws Exception;
	}

	public static Midlet start() {
		Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "240", "320", "--propertiesjad",
				System.getProperty("jad", "Midlet.jad"), "com.selneVia.Midlet" });
		return (Midlet) MIDletBridge.getCurrentMIDlet();
	}

	/**
	 * A key as the device sends it: queued to the current screen in turn with its paints, then
	 * waited for.
	 */
	public static void key(Midlet md, int keyCode) throws Exception {
		MIDletBridge.getMIDletAccess(md).getDisplayAccess().keyPressed(keyCode);
		settle(md);
	}

	public static void tap(Midlet md, int x, int y) throws Exception {
		MIDletBridge.getMIDletAccess(md).getDisplayAccess().pointerPressed(x, y);
		settle(md);
	}

	/**
	 * A soft key bound to the command, handed to the current screen's listener.
	 */
	public static void command(Midlet md, Command command) throws Exception {
		// Run through callSerially so the listener is called on the event thread, as for a real
		// soft key.
		Display.getDisplay(md).callSerially(
				() -> MIDletBridge.getMIDletAccess(md).getDisplayAccess().commandAction(command, current(md)));
		settle(md);
	}

	/**
	 * Waits until the events queued so far are handled, or the MIDlet is gone.
	 */
	private static void settle(Midlet md) throws Exception {
		// An array, so the lambda can set it.
		final boolean[] done = new boolean[1];
		// callSerially runs after the events queued before it, so done means those are handled.
		Display.getDisplay(md).callSerially(() -> done[0] = true);
		// Also ends when the MIDlet is gone, since an exit may leave the callback unrun.
		waitFor(() -> done[0] || MIDletBridge.getCurrentMIDlet() != md);
	}

	public static Displayable current(Midlet md) {
		return Display.getDisplay(md).getCurrent();
	}

	/**
	 * Waits up to ten seconds for the condition.
	 */
	public static void waitFor(Condition condition) throws Exception {
		// 200 polls 50 ms apart make the ten seconds.
		for (int i = 0; i < 200; i++) {
			if (condition.holds())
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}
}
