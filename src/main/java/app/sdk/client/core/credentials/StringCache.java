/*
 * Process-wide, thread-safe string-to-string map; lookup returns null for a key that
 * Strings.isEmpty reports empty without querying, and ConcurrentHashMap rejects null keys or
 * values.
 */
package app.sdk.client.core.credentials;

import app.sdk.client.core.util.Strings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StringCache {
    private static final Map<String,String> values=new ConcurrentHashMap<>();
    public static void remove(String key) {values.remove(key);}

    public static void store(String key,String value) {values.put(key,value);}

    public static String lookup(String key) {return Strings.isEmpty(key) ? null : values.get(key);}
}
