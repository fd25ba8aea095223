/*
 * Chooses a credential holder by a type string, loads it and returns it; the two factories build
 * the two type names the lookup accepts.
 */
package app.sdk.client.core.credentials;

import app.sdk.client.core.util.Strings;
import app.sdk.client.core.exception.CredentialException;

import java.util.Locale;

public class CredentialType implements CredentialSource {
    private final String type;
    /**
     * Lowercases with Locale.ROOT, so matching ignores case regardless of the default locale; a
     * null type throws NullPointerException here.
     */
    public CredentialType(final String type) { this.type = type.toLowerCase(Locale.ROOT);}

    public static CredentialType createGlobal() { return new CredentialType("global");}
    public static CredentialType createBasic() {return new CredentialType("basic");}

    @Override
    public Credentials getCredentials() {
        if(Strings.isEmpty(this.type)) throw new CredentialException("credential type is empty");
        // Matching is by prefix, so "BASIC_v2" becomes "basic_v2" and loads BasicCredentials; any
        // other text, such as "oauth", reaches the final exception.
        if(this.type.startsWith("basic")) {
            final CredentialHolder<BasicCredentials> holder= new BasicCredentials();
            holder.load();
            return holder;
        }
        if(this.type.startsWith("global")) {
            final CredentialHolder<GlobalCredentials> holder=new GlobalCredentials();
            holder.load();
            return holder;
        }
        throw new CredentialException("unsupported credential type: " + this.type);
    }
}
