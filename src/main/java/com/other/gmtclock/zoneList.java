package com.other.gmtclock;

import java.awt.Choice;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Defines a class that holds a list of time zone information and provides
 * methods to access these values; set a Choice element of these zones,
 * get the zone name or GMT time based on a selected element.
 *
 */

public class zoneList {

  /**
   * Items are kept in load order. Every index-based method refers to this order.
   */
  private Vector zones; // a vector to hold the list of time zones
  private InputStream file;
  private Properties zoneProps; // zone properties given to the constructor
  private boolean debug = false;

  /**
   * Constructor
   */
  public zoneList(Properties prop) {
    if (debug) System.out.println("in zoneList.zoneList()");
    // The properties are only read by loadZoneList, so the list stays empty until that is called.
    zoneProps = prop;
    zones = new Vector();
  }

  /**
   * Adds another time zone to the list
   *
   * @param city Name of the city or region name of the time zone.
   * @param zone GMT time offset
   * @param zoneAbbrev Abbreviation for this time zone
   * @param zoneDSAbbrev Abbreviation for daylight saving time period
   * @param zoneDSSMonth Starting month for daylight saving period
   * @param zoneDSSDay Starting day for daylight saving period
   * @param zoneDSSWhich Starting "which" value for daylight saving period
   * @param zoneDSSHour Starting hour of day for change in daylight saving time
   * @param zoneDSEMonth Ending month for daylight saving period
   * @param zoneDSEDay Ending day for daylight saving period
   * @param zoneDSEWhich Ending "which" value for daylight saving period
   * @param zoneDSEHour Ending hour of day for change in daylight saving time
   */
  public void addZone( String city, double zone,
                       String zoneAbbrev,
                       String zoneDSAbbrev,
                       String zoneDSSMonth,  // starting mon, day
                       String zoneDSSDay,
                       String zoneDSSWhich,
                       String zoneDSSHour,
                       String zoneDSEMonth, // ending mon, day
                       String zoneDSEDay,
                       String zoneDSEWhich,
                       String zoneDSEHour ) {

    if (debug) System.out.println("in zoneList.addZone(...)");
    // There is no duplicate check. Lookups by name return the first item with that name.
    zones.addElement( new zoneItem(city, zone, zoneAbbrev, zoneDSAbbrev,
                                   zoneDSSMonth, zoneDSSDay, zoneDSSWhich, zoneDSSHour,
                                   zoneDSEMonth, zoneDSEDay, zoneDSEWhich, zoneDSEHour) );
  }

  /**
   * Returns a string with the time zone name in the given position in the list.
   *
   * @param index   the zone position
   * @return  the zone name.
   */
  public String getZoneName(int index) {
    if (debug) System.out.println("in zoneList.getZoneName("+index+")");
    // elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to size-1. It does
    // not return null for such an index.
    zoneItem tmp = (zoneItem)zones.elementAt( index );
    if (tmp == null) return null;
    return tmp.getZoneName(  );
  }

  /**
   * Returns the time difference from GMT for the zone in the given position.
   *
   * @param   index  the zone position
   * @return  the GMT zone, or zero if there is no item
   */
  public double getGMTzone( int index ) {
    if (debug) System.out.println("in zoneList.getGMTzone("+index+")");
    zoneItem tmp = (zoneItem)zones.elementAt( index );
    if (tmp == null) return 0;
    return tmp.getGMTzone( );
  }

  /**
   * Returns the time difference from GMT for the given zone name.
   *
   * @param   zone  the string name of the zone to search for
   * @return  the GMT zone
   */
  public double getGMTzone( String zone ) {
    if (debug) System.out.println("in zoneList.getGMTzone("+zone+")");
    Enumeration e = zones.elements( );
    while ( e.hasMoreElements( ) ) {
      zoneItem tmp = (zoneItem)e.nextElement( );
      if (tmp != null)
        if (zone == null ? tmp.getZoneName(  ) == null : zone.equals(tmp.getZoneName(  )))
          return tmp.getGMTzone( );
    }
    // A name that is not found returns 0, which cannot be told apart from a zone at offset 0.
    return 0;
  }

