/*
 * Wraps one MMAPI Player. loadSound builds and prefetches a player from a classpath resource,
 * playSound restarts it with a loop count, and stopSound stops it. Each loadSound replaces the
 * previous player. isSound starts at 1 and only gates playSound; stopSound always runs.
 */
package com.selneVia;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundHandler {
	Midlet md;
	public Player player;
	VolumeControl vc;
	InputStream startingTune;
	byte[] startingBytes;

	int crossedbullet = 0;
	public int isSound;

	public SoundHandler(Midlet md) {
		this.md = md;
		isSound=1;
	}
	/**
	 * The volume is set even when sound is off; loadSound must have run first or player is
	 * null.
	 */
	public void playSound(int loop) {
		vc = (VolumeControl) player.getControl("VolumeControl");
		vc.setLevel(100);
		if (isSound == 1) {

			try {
				
				// The stop comes first because MMAPI's setLoopCount throws on a started player.
				player.stop();
				player.setLoopCount(loop);
				player.start();
			} catch (Exception ex) {
				

			}
		}
	}	
	public void stopSound() {
		try {
			
			player.stop();
		} catch (Exception ex) {
			

		}
	}

	public void loadSound(String resourcePath, int type) {
		try {
			String ctype = "";
			// Type 1 selects WAV and type 2 selects MIDI; any other type passes an empty content
			// type.
			if (type == 1) {
				ctype = "audio/wav";
			} else if (type == 2) {
				ctype = "audio/mid";
			} 

			player = Manager.createPlayer(this.getClass().getResourceAsStream(resourcePath), ctype);

			// The default is one play, until playSound sets its own count.
			player.setLoopCount(1);
			player.realize();
			player.prefetch();

		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}

}
