/*
 * Unchecked exception for credential failures, carrying only a message.
 */
package app.sdk.client.core.exception;

public class CredentialException extends RuntimeException {
    public CredentialException(String message) {
        super(message);
    }
}