  /**
   * Returns the info string for the given zone name.
   *
   * @param   zone  the zone string to search for
   * @param   choice  which zone property value to return
   * definitions for the choice value:
   * 2  - zone abbreviation
   * 3  - DST abbreviation
   * 4  - DST start month
   * 5  - DST start day
   * 6  - DST start which
   * 7  - DST start hour
   * 8  - DST end month
   * 9  - DST end day
   * 10 - DST end which
   * 11 - DST end hour
   * @return  the info value, or an empty string otherwise
   */
  public String getZoneInfo( String zone, int choice ) {
    if (debug) System.out.println("in zoneList.getZoneInfo("+zone+","+choice+")");
    Enumeration e = zones.elements( );

    while ( e.hasMoreElements( ) ) {
      zoneItem tmp = (zoneItem)e.nextElement( );
      if (tmp != null)
        if (zone == null ? tmp.getZoneName(  ) == null : zone.equals(tmp.getZoneName(  )))
          switch (choice) {
            case 2: return tmp.getzoneAbbrev();
            case 3: return tmp.getzoneDSAbbrev();
            case 4: return tmp.getzoneDSSMonth();
            case 5: return tmp.getzoneDSSDay();
            case 6: return tmp.getzoneDSSWhich();
            case 7: return tmp.getzoneDSSHour();
            case 8: return tmp.getzoneDSEMonth();
            case 9: return tmp.getzoneDSEDay();
            case 10: return tmp.getzoneDSEWhich();
            case 11: return tmp.getzoneDSEHour();
          }
    }
    return "";
  }

  /**
   * Returns the zone abbreviation string for the given zone name.
   *
   * @param   zone  the zone string to search for
   * @return  the zone abbreviation
   */
  public String getzoneAbbrev( String zone ) {
    if (debug) System.out.println("in zoneList.getzoneAbbrev("+zone+")");
    return getZoneInfo(zone, 2);
  }

  /**
   * Returns the zone daylight saving time abbreviation string for the
   * given zone name.
   *
   * @param   zone  the zone string to search for
   * @return  the daylight saving time zone abbreviation value
   */
  public String getzoneDSAbbrev( String zone ) {
    if (debug) System.out.println("in zoneList.getzoneDSAbbrev("+zone+")");
    return getZoneInfo(zone, 3);
  }

  /**
  * Returns the start month string for daylight saving time for the given zone name
  *
  * @param   zone  the zone string to search for
  * @return  start month
  */
  public String getzoneDSSMonth( String zone ) {
    if (debug) System.out.println("in zoneList.getzoneDSSMonth("+zone+")");
    return getZoneInfo(zone, 4);
  }

  /**
  * Returns the start day string for daylight saving time for the given zone name
  *
  * @param   zone  the zone string to search for
  * @return  start month day
  */
  public String getzoneDSSDay( String zone ) {
    if (debug) System.out.println("in zoneList.getzoneDSSDay("+zone+")");
    return getZoneInfo(zone, 5);
  }

  /**
   * Returns the start "which" string for daylight saving time for the given zone name
   *
   * @param   zone  the zone string to search for
   * @return  the start "which" value
  */
  public String getzoneDSSWhich( String zone ) {
    if (debug) System.out.println("in zoneList.getzoneDSSWhich("+zone+")");
    return getZoneInfo(zone, 6);
  }

  /**
   * Returns the start hour string for daylight saving time for the given zone name
   *
   * @param   zone  the zone string to search for
   * @return  start hour
   */
  public String getzoneDSSHour( String zone ) {
    if (debug) System.out.println("in zoneList.getzoneDSSHour("+zone+")");
    return getZoneInfo(zone, 7);
  }

  /**
   * Returns the end month string for daylight saving time for the given zone name
   *
   * @param   zone  the zone string to search for
   * @return  end month
   */
  public String getzoneDSEMonth( String zone ) {
    if (debug) System.out.println("in zoneList.getzoneDSEMonth("+zone+")");
    return getZoneInfo(zone, 8);
  }

  /**
   * Returns the end day string for daylight saving time for the given zone name
   *
   * @param   zone  the zone string to search for
   * @return  end day
   */
  public String getzoneDSEDay( String zone ) {
    if (debug) System.out.println("in zoneList.getzoneDSEDay("+zone+")");
    return getZoneInfo(zone, 9);
  }

  /**
   * Returns the end "which" string for daylight saving time for the given zone name
   *
   * @param   zone  the zone string to search for
   * @return  the end "which" value
   */
  public String getzoneDSEWhich( String zone ) {
    if (debug) System.out.println("in zoneList.getzoneDSEWhich("+zone+")");
    return getZoneInfo(zone, 10);
  }

  /**
   * Returns the end hour string for daylight saving time for the given zone name
   *
   * @param   zone  the zone string to search for
   * @return  end hour
   */
  public String getzoneDSEHour( String zone ) {
    if (debug) System.out.println("in zoneList.getzoneDSEHour("+zone+")");
    return getZoneInfo(zone, 11);
  }

