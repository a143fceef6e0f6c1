/*
 * Holds one URL-blocking service's settings and status, and formats the last download time and
 * last action code for display. Times are int seconds counted from local midnight, 1 January 1970,
 * because each reader adds them onto a Calendar set to that instant. setYear through setMinute
 * stage pending parts, with -1 meaning not staged. calculateNextDownloadDateTime applies them to
 * nextDownloadDateTime and then clears them, and setNextDownloadDateTime also clears them. getYear
 * through getMinute read nextDownloadDateTime, never the staged values.
 */
package com.novell.appliance.server;

import com.novell.appliance.LocalizedStrings;

import java.util.Calendar;

public class UrlBlockingService
	implements LocalizedStrings, LocalizedServerStrings
{
	private String serviceName;
	private String accountName;
	private String accountPassword;
	private String configURL;
	private char downloadFrequency;
	private int lastDownloadDateTime;
	private int nextDownloadDateTime;
	private boolean enabled;
	private int lastAction;
	private int actionSuccess;
	private boolean blockCountries;
	private boolean logWordHits;
	private int lookAhead;
	private int lookBack;

	/**
	 * Staged date parts for the next download; month is 1-based, as getMonth returns it.
	 */
	private int year = -1;
	private int month = -1;
	private int day = -1;
	private int hour = -1;
	private int minute = -1;

	public UrlBlockingService()
	{
		initialize(null);
	}

	public UrlBlockingService(String sName)
	{
		initialize(sName);
	}

	/**
	 * Resets name, account, URL, frequency ('D'), times and status, but leaves blockCountries,
	 * logWordHits, lookAhead and lookBack as they were.
	 */
	public void initialize(String sName)
	{
		serviceName = sName;
		accountName = "";
		accountPassword = "";
		configURL = "";
		downloadFrequency = 'D';
		lastDownloadDateTime = 0;
		nextDownloadDateTime = 0;
		enabled = false;
		lastAction = 0;
		actionSuccess = 0;
	}

	public String getServiceName()
	{
		return serviceName;
	}

	public void setServiceName(String sn)
	{
		serviceName = sn;
	}

	public String getAccountName()
	{
		return accountName;
	}

	public void setAccountName(String an)
	{
		accountName = an;
	}

	public String getAccountPassword()
	{
		return accountPassword;
	}

	public void setAccountPassword(String ap)
	{
		accountPassword = ap;
	}

	public String getConfigURL()
	{
		return configURL;
	}

	public void setConfigURL(String cu)
	{
		configURL = cu;
	}

	public char getDownloadFrequency()
	{
		return downloadFrequency;
	}

	public void setDownloadFrequency(char df)
	{
		downloadFrequency = df;
	}

	public String getLastDownloadDateTime()
	{
		String sDate;
		if (lastDownloadDateTime == 0)
		{
			sDate = "Initial download pending";
		}
		else
		{
			Calendar c = Calendar.getInstance();
			c.set(1970, 0, 1, 0, 0, 0);
			c.add(Calendar.SECOND, lastDownloadDateTime);
			// Example: 90061 seconds is 1 day, 1 hour, 1 minute and 1 second past the origin,
			// giving "1970 1 2 1:01". Month is made 1-based, hour is not padded, and a minute
			// below 10 gets a leading zero.
			sDate = new StringBuffer(String.valueOf(c.get(Calendar.YEAR))).append(" ").
								 append(c.get(Calendar.MONTH) + 1).append(" ").
								 append(c.get(Calendar.DAY_OF_MONTH)).append(" ").
								 append(c.get(Calendar.HOUR_OF_DAY)).append(":").toString();
			if (c.get(Calendar.MINUTE) < 10)
			{
				sDate = new StringBuffer(String.valueOf(sDate)).append("0").toString();
			}
			sDate = new StringBuffer(String.valueOf(sDate)).append(c.get(Calendar.MINUTE)).toString();
		}
		return sDate;
	}

	public void setLastDownloadDateTime(int lddt)
	{
		lastDownloadDateTime = lddt;
	}


	public void calculateNextDownloadDateTime()
	{
		Calendar c = Calendar.getInstance();
		c.set(1970, 0, 1, 0, 0, 0);
		c.add(Calendar.SECOND, nextDownloadDateTime);

		// Each staged part overrides the matching field of the current next time. The 1-based
		// month is shifted to Calendar's 0-based form.
		if (year != -1)
		{
			c.set(Calendar.YEAR, year);
		}
		if (month != -1)
		{
			c.set(Calendar.MONTH, month - 1);
		}
		if (day != -1)
		{
			c.set(Calendar.DAY_OF_MONTH, day);
		}
		if (hour != -1)
		{
			c.set(Calendar.HOUR_OF_DAY, hour);
		}
		if (minute != -1)
		{
			c.set(Calendar.MINUTE, minute);
		}

		c.set(Calendar.SECOND, 0);

		long l = c.getTime().getTime();
		// Measured from local 1970-01-01 00:00, the same origin the getters add to, so the value
		// reads back as the wall clock set here. Example: at UTC+1, local 01:00 on
		// 1970-01-01 becomes 3600.
		Calendar cOrigin = (Calendar) c.clone();
		// The clone keeps c's millisecond field, which set() leaves as the current clock's
		// milliseconds, so the subtraction cancels it and only whole seconds remain.
		cOrigin.set(1970, 0, 1, 0, 0, 0);
		l -= cOrigin.getTime().getTime();
		// The difference must fit an int, i.e. at most 2147483647 seconds (about 68 years) past
		// the origin.
		nextDownloadDateTime = (int) (l / 1000);

		// Staging is cleared so a later call does not apply the same parts again.
		minute = -1;
		hour = -1;
		day = -1;
		month = -1;
		year = -1;
	}

	public int getNextDownloadDateTime()
	{
		return nextDownloadDateTime;
	}

	public void setNextDownloadDateTime(int nddt)
	{
		nextDownloadDateTime = nddt;

		minute = -1;
		hour = -1;
		day = -1;
		month = -1;
		year = -1;
	}

	public boolean getEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean e)
	{
		enabled = e;
	}

	public String getLastAction()
	{
		String sLastAction = "";
		// Codes 0 to 7 map to fixed text, and any other code is shown as "#" plus the number, e.g.
		// 9 gives "#9".
		switch (lastAction)
		{
			case 0:
			{
				sLastAction = new String("None");
				break;
			}
			case 1:
			{
				sLastAction = new String("Got configuration file");
				break;
			}
			case 2:
			{
				sLastAction = new String("Got PICS description file");
				break;
			}
			case 3:
			{
				sLastAction = new String("Downloaded URL list");
				break;
			}
			case 4:
			{
				sLastAction = new String("Unzipped URL list");
				break;
			}
			case 5:
			{
				sLastAction = new String("Merged URL list into database");
				break;
			}
			case 6:
			{
				sLastAction = new String("Finished download");
				break;
			}
			case 7:
			{
				sLastAction = new String("Got block file");
				break;
			}
			default:
			{
				sLastAction = new StringBuffer("#").append(Integer.toString(lastAction)).toString();
				break;
			}
		}

		return sLastAction;
	}

	public void setLastAction(int la)
	{
		lastAction = la;
	}

	public int getActionSuccess()
	{
		return actionSuccess;
	}

	public void setActionSuccess(int as)
	{
		actionSuccess = as;
	}

	public boolean getBlockCountries()
	{
		return blockCountries;
	}

	public void setBlockCountries(boolean bc)
	{
		blockCountries = bc;
	}

	public boolean getLogWordHits()
	{
		return logWordHits;
	}

	public void setLogWordHits(boolean lwh)
	{
		logWordHits = lwh;
	}

	public int getLookAhead()
	{
		return lookAhead;
	}

	public void setLookAhead(int la)
	{
		lookAhead = la;
	}

	public int getLookBack()
	{
		return lookBack;
	}

	public void setLookBack(int lb)
	{
		lookBack = lb;
	}

	public int getYear()
	{
		Calendar c = Calendar.getInstance();
		c.set(1970, 0, 1, 0, 0, 0);
		c.add(Calendar.SECOND, nextDownloadDateTime);
		return c.get(c.YEAR);
	}

	/**
	 * Returns true only when y differs from the staged year, not from the year in
	 * nextDownloadDateTime. From an unstaged state, setYear(2000) returns true, and a second
	 * setYear(2000) returns false. Passing -1 unstages the year. The other setters behave the same
	 * way.
	 */
	public boolean setYear(int y)
	{
		if (y != year)
		{
			year = y;
			return true;
		}
		else
		{
			return false;
		}
	}

	public int getMonth()
	{
		Calendar c = Calendar.getInstance();
		c.set(1970, 0, 1, 0, 0, 0);
		c.add(Calendar.SECOND, nextDownloadDateTime);
		// Returned 1-based, matching what setMonth expects.
		return c.get(c.MONTH) + 1;
	}

	public boolean setMonth(int m)
	{
		if (m != month)
		{
			month = m;
			return true;
		}
		else
		{
			return false;
		}
	}

	public int getDay()
	{
		Calendar c = Calendar.getInstance();
		c.set(1970, 0, 1, 0, 0, 0);
		c.add(Calendar.SECOND, nextDownloadDateTime);
		return c.get(Calendar.DAY_OF_MONTH);
	}

	public boolean setDay(int d)
	{
		if (d != day)
		{
			day = d;
			return true;
		}
		else
		{
			return false;
		}
	}

	public int getHour()
	{
		Calendar c = Calendar.getInstance();
		c.set(1970, 0, 1, 0, 0, 0);
		c.add(Calendar.SECOND, nextDownloadDateTime);
		return c.get(c.HOUR_OF_DAY);
	}

	public boolean setHour(int h)
	{
		if (h != hour)
		{
			hour = h;
			return true;
		}
		else
		{
			return false;
		}
	}

	public int getMinute()
	{
		Calendar c = Calendar.getInstance();
		c.set(1970, 0, 1, 0, 0, 0);
		c.add(Calendar.SECOND, nextDownloadDateTime);
		return c.get(Calendar.MINUTE);
	}

	public boolean setMinute(int m)
	{
		if (m != minute)
		{
			minute = m;
			return true;
		}
		else
		{
			return false;
		}
	}
}
