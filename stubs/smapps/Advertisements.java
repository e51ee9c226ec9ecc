/*
 * Stand-in for the smapps ad SDK (not the real SDK): it has no ads, draws nothing and answers
 * false for the full-screen ad, so the callers' own skip path runs.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Advertisements {

	public static final int skipAddCode = 1;

	private static Advertisements instance;

	public static Advertisements getInstanse(MIDlet midlet, int width, int height, AdvertisementsListner listner,
			Canvas canvas, String rfwp) {
		if (instance == null)
			instance = new Advertisements();
		return instance;
	}

	public void setAdvertisementsListner(AdvertisementsListner listner) {
	}

	public void drawAdds(Graphics g, int x, int y) {
	}

	public boolean drawFullScreenAdd(Graphics g) {
		return false;
	}

	public void setShowFullScreenAdd(boolean show) {
	}

	public void setAddSelectedColor(int color) {
	}

	public void selectAdds(boolean first, boolean last) {
	}

	public void keyPressed(int keyCode) {
	}

	public void pointerPressed(int x, int y) {
	}
}
