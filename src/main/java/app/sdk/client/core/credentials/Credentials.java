package app.sdk.client.core.credentials;

/**
 * Credentials a CredentialSource hands out.
 */
public interface Credentials {
}
