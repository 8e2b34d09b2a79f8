/*
 * Box blur of a bitmap: each channel, alpha included, is averaged over 2*radius+1 pixels, first
 * along rows and then down columns, with edge pixels repeated past the borders.
 */
package libcore.io;

import android.graphics.Bitmap;

/**
 * Box blur: a running-sum pass along the rows, then one down the columns.
 */
public class FastBlur {

	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		// Without reuse, the blur works on a mutable copy and the input stays as it was.
		Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		blur(pix, w, h, radius, 1, w);
		// Columns: w lines of h pixels each, with pixels w apart, and each line starting one index
		// further on.
		blur(pix, h, w, radius, w, 1);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	// lines of n pixels; step: distance between pixels of a line; stride: between lines
	private static void blur(int[] pix, int n, int lines, int r, int step, int stride) {
		int[] out = new int[n];
		int div = 2 * r + 1;
		for (int l = 0; l < lines; l++) {
			int base = l * stride;
			int[] sum = new int[4];
			for (int i = -r; i <= r; i++) {
				add(sum, pix[base + Math.min(Math.max(i, 0), n - 1) * step], 1);
			}
			for (int i = 0; i < n; i++) {
				out[i] = sum[0] / div << 24 | sum[1] / div << 16 | sum[2] / div << 8 | sum[3] / div;
				// Slides the window: with r=1 at i=0 the sum covered indices 0,0,1; it now adds
				// index 2 and drops index 0, covering 0,1,2 for i=1.
				add(sum, pix[base + Math.min(i + r + 1, n - 1) * step], 1);
				add(sum, pix[base + Math.max(i - r, 0) * step], -1);
			}
			for (int i = 0; i < n; i++) {
				pix[base + i * step] = out[i];
			}
		}
	}

	private static void add(int[] sum, int p, int sign) {
		sum[0] += sign * (p >>> 24);
		sum[1] += sign * (p >> 16 & 0xff);
		sum[2] += sign * (p >> 8 & 0xff);
		sum[3] += sign * (p & 0xff);
	}
}
