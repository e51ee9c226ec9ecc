/*
 * Shows a full-screen splash sequence: the logo on black for the first two paints, then the scaled
 * splash image, and, when showPrompt is set and more than limit paints have passed, the tt image
 * over a black bar at the bottom. A Timer is started at construction and runs LoadingAnimation at
 * once and then every second. count is advanced in paint, so the stages follow the number of
 * paints. Once the prompt is showing, a key press or touch cancels the timer and asks the Midlet
 * to show the main canvas.
 */
package com.selneVia;

import com.game.CommanFunctions;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LoadingCanvas extends Canvas {

  private Timer t;

  private int WW;

  private int HH;

  /**
   * Only the height of this font is used, to size the bottom bar.
   */
  private Font f1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

  private Midlet mmd;

  private Image spalsh = null;

  private Image smBanner = null;

  private Image tt = null;

  /**
   * Number of paints so far. It drives every stage of the sequence and the input gate.
   */
  private int count = 0;

  private int nameX;

  private int nameY;

  private int nameAnchor;

  public boolean showPrompt = false;

  /**
   * With limit 5, the prompt first appears on the sixth paint.
   */
  private int limit = 5;

  public LoadingCanvas(Midlet md, boolean showPromptValue) {

    System.out.println("code is coming here");

    setFullScreenMode(true);

    showPrompt = showPromptValue;

    mmd = md;

    HH = getHeight();

    WW = getWidth();

    nameX = WW / 2;

    nameY = HH / 2;

    nameAnchor = Graphics.TOP | Graphics.HCENTER;

    try {

      spalsh = Image.createImage("/res/splash/splash.jpg");

      smBanner = Image.createImage("/res/splash/logo.png");

      tt = Image.createImage("/res/splash/tt.png");

      spalsh = CommanFunctions.scale(spalsh, WW, HH);

      tt = CommanFunctions.scale(tt, WW * 60 / 100, (HH * 13) / 100);

    } catch (Exception e) {

      System.out.println(e);

    }

    // start the timer that drives the splash animation

    startTimer();

  }

  public void setNameXYCord(int x, int y) {

    nameX = x;

    nameY = y;

  }

  public void setNameAnchor(int anchor) {

    nameAnchor = anchor;

  }

  private void startTimer() {

    // The null check keeps a second call from starting a second timer.
    if (t == null) {

      t = new Timer();

      t.schedule(new LoadingAnimation(this), 0, 1000);

    }

  }

  private void endTimer() {

    System.out.println("call logo");

    if (t != null) {

      t.cancel();

      // Clearing the field lets startTimer create a new timer later.
      t = null;

    }

  }

  public void setNameXYCord() {

  }

  public void paint(Graphics g) {

    g.setFont(f1);

    count++;

    g.setColor(0xffffff);

    g.fillRect(0, 0, WW, HH);

    // Paints 1 and 2 show the logo on black; from paint 3 on, the splash is drawn over a white
    // fill.
    if (count > 2) {

      g.drawImage(spalsh, WW / 2, 0, Graphics.TOP | Graphics.HCENTER);

    }

    if (count <= 2 && smBanner != null) {

      g.setColor(0x000000);

      g.fillRect(0, 0, WW, HH);

      g.drawImage(smBanner, WW / 2, HH / 2, Graphics.VCENTER | Graphics.HCENTER);

    }

    // After limit paints, and only when showPrompt is set, a black bar and the tt prompt are drawn
    // along the bottom edge.
    if (showPrompt && count > limit) {

      // Screens wider than 128 pixels get a bar 20 pixels taller than the font, and narrower ones
      // a bar 5 pixels taller.
      if (WW > 128) {

        g.setColor(0x000000);

        g.fillRect(0, HH - (f1.getHeight() + 20), WW, f1.getHeight() + 20);

        g.setColor(0xffffff);

      } else {

        g.setColor(0x000000);

        g.fillRect(0, HH - (f1.getHeight() + 5), WW, f1.getHeight() + 5);

        g.setColor(0xffffff);

      }

      // Anchor 0 means top-left, so the x and y given place the prompt centred and flush with the
      // bottom edge.
      g.drawImage(tt, WW / 2 - tt.getWidth() / 2, HH - tt.getHeight(), 0);

    }

  }

  protected void pointerPressed(int x, int y) {

    // Touches before the prompt appears are ignored, so the splash cannot be skipped early.
    if ((count > limit) && (showPrompt == true)) {

      endTimer();

      mmd.callMainCanvas();

    }

  }

  protected void keyPressed(int keyCode) {

    if (count > limit && showPrompt) {

      endTimer();

      mmd.callMainCanvas();

    }

  }

  public void myPaint() {

    repaint();

  }

}
