/*
 * Builds log tags from a fixed prefix plus a class's simple name.
 */
package libcore.io;

public class LogUtil {
    public static String makeLogTag(Class cls) {
        return "Androidpush" + cls.getSimpleName();
    }
}
