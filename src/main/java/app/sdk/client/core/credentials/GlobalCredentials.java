package app.sdk.client.core.credentials;

import app.sdk.client.core.ConnectionConfig;

/**
 * Credentials shared by the whole client, used with the connection settings last applied.
 */
public class GlobalCredentials implements CredentialHolder<GlobalCredentials> {
    private ConnectionConfig config;

    @Override
    public void load() {
    }

    public void applyConfig(ConnectionConfig config) {
        this.config = config;
    }
}
