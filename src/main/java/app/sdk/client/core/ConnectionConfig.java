package app.sdk.client.core;

/**
 * Connection settings that GlobalCredentials are configured with.
 */
public class ConnectionConfig {
}
