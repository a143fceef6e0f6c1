/*
 * Checks two rules with JUnit: a Context keeps the first result set on it until clear() is called,
 * and TAPValue turns words and numbers into boolean and int values.
 */
package com.novell.appliance;

import static org.junit.Assert.*;
import static com.novell.appliance.ApplianceConstants.TAP_ERROR_INVALID_CONNECTION;
import static com.novell.appliance.ApplianceConstants.TAP_RESULT_SUCCESS;
import static com.novell.appliance.ApplianceConstants.TAP_RESULT_SUCCESS_EMPTY;

import org.junit.Test;

/** The result rules that every reply of the server rests on. */
public class ContextTest
{
    @Test
    public void firstResultWinsUntilCleared()
    {
        Context ctx = new Context();
        assertTrue(ctx.testResult());
        ctx.setResult(TAP_ERROR_INVALID_CONNECTION, "eth9");
        // The success set after the error does not replace it, as the next asserts show.
        ctx.setResult(TAP_RESULT_SUCCESS);
        assertEquals(TAP_ERROR_INVALID_CONNECTION, ctx.getResult());
        assertFalse(ctx.testResult());
        assertEquals("Unknown connection name: eth9", ctx.getErrorString());
        // clear() drops the kept error so that the following result is recorded.
        ctx.clear();
        ctx.setResult(TAP_RESULT_SUCCESS_EMPTY);
        assertEquals("Success (currently no values assigned)", ctx.getErrorString());
    }

    @Test
    public void tapValueReadsKeywordsAndNumbers()
    {
        // The word "enabled" reads as true even though the default given is false.
        assertTrue(new TAPValue("enabled").getbooleanValue(false));
        assertFalse(new TAPValue("0").getbooleanValue(true));
        assertEquals(42, new TAPValue("42").getintValue());
        // A null value reads as -1.
        assertEquals(-1, new TAPValue(null).getintValue());
    }
}
