package com.game;

import java.util.Random;

import javax.microedition.lcdui.Image;

/**
 * Helpers shared by the menu and game screens.
 */
public class CommanFunctions {

	private static Random random = new Random();

	/**
	 * Nearest-neighbour resize that keeps each pixel's alpha, so transparent tiles stay
	 * see-through.
	 */
	public static Image scale(Image src, int width, int height) {
		int srcW = src.getWidth();
		int srcH = src.getHeight();
		int[] srcData = new int[srcW * srcH];
		src.getRGB(srcData, 0, srcW, 0, 0, srcW, srcH);
		int[] data = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Integer division picks the nearest lower source pixel: widening 2 columns to 4
				// maps x 0, 1, 2, 3 to source columns 0, 0, 1, 1.
				data[y * width + x] = srcData[(y * srcH / height) * srcW + x * srcW / width];
			}
		}
		return Image.createRGBImage(data, width, height, true);
	}

	/**
	 * A random int from min up to but not including max.
	 */
	public static int randam(int min, int max) {
		// max must exceed min, since nextInt throws IllegalArgumentException for a bound of zero
		// or less.
		return min + random.nextInt(max - min);
	}
}
