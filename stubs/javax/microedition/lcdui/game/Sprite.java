/*
 * Replacement for MicroEmulator's Sprite, written from the MIDP 2.0 API contract. MicroEmulator
 * 2.0.4 reads a frame's pixels from the wrong place in pixel-level collisions and throws for every
 * frame but 0 of a horizontal strip. Only the members the game calls are here; it extends
 * MicroEmulator's Layer and works only while the project's classes come first on the classpath.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Layer {

	public static final int TRANS_NONE = 0;
	public static final int TRANS_MIRROR_ROT180 = 1;

	private Image image;
	private int frameWidth, frameHeight, columns, frameCount;
	private int frame, transform;

	public Sprite(Image image, int frameWidth, int frameHeight) {
		// Unlike MIDP's Sprite, which throws IllegalArgumentException, an image not a whole
		// multiple of the frame size is taken here; the remainder is dropped.
		super(0, 0, frameWidth, frameHeight, true);
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		columns = image.getWidth() / frameWidth;
		frameCount = columns * (image.getHeight() / frameHeight);
	}

	public void setFrame(int sequenceIndex) {
		if (sequenceIndex < 0 || sequenceIndex >= frameCount)
			throw new IndexOutOfBoundsException();
		frame = sequenceIndex;
	}

	/**
	 * The reference pixel is the frame's top-left pixel; it keeps its place on screen.
	 */
	public void setTransform(int transform) {
		int refX = getX() + refX(this.transform), refY = getY() + refY(this.transform);
		// Any int is taken as a transform here; MIDP's Sprite throws IllegalArgumentException
		// outside 0 to 7.
		this.transform = transform;
		if ((transform & 4) != 0)
			setSize(frameHeight, frameWidth);
		else
			setSize(frameWidth, frameHeight);
		setPosition(refX - refX(transform), refY - refY(transform));
	}

	public void setRefPixelPosition(int x, int y) {
		setPosition(x - refX(transform), y - refY(transform));
	}

	public final void paint(Graphics g) {
		if (isVisible())
			g.drawRegion(image, (frame % columns) * frameWidth, (frame / columns) * frameHeight, frameWidth,
					frameHeight, transform, getX(), getY(), Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Positions are read once, since the game moves its sprites from another thread.
	 */
	public final boolean collidesWith(Sprite s, boolean pixelLevel) {
		if (!isVisible() || !s.isVisible())
			return false;
		int x0 = getX(), y0 = getY(), x1 = s.getX(), y1 = s.getY();
		int left = Math.max(x0, x1), top = Math.max(y0, y1);
		int right = Math.min(x0 + getWidth(), x1 + s.getWidth()), bottom = Math.min(y0 + getHeight(), y1 + s.getHeight());
		if (left >= right || top >= bottom)
			return false;
		if (!pixelLevel)
			return true;
		int[] data = frameData(), other = s.frameData();
		for (int y = top; y < bottom; y++)
			for (int x = left; x < right; x++)
				if (opaque(data, x - x0, y - y0) && s.opaque(other, x - x1, y - y1))
					return true;
		return false;
	}

	public final boolean collidesWith(TiledLayer t, boolean pixelLevel) {
		if (!isVisible() || !t.isVisible())
			return false;
		int x0 = getX(), y0 = getY(), x1 = t.getX(), y1 = t.getY();
		int left = Math.max(x0, x1), top = Math.max(y0, y1);
		int right = Math.min(x0 + getWidth(), x1 + t.getWidth()), bottom = Math.min(y0 + getHeight(), y1 + t.getHeight());
		int cellWidth = t.getCellWidth(), cellHeight = t.getCellHeight();
		int tilesWidth = t.img.getWidth(), tileColumns = tilesWidth / cellWidth;
		int[] tiles = new int[tilesWidth * t.img.getHeight()];
		t.img.getRGB(tiles, 0, tilesWidth, 0, 0, tilesWidth, t.img.getHeight());
		int[] data = frameData();
		for (int y = top; y < bottom; y++) {
			for (int x = left; x < right; x++) {
				int tile = t.getCell((x - x1) / cellWidth, (y - y1) / cellHeight) - 1;
				if (tile < 0)
					continue;
				if (!pixelLevel)
					return true;
				int tileX = (tile % tileColumns) * cellWidth + (x - x1) % cellWidth;
				int tileY = (tile / tileColumns) * cellHeight + (y - y1) % cellHeight;
				if (opaque(data, x - x0, y - y0) && (tiles[tileY * tilesWidth + tileX] >>> 24) != 0)
					return true;
			}
		}
		return false;
	}

	private int refX(int transform) {
		int x = (transform & 2) != 0 ? frameWidth - 1 : 0, y = (transform & 1) != 0 ? frameHeight - 1 : 0;
		return (transform & 4) != 0 ? y : x;
	}

	private int refY(int transform) {
		int x = (transform & 2) != 0 ? frameWidth - 1 : 0, y = (transform & 1) != 0 ? frameHeight - 1 : 0;
		return (transform & 4) != 0 ? x : y;
	}

	private int[] frameData() {
		int[] data = new int[frameWidth * frameHeight];
		image.getRGB(data, 0, frameWidth, (frame % columns) * frameWidth, (frame / columns) * frameHeight, frameWidth,
				frameHeight);
		return data;
	}

	/**
	 * Whether the pixel at x, y of the frame as drawn, after the transform, is opaque.
	 */
	private boolean opaque(int[] data, int x, int y) {
		int frameX = (transform & 4) != 0 ? y : x, frameY = (transform & 4) != 0 ? x : y;
		if ((transform & 2) != 0)
			frameX = frameWidth - 1 - frameX;
		if ((transform & 1) != 0)
			frameY = frameHeight - 1 - frameY;
		return (data[frameY * frameWidth + frameX] >>> 24) != 0;
	}
}
