/*
 * String cache on disk: get() returns one shared instance per cache directory, and each key is
 * stored as one UTF-8 file named by the key's hashCode.
 */
package libcore.io;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Disk cache of strings: one file per key under the app's cache dir, one instance per dir.
 */
public class ACache {
	/**
	 * Keyed by absolute path, so every Context of the app yields the same instance; get() is
	 * synchronized because it reads and fills this map.
	 */
	private static Map<String, ACache> mInstanceMap = new HashMap<String, ACache>();
	private File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
		cacheDir.mkdirs();
	}

	public static synchronized ACache get(Context ctx) {
		File dir = new File(ctx.getCacheDir(), "ACache");
		ACache cache = mInstanceMap.get(dir.getAbsolutePath());
		if (cache == null) {
			cache = new ACache(dir);
			mInstanceMap.put(dir.getAbsolutePath(), cache);
		}
		return cache;
	}

	private File newFile(String key) {
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}

	public void put(String key, String value) {
		try {
			// Overwrites any earlier value; on IOException the error is only printed.
			OutputStream out = new FileOutputStream(newFile(key));
			out.write(value.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void remove(String key) {
		newFile(key).delete();
	}

	/** The stored string, or null when nothing is stored under key. */
	public String getAsString(String key) {
		File file = newFile(key);
		// An absent file gives null, the same as a failed read below.
		if (!file.exists()) {
			return null;
		}
		try {
			// The whole file is read at once with readFully, which throws if the file ends early.
			byte[] buf = new byte[(int) file.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			in.readFully(buf);
			in.close();
			return new String(buf, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
