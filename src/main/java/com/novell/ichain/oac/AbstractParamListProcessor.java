package com.novell.ichain.oac;

import java.util.Properties;

/**
 * A convenience class for implementors of the ParamListProcessor interface.
 */
public abstract class AbstractParamListProcessor implements ParamListProcessor {

    /**
     * No-op defaults returning 0; subclasses override only what they need.
     */
    public int init(Properties properties) {
        return 0;
    }

    public int deinit() {
        return 0;
    }
}
