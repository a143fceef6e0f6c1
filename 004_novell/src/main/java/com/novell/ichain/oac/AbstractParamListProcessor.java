package com.novell.ichain.oac;

import java.util.Properties;
import java.util.Vector;

/**
 * Base class for implementations of "com.novell.ichain.oac.ParamListProcessor" used by the
 * object-level access control functionality. It has stubs for init() and deinit() and an
 * abstract processParamElements(), so a subclass only needs to implement the latter.
 */
public abstract class AbstractParamListProcessor implements ParamListProcessor 
{
    /**
     * Prepares the processor for use by the OAC processor. This implementation does nothing.
     * 
     * @param property Properties from the configuration file.
     * @return The status code. Zero for success.
     */
    public int init(Properties property)
    {
        // Nothing to configure here; a subclass that reads settings overrides this.
        // OACProcessor.init discards the returned code, so a nonzero value does not stop startup.
        return 0;
    }
    
    /**
     * Releases any resources associated with this class. This implementation does nothing.
     * 
     * @return The status code. Zero for success.
     */
    public int deinit()
    {
        // OACProcessor.deinit discards this result as well.
        return 0;
    }
    
    /**
     * Processes the parameter elements.
     * 
     * @param resourceDN The resource the elements belong to.
     * @param paramElements The parameter elements.
     * @return The status code. Zero for success.
     */
    public abstract int processParamElements(String resourceDN, Vector paramElements);
}