  /**
   * Returns the item index from the given zone name.
   *
   * @param   zone  the string name of the zone to search for
   * @return  the item index or -1 if not found
   */
  public int getZoneIndex( String zone ) {
    if (debug) System.out.println("in zoneList.getZoneIndex("+zone+")");
    int i = 0;
    Enumeration e = zones.elements( );
    while ( e.hasMoreElements( ) ) {
      zoneItem tmp = (zoneItem)e.nextElement();
      if (tmp != null)
        if ( zone == null ? tmp.getZoneName( ) == null : zone.equals(tmp.getZoneName( )) )
          return i;
      // i counts every element, null or not, so the result is the position that elementAt expects.
      i++;
    }
    return -1;
  }

  /**
   * Returns true if there are zones in the list with the given GMT time offset.
   *
   * @param   zone  the GMT time offset to search to test
   * @return  true if exist or false if not.
   */
  public boolean zoneExists( double zone ) {
    if (debug) System.out.println("in zoneList.zoneExists("+zone+")");
    Enumeration e = zones.elements( );
    while ( e.hasMoreElements( ) ) {
      zoneItem tmp = (zoneItem)e.nextElement( );
      if (tmp != null)
        if ( tmp.getGMTzone( ) == zone )
          return true;
    }
    return false;
  }

  /**
   * Returns all string names of zones with the given GMT time offset.
   *
   * @param   zone  the GMT time offset to search to get names from
   * @return  a string containing all names
   */
  public String getZoneNames( double zone ) {
    if (debug) System.out.println("in zoneList.getZoneNames("+zone+")");
    String other = "";
    Enumeration e = zones.elements( );
    while ( e.hasMoreElements( ) ) {
      zoneItem tmp = (zoneItem)e.nextElement( );
      if (tmp != null)
        if ( tmp.getGMTzone( ) == zone ) {
          // Names are joined with ", " in list order. No match gives "".
          if (other.length( ) > 0)
            other = other + ", ";
          other = other + tmp.getZoneName( );
        }
    }
    if (other == null) return null;
    return other;
  }

  /**
   * Converts the string text representation to the time zones GMT offset.
   *
   * @param zone the string text representation of the zone
   * @return a double value of the zone's GMT offset
   */
  public double convertGMTzone( String zone ) {
    if (debug) System.out.println("in zoneList.convertGMTzone("+zone+")");
    boolean neg = false;
    String tmp = "[GMT]";
    int hrs = 0;
    int min = 0;
    double GMTzone = 0.0;

    // The characters of "[GMT]" are treated as a set, not a substring: each '[', 'G', 'M', 'T' and
    // ']' becomes a space. For "[GMT-05:30]" this leaves "-05:30", which gives hrs 5 and min 30
    // and returns -5.5.
    for (int i = 0; i < tmp.length(); i++)
      zone = zone.replace( tmp.charAt( i ), ' ' );
    zone = zone.trim();
    // An empty string, or one made only of the "[GMT]" characters and spaces, counts as offset
    // 0.0. A null zone throws NullPointerException at the first replace.
    if ( zone.length() == 0 ) return 0.0;
    // Only a leading '-' makes the result negative, and the sign applies to both parts, so "-3:30"
    // gives -(3 + 0.5) = -3.5. Every '+' and '-' is then blanked so parseInt sees bare digits.
    if ( zone.charAt( 0 ) == '-' ) neg = true;
    zone = zone.replace( '-', ' ' );
    zone = zone.replace( '+', ' ' );
    zone = zone.trim();

    StringTokenizer st = new StringTokenizer( zone, ":", false );
    // A non-numeric hour or minute makes parseInt throw NumberFormatException out of this method.
    // Any part after a second ':' is ignored.
    if ( st.hasMoreTokens() ) hrs = Integer.parseInt( st.nextToken() );
    if ( st.hasMoreTokens() ) min = Integer.parseInt( st.nextToken() );
    if (neg)
      GMTzone = -(hrs + (min / 60.0));
    else
      GMTzone = hrs + (min / 60.0);
    return GMTzone;
  }

