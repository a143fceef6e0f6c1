/*
 * Holds one place's record: a city name, a numeric GMTzone value, two abbreviation strings and two
 * groups of four strings named month, day, which and hour. There are no setters, so a record's
 * values stay as they were given to the constructor. Nothing here parses or checks them.
 */
package com.other.gmtclock;

public class zoneItem {
  
    private String zoneName;
    /**
     * Kept as a double, so values between whole numbers, such as 5.5, can be held.
     */
    private double GMTzone;
    private String zoneAbbrev;
    private String zoneDSAbbrev;
    private String zoneDSSMonth;
    private String zoneDSSDay;
    private String zoneDSSWhich;
    private String zoneDSSHour;
    private String zoneDSEMonth;
    private String zoneDSEDay;
    private String zoneDSEWhich;
    private String zoneDSEHour;
  
    public zoneItem(String city, double zone, String tzabbrev, 
		    String tzdsabbrev, String dssmonth, String dssday,
		    String dsswhich, String dsshour, String dsemonth, 
		    String dseday, String dsewhich, String dsehour) {
	// Arguments are stored in order, so swapping two strings at the call site goes undetected;
	// null passes straight through to the getters.
	zoneName = city;
	GMTzone = zone;
	zoneAbbrev = tzabbrev;
	zoneDSAbbrev = tzdsabbrev;
	zoneDSSMonth = dssmonth;
	zoneDSSDay = dssday;
	zoneDSSWhich = dsswhich;
	zoneDSSHour = dsshour;
	zoneDSEMonth = dsemonth;
	zoneDSEDay = dseday;
	zoneDSEWhich = dsewhich;
	zoneDSEHour = dsehour;
    }
  
    public String getZoneName() {
	return zoneName;
    }
  
    public double getGMTzone() {
	return GMTzone;
    }
  
    public String getzoneAbbrev() {
	return zoneAbbrev;
    }

    public String getzoneDSAbbrev() {
	return zoneDSAbbrev;
    }
  
    public String getzoneDSSMonth() {
	return zoneDSSMonth;
    }
  
    public String getzoneDSSDay() {
	return zoneDSSDay;
    }
  
    public String getzoneDSSWhich() {
	return zoneDSSWhich;
    }
  
    public String getzoneDSSHour() {
	return zoneDSSHour;
    }

    public String getzoneDSEMonth() {
	return zoneDSEMonth;
    }
  
    public String getzoneDSEDay() {
	return zoneDSEDay;
    }
  
    public String getzoneDSEWhich() {
	return zoneDSEWhich;
    }
  
    public String getzoneDSEHour() {
	return zoneDSEHour;
    }
}
