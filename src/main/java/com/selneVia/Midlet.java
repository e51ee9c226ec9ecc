/*
 * Entry point that owns the Display and both canvases. The constructor loads images through Res,
 * builds the game and menu canvases, copies the application properties into ConfigValue and then
 * requests the start-time full-screen ad. readConfig must run before lunchAdd and midStop, because
 * both pass ConfigValue.SmIdint and OnOffPath to GetFullScreenAdd. startApp is empty, so nothing
 * in it sets the first screen; startMainApp shows the loading canvas when called.
 */
package com.selneVia;

import com.game.GameCanvas;
import com.game.Res;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import smapps.FullScreenAdsObserver;
import smapps.GetFullScreenAdd;

public class Midlet extends MIDlet implements FullScreenAdsObserver {

	Display dis = Display.getDisplay(this);

	public GameCanvas canvas;

	public MainCanvas mainCanvas;

	private String ourHomePageURL;

	private GetFullScreenAdd getFullScreenAdd;

	/**
	 * Passed to every Advertisements instance the menu canvas creates.
	 */
	public static String isRFWP = "Yes";

	public Midlet() {

		new Res();
		initCanvas();
		readConfig();
		lunchAdd();
	}

	public void initCanvas() {
		canvas = new GameCanvas(this);
		mainCanvas = new MainCanvas(this);
	}

	public void callMainCanvas() {
		dis.setCurrent(mainCanvas);
	}

	public void callGameCanvas() {
		dis.setCurrent(canvas);
	}

	public void startApp() {
	}

	public void iOpenUrl(String URL) {
		System.out.println("iOpenUrl " + URL);
		// An empty URL, or one not starting with "http", is replaced by the WWWD property. For
		// example, "market" opens the home page.
		if (URL.length() == 0) {
			URL = ourHomePageURL;
		} else if (!URL.startsWith("http")) {
			URL = ourHomePageURL;
		}
		try {
			System.out.println("iOpenUrl " + URL);
			platformRequest(URL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	public void midStop() {
		getFullScreenAdd = new GetFullScreenAdd(this, ConfigValue.SmIdint, ConfigValue.OnOffPath, this);
		getFullScreenAdd.showAtEnd();

	}

	/**
	 * Read MIDlet values from the application properties.
	 */
	private void readConfig() {
		try {

			// No space is inserted, so the value reads "Version" followed directly by the version
			// text.
			ConfigValue.AppVer = "Version" + getAppProperty("MIDlet-Version");

			ConfigValue.VenderName = getAppProperty("MIDlet-Vendor");

			ConfigValue.AppNAme = getAppProperty("MIDlet-Name");

			ConfigValue.SmId = getAppProperty("SMID");

			ConfigValue.OnOffPath = getAppProperty("STATS");

			ConfigValue.isOFi = getAppProperty("IOF");

			ConfigValue.Zid = getAppProperty("ZID");

			ConfigValue.innerID = getAppProperty("IA-X-appID");

			ourHomePageURL = ConfigValue.WwwPath = getAppProperty("WWWD");

			// The parse comes last, so a bad or missing SMID leaves SmIdint unchanged while the
			// strings above are already set. Any earlier exception skips every later property.
			ConfigValue.SmIdint = Integer.parseInt(ConfigValue.SmId);

		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * True for any platform string that contains both "50" and "Asha", so it is not limited to one
	 * model.
	 */
	public static boolean isNokiaAsha501() {
		boolean result = false;
		String model = System.getProperty("microedition.platform");
		if (model != null && (model.indexOf("50") != -1)) {
			if (model.indexOf("Asha") != -1) {
				result = true;
			}
		}
		return result;
	}

	public void startMainApp() {
		LoadingCanvas ld = new LoadingCanvas(this, true);
		dis.setCurrent(ld);
	}

	public void ExisMainApp() {
		this.destroyApp(true);
	}

	private void lunchAdd() {
		getFullScreenAdd = new GetFullScreenAdd(this, ConfigValue.SmIdint, ConfigValue.OnOffPath, this);
		getFullScreenAdd.showAtStart();
	}
}
