package com.novell.ichain.oac;

import java.util.Properties;

/**
 * HandlerData holds the configuration data for classes implementing the ParamListProcessor interface.
 */
public class HandlerData
{
  /**
   * The name of the class that we're using to process the parameters.
   */
	String className;
  /**
   * The configuration properties for the handler class.
   */
	Properties properties;

	/**
	 * Builds a data structure that maps class names to properties.
	 * @param className The class name.
	 * @param properties The properties.
	 */
	HandlerData(String className, Properties properties)
	{
		// OACProcessor.init reads both fields directly to instantiate the class by name and pass
		// these properties to it.
		this.className  = className;
		this.properties = properties;
	}
}
