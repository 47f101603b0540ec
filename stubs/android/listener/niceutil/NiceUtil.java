// Stand-in for NiceUtil (listener.niceutil): only the members this app calls.
package listener.niceutil;

import com.velratro.tmc.utils.Utils;

public class NiceUtil {

    /** False, after showing the message, when the condition is bad; else true. */
    public static boolean handleFilter(boolean bad, String message) {
        if (bad) Utils.toast(message);
        return !bad;
    }

    /** A new instance made by the class's no-argument constructor, or null if it cannot be made. */
    public static <T> T newTClass(Class<T> cls) {
        try {
            return cls.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
