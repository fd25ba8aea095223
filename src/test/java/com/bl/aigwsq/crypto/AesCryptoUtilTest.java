/*
 * Checks that AesCryptoUtil.encrypt changes a JSON body and that decrypt restores it with the same
 * three key parts. With the last part changed by one, decrypt may either throw or return different
 * text, and the test accepts both.
 */
package com.bl.aigwsq.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AesCryptoUtilTest {

    @Test
    public void bodyRoundTripsOnlyWithTheSameKeyParts() {
        String body = "{\"c\":\"1141\",\"text\":\"公文写作\"}";
        String sealed = AesCryptoUtil.encrypt(body, "sid42", "10001", "1700000000");
        assertNotEquals(body, sealed);
        assertEquals(body, AesCryptoUtil.decrypt(sealed, "sid42", "10001", "1700000000"));
        try {
            // Only the last key part differs.
            String other = AesCryptoUtil.decrypt(sealed, "sid42", "10001", "1700000001");
            assertNotEquals(body, other);
        } catch (RuntimeException expected) {
            // a wrong key usually breaks the padding
        }
    }
}
