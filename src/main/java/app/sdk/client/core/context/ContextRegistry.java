/*
 * Keeps a process-wide, thread-safe map from random UUID tokens to RequestContext objects, so a
 * context can be passed around as a plain string and resolved later; register adds an entry,
 * lookup resolves it and unregister drops it.
 */
package app.sdk.client.core.context;

import app.sdk.client.core.util.Strings;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ContextRegistry {
    private static final Map<String,RequestContext> contexts=new ConcurrentHashMap<>();
    private ContextRegistry() {}
    public static void unregister(String token) {contexts.remove(token);}

    // The token is a random UUID, unique per registration
    public static String register(RequestContext context) {
        String token=UUID.randomUUID().toString();
        contexts.put(token,context);
        return token;
    }

    public static RequestContext lookup(String token) {return Strings.isEmpty(token) ? null : contexts.get(token);}
}
