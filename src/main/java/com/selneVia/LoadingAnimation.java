package com.selneVia;

import java.util.TimerTask;

/**
 * Repaints the splash screen on each tick of its timer.
 */
public class LoadingAnimation extends TimerTask {

	private LoadingCanvas canvas;

	public LoadingAnimation(LoadingCanvas canvas) {
		this.canvas = canvas;
	}

	public void run() {
		// Runs on the Timer's thread, not on the display's event thread.
		canvas.myPaint();
	}
}
