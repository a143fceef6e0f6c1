package com.novell.appliance;

import java.io.Serializable;

/**
 * An extended TAP result value.  It adds flag information to
 * TAPNamedValue values.
 */
public class TAPExtendedValue extends TAPNamedValue implements Serializable
{
/**--- public members ------------------------------------------------------------------*/

	/**
	 * if a Context holds this key, the output is forced to be extracted,
	 * that is, returned as a TAPExtendedValue
	**/
	public static final String VERBOSE_OVERRIDE_FLAG = "_verbose_override_flag_";

	/**--- public constructor ----------------------------------------------------------*/

	public TAPExtendedValue()	
	{
		super();
		setFlags(TAP_TRV_FLAG_UNKNOWN);
	}

	/**
	 * constructor that takes name of TAPExtendedValue.
	**/
	public TAPExtendedValue(String sName)
	{
		// Flags are not set here and keep the field default of 0; status is 0 from
		// TAPReturnValue().
		super();
		setName(sName);
	}

	public TAPExtendedValue(String sName, Object oValue)
	{
		super();
		setName(sName);
		setValue(oValue);
	}

	public TAPExtendedValue(String sName, Object oValue, int iStatus)
	{
		super();
		setName(sName);
		setValue(oValue);
		setStatus(iStatus);
	}

	public TAPExtendedValue(String sName, Object oValue, int iStatus, int fFlags)
	{
		super();
		setName(sName);
		setValue(oValue);
		setStatus(iStatus);
		setFlags(fFlags);
	}

	/**--- public accessors ------------------------------------------------------------*/

	public void setFlags(int fFlags)
	{
		m_fFlags = fFlags;
	}

	public int getFlags() { return m_fFlags; }

	/**--- convert to the appropriate TAPReturnValues ---*/

	/**
	 * saves the status in the Context (if any) and returns an array
	 * holding the single value made by newReturnValue()
	**/
	public static TAPReturnValue[] makeReturnValue(
		int iStatus, Object oValue, String sName, int fFlags,
		boolean bExtract, Context ctx)
	{
		// (0) make the TAPReturnValue[]
		TAPReturnValue[] rgtrv = new TAPReturnValue[1];

		// (1) save result status
		if (ctx != null)
			ctx.setResult(iStatus);

		// (2) make and return TAPReturnValue
		rgtrv[0] = newReturnValue(iStatus, oValue, sName, fFlags, bExtract, ctx);
		return (rgtrv);
	}

	public static TAPReturnValue[] makeReturnValue(
		int iStatus, Object oValue, String sName, int fFlags,
		boolean bExtract, Context ctx, String sData)
	{
		// (1) save result status
		ctx.setResult(iStatus, sData);

		// (2) make and return TAPReturnValue
		return makeReturnValue(iStatus, oValue, sName, fFlags, bExtract, ctx);
	}

	/**
	 * @param iStatus - status value of the new return value
	 * @param oValue - value of the new return value
	 * @param sName - string value to use as name returned if true extracted return value
	 * @param fFlags - flags of the extracted return value
	 * @param bExtract - flag - TRUE if extracting value, FALSE if not
	 * @param ctx - if it holds VERBOSE_OVERRIDE_FLAG, extraction is forced
	**/
	public static TAPReturnValue newReturnValue(
		int iStatus, Object oValue, String sName, int fFlags,
		boolean bExtract, Context ctx)
	{
		// (0) if we have an override, then automatically turn on Extraction
		if (ctx != null && ctx.get(VERBOSE_OVERRIDE_FLAG) != null)
			bExtract = true;

		// (1) if extracting, return name, value, status and flags
		if (bExtract)
			return (new TAPExtendedValue(sName, oValue, iStatus, fFlags));

		// (2) just the value and status
		return (new TAPReturnValue(iStatus, oValue));
	}
	
/**--- protected members ---------------------------------------------------------------*/

	protected int m_fFlags;
}
