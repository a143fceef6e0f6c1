package com.novell.ichain.oac;

import java.util.Properties;
import java.util.Vector;

/**
 * <p>Title: ParamListProcessor</p>
 * <p>Description: Processor defines an API to process parameter List
 */
public interface ParamListProcessor {

  public int processParamElements(String userDN, Vector paramElements);

  public int init(Properties configProps);

  public int deinit();
}
