/*
 * isEmpty treats null and a zero-length string alike as empty.
 */
package app.sdk.client.core.util;

public final class Strings {
    private Strings() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
