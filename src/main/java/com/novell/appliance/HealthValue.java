/*
 * Holds a health state for each of ten appliance areas and a text report, and works out one
 * overall state from them. The overall state is green only when all ten inputs are green, red when
 * any input is red, and yellow otherwise. toString prints a banner for that overall state followed
 * by the report text.
 */
package com.novell.appliance;

import java.io.Serializable;

/**
* Return value for CMD_STATUS on all specified health check UI elements
*/

public class HealthValue implements Serializable,CommandStrings, LocalizedStrings
{
  /**
   * The overall rule in the constructor only checks for an exact GREEN or RED, so any other value,
   * such as 5, is treated like YELLOW.
   */
  public static final int STATUS_GREEN = 0;
  public static final int STATUS_YELLOW= 1;
  public static final int STATUS_RED   = 2;

  public int globStatus;
  public int timeStatus;
  public int ipStatus;
  public int dnsStatus;
  public int gwStatus;
  public int proxyStatus;
  public int rproxyStatus;
  public int clusterStatus;
  public int filterStatus;
  public int smcStatus;
  /**
   * Starts as RED, but every path through the constructor replaces it.
   */
  public int overallStatus = HealthValue.STATUS_RED;
  public String statusOutput;

  /**
   * Example: if every argument is GREEN except dns=YELLOW, the result is YELLOW. If gw=RED is
   * added, the result is RED, because the red test runs before the yellow fallback.
   */
  public HealthValue(int g, int t, int ip, int dns, int gw, int p, int rp,
                     int cl, int f, int sm, String s)
  {
    this.globStatus    = g;
    this.timeStatus    = t;
    this.ipStatus      = ip;
    this.dnsStatus     = dns;
    this.gwStatus      = gw;
    this.proxyStatus   = p;
    this.rproxyStatus  = rp;
    this.clusterStatus = cl;
    this.filterStatus  = f;
    this.smcStatus     = sm;
    this.statusOutput  = s;
    // if everything is green, overall status is green
    if ( g == HealthValue.STATUS_GREEN && t == HealthValue.STATUS_GREEN &&
         ip== HealthValue.STATUS_GREEN && dns == HealthValue.STATUS_GREEN &&
         gw== HealthValue.STATUS_GREEN && p == HealthValue.STATUS_GREEN &&
         cl==HealthValue.STATUS_GREEN && f == HealthValue.STATUS_GREEN &&
         rp == HealthValue.STATUS_GREEN && sm == HealthValue.STATUS_GREEN)
       this.overallStatus = HealthValue.STATUS_GREEN;
    // elseif anything is red, overall status is red
    else if ( g == HealthValue.STATUS_RED || t == HealthValue.STATUS_RED ||
         ip== HealthValue.STATUS_RED || dns == HealthValue.STATUS_RED ||
         gw== HealthValue.STATUS_RED || p == HealthValue.STATUS_RED ||
         cl==HealthValue.STATUS_RED || f == HealthValue.STATUS_RED ||
         rp == HealthValue.STATUS_RED || sm == HealthValue.STATUS_RED )
       this.overallStatus = HealthValue.STATUS_RED;
    // else overall status is yellow (nothing is red!)
    else
       this.overallStatus = HealthValue.STATUS_YELLOW;
  }

  /**
   * The banner depends only on overallStatus and ends in CRLF. statusOutput is appended as it is,
   * so a null report prints as the text null.
   */
  public String toString()
  {
      String retString = "";
      if (overallStatus == HealthValue.STATUS_RED)
      {
        retString = "                   *** STATUS FAILED ***\r\n";
      }
      else if ( overallStatus == HealthValue.STATUS_GREEN)
      {
        retString = "                  *** STATUS PASSED ***\r\n";
      }
      else
      {
        retString = "                  *** STATUS WARNING ***\r\n";
      }
      retString = retString + statusOutput;
      return retString;
  }
}
