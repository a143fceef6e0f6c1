/*
 * Holds the current moment shifted so that Date's local-time fields, such as getHours, read the
 * wall time at a given GMT offset in hours, and formats offsets as GMT±hh:mm text.
 */
package com.other.gmtclock;

import java.util.Date;

public class WorldDate extends Date {
   
    private double GMToffset;
    public double localGMT;
   
    public WorldDate(double offset) {
        int tmp = correctTimezoneOffset();
        GMToffset = offset;
        long timeZoneOffset = tmp*60000L;
 	localGMT = -tmp/60.0;
        // Adding the local offset (minutes to ms) and then the target offset (hours to ms) moves
        // the fields to the target zone; localGMT is the local offset in hours with east positive.
        long time = getTime() + timeZoneOffset + (long)(GMToffset * 3600000);
        setTime(time);
    }
   
    public String minutesToString(int minutes) {
        String tmp = "";
	int hrs, min;

        minutes = Math.abs(minutes);
	hrs = minutes/60;
	min = minutes-(hrs*60);

	if(hrs >= 24)
	    return "Error";
	if(hrs < 10)
            tmp += "0";
        tmp += Integer.toString(hrs) + ":";
        if(min < 10)
            tmp += "0";
        tmp += Integer.toString(min);

        return tmp;
    }
 
    public String getOffsetString(double offset) {
        String tmp = "GMT";
      
        if(offset > 0)
	    return tmp + "+" + minutesToString((int)(offset*60));
        else if(offset < 0)
            return tmp + "-" + minutesToString((int)(offset*60));
	else 
	    return tmp;
    }

    public String getLocalOffsetString() {
	return getOffsetString(localGMT);
    }
  
    public String getOffsetString() {
        return getOffsetString(GMToffset);
    }

    // Timezone offset with correction for half hour time zones
    public int correctTimezoneOffset() {
	int tmp = getTimezoneOffset();

	// Offsets off a half hour are rounded away from zero to a multiple of 30: 50 gives (1+1)*30 =
	// 60, and -50 gives (-1-1)*30 = -60.
	if(tmp % 30 != 0) {
	    if(tmp > 0)
		return (tmp/30+1)*30;
	    else
		return (tmp/30-1)*30;
	} else
	    return tmp;
    }

    public double dGetHours() {
	return super.getHours() + (getMinutes() / 60.0);
    }
}
