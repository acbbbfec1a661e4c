package com.pelrirel.TyreGame;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.imageio.ImageIO;

import net.middlemind.MmgGameApiJava.MmgBase.MmgBmp;
import net.middlemind.MmgGameApiJava.MmgBase.MmgEvent;
import net.middlemind.MmgGameApiJava.MmgBase.MmgEventHandler;
import net.middlemind.MmgGameApiJava.MmgBase.MmgMenuItem;

/**
 * Logging, the image cache and menu item helpers.
 */
public final class TyreDatGameUtils {
	private static final Hashtable<String, Image> BMP_CACHE = new Hashtable<String, Image>();
	
	public static void wr(String s) {
		System.out.println(s);
	}
	
	/**
	 * Loads the image file once and caches it by id. Each call gets its own MmgBmp around the
	 * cached image, so screens can place it freely. Returns null when the file is missing.
	 */
	public static MmgBmp GetBasicCachedBmp(String path, String id) {
		Image img = BMP_CACHE.get(id);
		
		if (img == null) {
			try {
				img = ImageIO.read(new File(path));
			} catch (IOException e) {
				img = null;
			}
			
			if (img == null) {
				wr("TyreDatGameUtils: missing image " + path);
				return null;
			}
			BMP_CACHE.put(id, img);
		}
		
		return new MmgBmp(img);
	}
	
	/**
	 * Console bitmap number index, from ../cfg/drawable/console_N.png.
	 */
	public static MmgBmp GetDatCachedConsoleBmp(int index, String cacheId) {
		return GetBasicCachedBmp("../cfg/drawable/" + GameSettings.BMP_PREFIX_CONSOLE + index + ".png", cacheId);
	}
	
	public static MmgMenuItem GetBasicMenuItem(MmgEventHandler handler, String name, int eventId, int eventType, MmgBmp bmp) {
		return new MmgMenuItem(handler, name, new MmgEvent(eventId, eventType), bmp);
	}
}
