package app.sdk.client.core.credentials;

/**
 * Credentials of kind T that are loaded before use.
 */
public interface CredentialHolder<T extends CredentialHolder<T>> extends Credentials {
    void load();
}
