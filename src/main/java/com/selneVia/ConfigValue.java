package com.selneVia;

/**
 * Values read from the MIDlet attributes by Midlet.readConfig.
 */
public class ConfigValue {
	/**
	 * Static, so every screen reads the same values once readConfig has filled them.
	 */
	public static String AppVer, VenderName, AppNAme;
	public static String SmId, OnOffPath, isOFi, Zid, innerID, WwwPath;
	public static int SmIdint;
}