  /**
   * Loads the zone list from the zone properties
   * <br>
   * Zone items begin with Zone. then zone number from 0 forward.
   * Reading stops at the first missing number.
   * Each item contains the zone information in the format of:<br>
   *   zone description [GMT offset[ab][dab][sm][sd][sw][sh][em][ed][ew][eh]<br>
   * <br>
   * Fields<br>
   * ab  - zone abbreviation<br>
   * dab - daylight savings zone abbreviation<br>
   * sm  - start month of the daylight savings period<br>
   * sd  - start day of the daylight savings period<br>
   * sw  - start "which" for daylight saving<br>
   * sh  - start hour for daylight savings<br>
   * em  - end month of the daylight savings period<br>
   * ed  - end day of the daylight savings period<br>
   * ew  - end "which" for daylight saving<br>
   * eh  - end hour for daylight savings<br>
   */
  public void loadZoneList() {
    if (debug) System.out.println("in zoneList.loadZoneList()");
    String line;
    String zoneName = "";
    double GMTzone = 0.0;
    String zoneAbbrev = "";
    String zoneDSAbbrev = "";
    String zoneDSSMonth = "";  // holds string for mon, day
    String zoneDSSDay = "";
    String zoneDSSWhich = "";
    String zoneDSSHour = "";
    String zoneDSEMonth = "";  // holds string for mon, day
    String zoneDSEDay = "";
    String zoneDSEWhich = "";
    String zoneDSEHour = "";
    int count;

    // Clearing first makes a reload replace the list instead of appending to it.
    zones.removeAllElements();

    // Any exception, such as a bad offset in convertGMTzone, ends loading here. Zones added before
    // the failing entry stay in the list, and later entries are not read.
    try {
      count = 0;
      line = zoneProps.getProperty( "Zone." + count, "none" );

      // Keys are read as Zone.0, Zone.1 and so on, stopping at the first missing number. A value
      // that is literally "none" also stops the loop.
      while ( !line.equals( "none" ) ) {
        line = line.trim();

        // Fields are split on '[' and taken in order. A line with fewer fields leaves the
        // remaining ones empty. Each field after the offset keeps only the text before its first
        // ']'.
        StringTokenizer st = new StringTokenizer( line, "[", false );
        if ( st.hasMoreTokens() )
          zoneName = st.nextToken();
        else
          zoneName = "";
        if ( st.hasMoreTokens() )
          GMTzone = convertGMTzone( st.nextToken() );
        else GMTzone = 0.0;
        // Every field has an else branch that resets it, so a short line never inherits values
        // from the previous line.
        if ( st.hasMoreTokens() ) {
          zoneAbbrev = st.nextToken();
          int i = zoneAbbrev.indexOf( ']' );
          if (i >= 0)
            zoneAbbrev = zoneAbbrev.substring( 0, i );
        } else zoneAbbrev = "";
        if ( st.hasMoreTokens() ) {
          zoneDSAbbrev = st.nextToken();
          int i = zoneDSAbbrev.indexOf( ']' );
          if (i >= 0)
            zoneDSAbbrev = zoneDSAbbrev.substring( 0, i );
        } else zoneDSAbbrev = "";
        if ( st.hasMoreTokens() ) {
          zoneDSSMonth = st.nextToken();
          int i = zoneDSSMonth.indexOf( ']' );
          if (i >= 0)
            zoneDSSMonth = zoneDSSMonth.substring( 0, i );
        } else zoneDSSMonth = "";
        if ( st.hasMoreTokens() ) {
          zoneDSSDay = st.nextToken();
          int i = zoneDSSDay.indexOf( ']' );
          if (i >= 0)
            zoneDSSDay = zoneDSSDay.substring( 0, i );
        } else zoneDSSDay = "";
        if ( st.hasMoreTokens() ) {
          zoneDSSWhich = st.nextToken();
          int i = zoneDSSWhich.indexOf( ']' );
          if (i >= 0)
            zoneDSSWhich = zoneDSSWhich.substring( 0, i );
        } else zoneDSSWhich = "";
        if ( st.hasMoreTokens() ) {
          zoneDSSHour = st.nextToken();
          int i = zoneDSSHour.indexOf( ']' );
          if (i >= 0)
            zoneDSSHour = zoneDSSHour.substring( 0, i );
        } else zoneDSSHour = "";
        if ( st.hasMoreTokens() ) {
          zoneDSEMonth = st.nextToken();
          int i = zoneDSEMonth.indexOf( ']' );
          if (i >= 0)
            zoneDSEMonth = zoneDSEMonth.substring( 0, i );
        } else zoneDSEMonth = "";
        if ( st.hasMoreTokens() ) {
          zoneDSEDay = st.nextToken();
          int i = zoneDSEDay.indexOf( ']' );
          if (i >= 0)
            zoneDSEDay = zoneDSEDay.substring( 0, i );
        } else zoneDSEDay = "";
        if ( st.hasMoreTokens() ) {
          zoneDSEWhich = st.nextToken();
          int i = zoneDSEWhich.indexOf( ']' );
          if (i >= 0)
            zoneDSEWhich = zoneDSEWhich.substring( 0, i );
        } else zoneDSEWhich = "";
        if ( st.hasMoreTokens() ) {
          zoneDSEHour = st.nextToken();
          int i = zoneDSEHour.indexOf( ']' );
          if (i >= 0)
            zoneDSEHour = zoneDSEHour.substring( 0, i );
        } else zoneDSEHour = "";
        // add the zone to the list
        addZone( zoneName.trim(), GMTzone, zoneAbbrev, zoneDSAbbrev,
                 zoneDSSMonth, zoneDSSDay, zoneDSSWhich, zoneDSSHour,
                 zoneDSEMonth, zoneDSEDay, zoneDSEWhich, zoneDSEHour );
        count++;
        line = zoneProps.getProperty( "Zone." + count, "none" );
      }
    } catch ( Exception e ) {
      if (debug) System.out.println( "zoneList: We have a problem " + e );
    }
  }

