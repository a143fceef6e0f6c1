/*
 * Contract for processing a user's parameter elements; returns an int.
 */
package com.novell.ichain.oac;

import java.util.Vector;

public interface ParamListProcessorII
{
    int processParamElements(String userDN, String userPWD, Vector paramElements);
}
