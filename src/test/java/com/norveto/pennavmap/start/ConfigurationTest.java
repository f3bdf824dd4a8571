/*
 * Tests PlugAndPlayConfiguration.Builder without starting the SDK. complete() gives a builder that
 * passes every rule, and each failing case breaks one field of it, so the reported message must
 * name exactly that field. build() reports failure through isError and errorMessage rather than by
 * throwing, which is why assertError reads both after building.
 */
package com.norveto.pennavmap.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.norveto.pennavmap.PlugAndPlayConfiguration;
import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.utils.Languages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Builder's rules, checked in order, and the configuration a valid Builder gives. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

    /**
     * One URL is used for both the data and the position server, so either getter can be compared
     * with it.
     */
    private static final String URL = "http://127.0.0.1:8080";

    private static PlugAndPlayConfiguration.Builder complete() {
        return new PlugAndPlayConfiguration.Builder()
                .setBaseUrl(URL, URL)
                .setServiceName("pennav", "position")
                .setUserName("visitor")
                .setClientData("id", "key");
    }

    @Test
    public void eachRuleReportsItsMessageAndTheFirstFailingRuleWins() {
        // The cases follow the rule order: data server, data service, user name, position server,
        // position service, client id, client key. Null and empty values are both tried.
        assertError("Data Server IP null or empty", complete().setBaseUrl(null, URL));
        assertError("Data Service Name null or empty", complete().setServiceName("", "position"));
        assertError("UserName null or empty", complete().setUserName(null));
        assertError("Position Server IP null or empty", complete().setBaseUrl(URL, ""));
        assertError("Position Service Name null or empty", complete().setServiceName("pennav", null));
        assertError("Client ID is empty", complete().setClientData("", "key"));
        assertError("Client Key is empty", complete().setClientData("id", ""));
        // An empty Builder breaks every rule, yet only the data server message is reported,
        // showing the first failing rule wins.
        assertError("Data Server IP null or empty", new PlugAndPlayConfiguration.Builder());
    }

    @Test
    public void validBuilderGivesItsSettingsAndItsClone() {
        PlugAndPlayConfiguration configuration = complete().setLanguageID(Languages.ar).setCustomizeColor("#112233")
                .setCampusId(7).setEnableBackButton(true).setIsEnableReportIssue(true).build();

        assertFalse(configuration.isError);
        // build() also sets SDK-wide state: the report-issue flag is read back from
        // PlugAndPlaySDK, not from the configuration.
        assertTrue(PlugAndPlaySDK.isReportingIssuesEnabled());
        PlugAndPlayConfiguration clone = configuration.clone();
        // Running the same checks on the original and the clone shows that clone carries every
        // field.
        for (PlugAndPlayConfiguration c : new PlugAndPlayConfiguration[]{configuration, clone}) {
            assertFalse(c.isError);
            assertEquals(URL, c.getDataUrl());
            assertEquals("position", c.getPositionName());
            assertEquals("key", c.getClientKey());
            assertEquals(Languages.ar, c.getLanguageID());
            // The colour is set as a hex string and read back as the packed int that
            // Color.parseColor gives.
            assertEquals(Color.parseColor("#112233"), c.getCustomizeColor());
            assertEquals(7, c.getCampusId());
            assertTrue(c.isEnableBackButton());
        }
    }

    /**
     * The expected message doubles as the assertTrue text, so a failure names the rule that should
     * have fired.
     */
    private static void assertError(String message, PlugAndPlayConfiguration.Builder builder) {
        PlugAndPlayConfiguration configuration = builder.build();
        assertTrue(message, configuration.isError);
        assertEquals(message, configuration.errorMessage);
    }
}
