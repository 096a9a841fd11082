/*
 * Checks the exact IllegalArgumentException messages ReadID.createIntent gives for a null
 * configuration, for both MRZ and NFC configurations null, and for an NFC configuration with
 * neither an MRZ configuration nor an NFC access key set.
 */
package com.pelmelin.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.pelmelin.core.configuration.Configuration;
import com.pelmelin.core.configuration.MRZConfiguration;
import com.pelmelin.core.configuration.NFCConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadIDTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void createIntentKeepsItsChecks() {
        Configuration configuration = new Configuration();
        // The checks compare message text, so rewording a message fails this test.
        assertMessage("Configuration may not be null!",
                () -> ReadID.createIntent(context, null, new MRZConfiguration()));
        assertMessage("MRZ configuration and NFC configuration may not be both null!",
                () -> ReadID.createIntent(context, configuration, null, null));
        // new NFCConfiguration() sets no access key and the MRZ configuration is null, which
        // reaches the third check.
        assertMessage("MRZ configuration or NFCConfiguration.setNFCAccessKey(NFCAccessKey) must be set!",
                () -> ReadID.createIntent(context, configuration, null, new NFCConfiguration()));
    }

    /**
     * assertThrows returns the thrown exception, so its message can be compared exactly.
     */
    private static void assertMessage(String message, org.junit.function.ThrowingRunnable call) {
        assertEquals(message, assertThrows(IllegalArgumentException.class, call).getMessage());
    }
}
