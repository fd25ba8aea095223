/*
 * Supplier that applies its ConnectionConfig to its GlobalCredentials on every get() and returns
 * that same credentials object, so each call applies the config again to one shared instance.
 */
package app.sdk.client.core.credentials;

import app.sdk.client.core.ConnectionConfig;

import java.util.function.Supplier;

public final class ConfiguredSupplier implements Supplier {
    public final GlobalCredentials credentials;
    public final ConnectionConfig config;

    public ConfiguredSupplier(GlobalCredentials source,ConnectionConfig config) {
        this.credentials=source;
        this.config=config;
    }

    @Override
    public final Object get() {
        final GlobalCredentials c=this.credentials;
        c.applyConfig(this.config);
        return c;
    }
}
