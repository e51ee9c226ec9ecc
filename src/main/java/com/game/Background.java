/*
 * Builds and paints one 10-by-10 tile strip of scrolling ground. The canvas keeps two of these
 * strips and lowers each one's xCord every tick. When a strip has moved a screen width off the
 * left, the canvas calls createBase again. That call picks a layout from canvas.score and rewrites
 * the same TiledLayer in place. The canvas writes isCollision after its pixel check against base.
 */
package com.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.TiledLayer;

public class Background {

	GameCanvas canvas;
	int WW, HH;

	int[] map;	
	TiledLayer base;			
	int tiledWidth,tiledHeight;
	
	LayerManager lm;
	int xCord,yCord;
	boolean isCollision;
	
	public Background(GameCanvas canvas,int WW,int HH,int xCord,int yCord){
		
		this.canvas = canvas;
		this.WW = WW;
		this.HH = HH;
		this.xCord = xCord;
		this.yCord = yCord;
		// The ground image is cut into five equal columns, so setCell accepts tiles 1 to 5, and 0
		// leaves a cell empty.
		tiledWidth = Res.ground.getWidth()/5;
		tiledHeight = Res.ground.getHeight();
		base = new TiledLayer(10, 10, Res.ground, Res.ground.getWidth()/5, Res.ground.getHeight());
		
		createBase();
	}
	
	 /**
	  * Below score 200 only generateBase1 is used. From 200 up, a draw from randam(0, 10) above 5
	  * picks generateBase. Both return this.base, so the same layer object is reused each time.
	  */
	 void createBase(){
		 		
		 if(canvas.score<200){
			 base = generateBase1();
		 }else{
			 
		 if(CommanFunctions.randam(0, 10) > 5){
			 base = generateBase();
		 }else{
			 base = generateBase1();
		 }
		 }
		 
		 lm = new LayerManager();
		 lm.append(base);
	}
	 
	 TiledLayer generateBase(){
		 TiledLayer base = this.base;
		 
		 // b stays 0, so half of rows 1 and 8 are empty cells. c, d and e stay at tile 5 unless
		 // the score passes 300.
		 int a = 0, b = 0, c = 5,d = 5,e = 5;
		 
		 a = CommanFunctions.randam(3, 6);
		 if(canvas.score>300){
		  c = CommanFunctions.randam(3, 6);
		  d = CommanFunctions.randam(3, 6);
		  e = CommanFunctions.randam(3, 6);
		 }
		 map = new int[]{
				    5,5,5,5,5,5,5,5,5,5,
					
					a,a,a,a,a,b,b,b,b,b,
					
					5,5,5,5,5,5,5,5,5,5,
					
					5,5,5,5,5,5,5,5,5,5,
					
					c,c,5,5,d,d,5,5,e,e,
					
					5,5,5,5,5,5,5,5,5,5,
					
					5,5,5,5,5,5,5,5,5,5,
					5,5,5,5,5,5,5,5,5,5,
					b,b,b,b,b,a,a,a,a,a,
					5,5,5,5,5,5,5,5,5,5
				};		 
			 
			 try{
			 for (int i = 0; i < map.length; i++) {
				    int columns = 10;
					// For example, i = 47 gives col 7 and row 4.
					int col 	= i%columns;
					int row 	= (i-col)/columns;
					base.setCell(col, row, map[i]);
				}
			 }catch (Exception e2) {}
			 	
		 return base; 
	 }
	 
	 TiledLayer generateBase1(){
		 TiledLayer base = this.base;
		 
		 int a = 0, b = 0;
		 // Above 50, a comes from randam(1, 3) and b is tile 5. Below 10, both are tile 2. From 10
		 // to 50, a is 5, so the inner check always sets b to 2.
		 if(canvas.score>50){
			 a = CommanFunctions.randam(1, 3);	
			 b = 5;
		 }
		 else if(canvas.score<10){
		  a = b = 2;
		 }else{
			 a = 5;
			 
			 if(a == 5){ 
				 b = 2;
			 }else if(a == 2){
				 b = 5;
			 }
		 }
		 System.out.println("Value Of a"+a+"Valu of b "+b);
		map = new int[]{
				
				5,5,5,5,5,5,5,5,5,5,
				a,a,a,a,5,b,b,b,b,b,
			    5,5,5,5,5,5,5,5,5,5,
				5,5,5,5,5,5,5,5,5,5,
				5,5,5,5,5,5,5,5,5,5,
				5,5,5,5,5,5,5,5,5,5,
				5,5,5,5,5,5,5,5,5,5,
				5,5,5,5,5,5,5,5,5,5,
				b,b,b,b,b,a,a,a,a,a,
				5,5,5,5,5,5,5,5,5,5
					
				}; 
			 
			try{
				for (int i = 0; i < map.length; i++) {
				    int columns = 10;
					int col 	= i%columns;
					int row 	= (i-col)/columns;
					base.setCell(col, row, map[i]);
				}
			}catch (Exception e3) {}
			 
			 return base;
	 }
	
	/**
	 * The position is set after painting, so a changed xCord shows on the next paint.
	 */
	void doPaint(Graphics g){
		base.paint(g);
		base.setPosition(xCord, yCord);
	}
}
