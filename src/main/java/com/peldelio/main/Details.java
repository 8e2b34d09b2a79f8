package com.peldelio.main;

/**
 * Values shared between screens: the screen size and the launch image address.
 */
public class Details {
	private static int w_screen;
	private static int h_screen;
	private static String imageURL;

	public static void setW_screen(int w) {
		w_screen = w;
	}

	public static void setH_screen(int h) {
		h_screen = h;
	}

	public static String getImageURL() {
		return imageURL;
	}

	public static void setImageURL(String url) {
		imageURL = url;
	}
}
