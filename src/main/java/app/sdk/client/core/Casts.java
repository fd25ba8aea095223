package app.sdk.client.core;

public final class Casts {
    private Casts() {
    }

    /**
     * Unchecked cast to the caller's target type; a wrong type fails where the value is used.
     */
    @SuppressWarnings("unchecked")
    public static <T> T cast(Object o) {
        return (T) o;
    }
}
