/*
 * Models one collectible that slides left by the player's speed each paint and loops its animation
 * frames. Type 2 uses the four-frame booster image, and every other type uses the ten-frame coin
 * image. While canvas.booster is set, only coins are made. The canvas replaces a pickup once its
 * xCord drops below zero.
 */
package com.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class BoosterCoin {

	GameCanvas canvas;
	int WW,HH;
	Sprite sprite;
	/**
	 * limit is the last frame index: 3 for the booster and 9 for the coin.
	 */
	int type,limit;
	
	int xCord,yCord,index;

	public BoosterCoin(GameCanvas canvas,int WW,int HH,int xCord) {
		this.canvas = canvas;
		this.WW = WW;
		this.HH = HH;
		this.xCord = xCord;
		
		if(!canvas.booster){
			type = CommanFunctions.randam(0,4);
		}else{
			type = 1;
		}
		
		if(type == 2){
			sprite = new Sprite(Res.booster, Res.booster.getWidth()/4, Res.booster.getHeight());
			limit = 3;
		}else{   																						
			sprite = new Sprite(Res.coin, Res.coin.getWidth()/10, Res.coin.getHeight());
			limit = 9;
		}
		setPos();
	}

	private void setPos() {
		// Draw 0 places the pickup 48 pixels from the top, and draw 1 places it 48 pixels above
		// the bottom. Any other draw centres it vertically.
		int pos = CommanFunctions.randam(0, 4);
		if(pos == 0){
			yCord = 48;
		}else if(pos == 1){
			yCord = (HH-(48+sprite.getHeight()));
		}else{
			yCord = HH/2;
		}
	}
	
	public void doPaint(Graphics g){
		
		sprite.setRefPixelPosition(xCord, yCord);
		sprite.setFrame(index);
		sprite.paint(g);
		if(index<limit)index++;
		else index = 0;
		xCord-=canvas.playerSpeed;
	}
}
