/*
 * Checks in one test that CredentialType picks its credentials class from the type string and
 * rejects an unknown type with a CredentialException naming it. It also checks that
 * ConfiguredSupplier returns the instance it was built with, and how StringCache and
 * ContextRegistry handle empty and null keys.
 */
package app.sdk.client.core.credentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.sdk.client.core.ConnectionConfig;
import app.sdk.client.core.context.ContextRegistry;
import app.sdk.client.core.context.RequestContext;
import app.sdk.client.core.exception.CredentialException;

import org.junit.Test;

public class CredentialTypeTest {

    @Test
    public void credentialsByTypePrefixAndLookupsByKey() {
        assertTrue(CredentialType.createBasic().getCredentials() instanceof BasicCredentials);
        // A type string beginning with "Global" yields GlobalCredentials.
        assertTrue(new CredentialType("Global-EU").getCredentials() instanceof GlobalCredentials);
        try {
            new CredentialType("token").getCredentials();
            fail();
        } catch (CredentialException e) {
            assertEquals("unsupported credential type: token", e.getMessage());
        }
        GlobalCredentials global = new GlobalCredentials();
        assertSame(global, new ConfiguredSupplier(global, new ConnectionConfig()).get());

        // A value stored under the empty key cannot be read back: lookup of "" gives null.
        StringCache.store("", "x");
        assertNull(StringCache.lookup(""));
        RequestContext context = new RequestContext().setAttribute("n", 3);
        String token = ContextRegistry.register(context);
        assertSame(context, ContextRegistry.lookup(token));
        // A null token finds nothing and does not throw.
        assertNull(ContextRegistry.lookup(null));
        // getAttribute is generic, so assigning to an int unboxes the stored Integer 3.
        int n = context.getAttribute("n");
        assertEquals(3, n);
    }
}
