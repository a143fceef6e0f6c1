package com.novell.appliance;

import static org.junit.Assert.*;

import org.junit.Test;

/** The result rules that every reply of the server rests on. */
public class ContextTest
{
    @Test
    public void firstResultWinsUntilCleared()
    {
        Context ctx = new Context();
        assertTrue(ctx.testResult());
        ctx.setResult(-7, "eth9");
        ctx.setResult(1);
        assertEquals(-7, ctx.getResult());
        assertFalse(ctx.testResult());
        assertEquals("Unknown connection name: eth9", ctx.getErrorString());
        ctx.clear();
        ctx.setResult(2);
        assertEquals("Success (currently no values assigned)", ctx.getErrorString());
    }

    @Test
    public void tapValueReadsKeywordsAndNumbers()
    {
        assertTrue(new TAPValue("enabled").getbooleanValue(false));
        assertFalse(new TAPValue("0").getbooleanValue(true));
        assertEquals(42, new TAPValue("42").getintValue());
        assertEquals(-1, new TAPValue(null).getintValue());
    }
}