  /**
   * Returns the first instance of the passed GMT zone and search for the
   * DS times if useDSTime is true.  This returns the item number.
   *
   * @param GMTzone the GMT time offset
   * @param useDSTime whether to consider daylight saving time
   * @return  the item number of the first find or -1 if not found
   */
  public int findFirst( double GMTzone, boolean useDSTime ) {
    if (debug) System.out.println("in zoneList.findFirst("+GMTzone+","+useDSTime+")");
    int i = 0;
    int iMaybe = -1;
    Enumeration e = zones.elements( );
    while ( e.hasMoreElements( ) ) {
      zoneItem tmp = (zoneItem)e.nextElement();
      if (tmp != null) {
        if ( tmp.getGMTzone( ) == GMTzone ) {
          if (iMaybe == -1)
            iMaybe = i;
          // An item whose DS abbreviation presence agrees with useDSTime wins. Otherwise the first
          // item with the offset is returned. Example: with offset -5 entries A (no DS
          // abbreviation) then B (with one), true returns B's index and false returns A's.
          if (useDSTime == (tmp.getzoneDSAbbrev().length() > 0))
            return i;
        }
      }
      i++;
    }
    return iMaybe;
  }

  /**
   * Returns the first instance of the passed zone, abbreviations and
   * daylight saving time abbreviation if any.  This returns the item number.
   *
   * @param GMTzone the GMT time offset
   * @param sName the zone abbreviation to search for
   * @param sDSName  an abbreviation if a daylight saving time zone or empty string if not
   * @return  the item number of the first find or -1 if not found
   */
  public int findFirst( double GMTzone, String sName, String sDSName ) {
    if (debug) System.out.println("in zoneList.findFirst("+GMTzone+","+sName+","+sDSName+")");
    int i = 0;
    int iMaybe = -1;
    int iMaybeDST = -1;
    Enumeration e = zones.elements( );
    while ( e.hasMoreElements( ) ) {
      zoneItem tmp = (zoneItem)e.nextElement();
      if (tmp != null) {
        if ( tmp.getGMTzone( ) == GMTzone ) {
          if (iMaybe == -1)
            iMaybe = i;
          if ((iMaybeDST == -1) && ((sDSName.length() == 0) && (tmp.getzoneDSAbbrev().length() == 0) ||
              (sDSName.length() > 0) && (tmp.getzoneDSAbbrev().length() > 0)))
            iMaybeDST = i;
          // Both abbreviations are compared case-insensitively and both must match. The first such
          // item is returned at once.
          if (sName.equalsIgnoreCase( tmp.getzoneAbbrev() ) &&
              sDSName.equalsIgnoreCase( tmp.getzoneDSAbbrev() ))
            return i;
        }
      }
      i++;
    }
    // Without an exact abbreviation match, an item whose DS abbreviation presence agrees with
    // sDSName is preferred over the plain first match on the offset.
    if (iMaybeDST > -1)
      return iMaybeDST;
    return iMaybe;
  }

  /**
   * Adds the names of the time zones to the passed Choice component.
   *
   * @param  l the Choice component to add the list of time zones to
   */
  public void setItems( Choice l ) {
    if (debug) System.out.println("in zoneList.setItems("+l+")");
    // Items are appended without clearing the Choice, so its positions line up with list indexes
    // only when it starts empty.
    if (l != null) {
      Enumeration e = zones.elements( );
      while ( e.hasMoreElements( ) ) {
        zoneItem tmp = (zoneItem)e.nextElement( );
        if (tmp != null)
          l.add(tmp.getZoneName(  ));
      }
    }
  }

}
