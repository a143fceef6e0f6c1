/*
 * Static native entry points for URL-blocking services, their categories, per-URL overrides and
 * file download, using library blockjni loaded at class initialization. Most calls return an int,
 * and the list and label getters return a String.
 */
package com.novell.appliance.server;

public class UrlBlocking
{
	public native static int apply();
	public native static int cancel();

	public native static int createService(String serviceName,
													   String accountName,
														String accountPassword,
														String configURL);
	public native static int deleteService(String serviceName);
	public native static int deleteAllServices();

	public native static String getServicesList();

	/**
	 * This call and the category and override getters return only an int, so any values they read
	 * can come back only through the object passed in.
	 */
	public native static int getServiceParameters(UrlBlockingService service);
	/**
	 * downloadFrequency is a char and lastDownloadDateTime an int, the same types
	 * UrlBlockingService keeps for these fields.
	 */
	public native static int setServiceParameters(String serviceName,
																 char downloadFrequency,
																 int lastDownloadDateTime,
																 boolean enabled,
																 String configURL,
																 boolean blockCountries,
																 boolean logWordHits,
																 int lookAhead,
																 int lookBack);
	public native static int setAccountInfo(String serviceName,
														 String accountName,
														 String accountPassword);

	public native static String getCategoriesList(String serviceName);

	public native static int getCategoryParameters(String serviceName,
																 UrlBlockingCategory category);
	public native static int setCategoryParameters(String serviceName,
																 String categoryName,
																 boolean blocked,
																 boolean logWordHits,
																 String labels,
																 int lookAhead);

	public native static String getLabels(String serviceName,
													  String categoryName);

	/**
	 * The first and next calls each take a UrlBlockingOverride, the same type used by getOverride.
	 */
	public native static int getFirstOverride(UrlBlockingOverride urlOverride);
	public native static int getNextOverride(UrlBlockingOverride urlOverride);
	public native static int setOverride(String url, boolean allow);
	public native static int getOverride(UrlBlockingOverride urlOverride);
	public native static int deleteOverride(String url);
	public native static int deleteAllOverrides();
	public native static int getWebFile(String serviceName,
												   String url,
													String userName,
													String password,
													String localFile);

	static
	{
		System.loadLibrary("blockjni");
	}

}
