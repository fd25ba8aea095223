/*
 * Hands out Credentials; implementations decide whether each call returns a new object.
 */
package app.sdk.client.core.credentials;

public interface CredentialSource {
    Credentials getCredentials();
}
