/*
 * Holds credentials without state; its load does nothing.
 */
package app.sdk.client.core.credentials;

public class BasicCredentials implements CredentialHolder<BasicCredentials> {
    @Override
    public void load() {
    }
}
