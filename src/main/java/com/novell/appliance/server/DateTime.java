package com.novell.appliance.server;

/**
 * Class that holds information about a specific date and time.
 */
public class
   DateTime
{
   
   /*------------------------ Private Member Variables ---------------------*/
   
   private int m_iYear;     // 4 digit year
   /**
    * None of these ranges is checked by the constructors or setters; out-of-range values are
    * stored as given.
    */
   private int m_iMonth;    // 1-12
   private int m_iDay;      // 1-31
   private int m_iHour;     // 0-23
   private int m_iMinute;   // 0-59
   private int m_iSecond;   // 0-59
   
   /*------------------------------ Constructors ---------------------------*/

   /**
    * Initializes a new instance with all fields set to 0
    */
   public
   DateTime()
   {
      // All zero means month 0 and day 0, outside the documented ranges; toString gives "Year=0
      // Month=0 Day=0 Time=0:00:00".
      m_iYear   = 0;
      m_iMonth  = 0;
      m_iDay    = 0;
      m_iHour   = 0;
      m_iMinute = 0;
      m_iSecond = 0;
   }

   /**
    * Initializes a new instance with all fields set as specified.
    *
    * @param yr      The 4 digit year.
    * @param mon     The month, 1-12.
    * @param dy      The day, 1-31
    * @param hr      The hour, 0-23
    * @param min     The minute, 0-59
    * @param sec     The second, 0-59
    */
   public
   DateTime(int yr, int mon, int dy, int hr, int min, int sec)
   {
      m_iYear   = yr;
      m_iMonth  = mon;
      m_iDay    = dy;
      m_iHour   = hr;
      m_iMinute = min;
      m_iSecond = sec;
   }

   /*---------------------------- Public Methods ---------------------------*/
   
   /**
    * Gets the current value for the year.
    *
    * @returns An integer representing the 4 digit year.
    */
   public int
   getYear()
   {
      return m_iYear;
   }
   
   /**
    * Sets the value for the year.
    *
    * @param yr      The new year.
    */
   public void
   setYear(int yr)
   {
      m_iYear = yr;
   }
   
   /**
    * Gets the current value for the month.
    *
    * @returns An integer representing the month 1-12.
    */
   public int
   getMonth()
   {
      return m_iMonth;
   }

   /**
    * Sets the value for the month.
    *
    * @param mon     The new month, 1-12
    */
   public void
   setMonth(int mon)
   {
      m_iMonth = mon;
   }

   /**
    * Gets the current value for the day.
    *
    * @returns An integer representing the day 1-31.
    */
   public int
   getDay()
   {
      return m_iDay;
   }

   /**
    * Sets the value for the day.
    *
    * @param dy     The new day, 1-31
    */
   public void
   setDay(int dy)
   {
      m_iDay = dy;
   }
   
   /**
    * Gets the current value for the hour.
    *
    * @returns An integer representing the hour 0-23.
    */
   public int
   getHour()
   {
      return m_iHour;
   }

   /**
    * Sets the value for the hour.
    *
    * @param hr      The new hour, 0-23
    */
   public void
   setHour(int hr)
   {
      m_iHour = hr;
   }

   /**
    * Gets the current value for the minute.
    *
    * @returns An integer representing the minute 0-59.
    */
   public int
   getMinute()
   {
      return m_iMinute;
   }

   /**
    * Sets the value for the minute.
    *
    * @param min     The new minute, 0-59
    */
   public void
   setMinute(int min)
   {
      m_iMinute = min;
   }
   
   /**
    * Gets the current value for the second.
    *
    * @returns An integer representing the second 0-59.
    */
   public int
   getSecond()
   {
      return m_iSecond;
   }

   /**
    * Sets the value for the second.
    *
    * @param sec     The new second, 0-59
    */
   public void
   setSecond(int sec)
   {
      m_iSecond = sec;
   }

   /**
    * Returns a string representation of this object.
    *
    * @returns String
    */
    public String
	toString()
    {
		// Only minute and second are padded to two digits; month, day and hour are not, so hour 9,
		// minute 5, second 3 print as "Time=9:05:03".
		String s = "Year=" + m_iYear + " Month=" + m_iMonth
                            + " Day=" + m_iDay + " Time=" + m_iHour + ":";
        if (m_iMinute < 10)
        {
            s += "0";
        }
        s += m_iMinute + ":";
        if (m_iSecond < 10)
        {
            s += "0";
        }
        s += m_iSecond;
        return (s);
    }
}
