package com.novell.appliance;

import java.io.Serializable;

/**
 * Return Value of each TAP module is an array of values represented here.  
 * This class is for common/'simple' case of just scalar Value and exit status.
 * It contains lots of accessors.
 * Each one includes the primary Value returned by the call and a status.  
 * Status is an integer indicating the success, warning or error. 
 * The Value is of type Object.
**/
public class TAPReturnValue extends TAPValue implements Serializable,ApplianceConstants
{
/**--- protected members ---**/

	protected int m_iStatus;

/**--- public constructors ---**/

	public TAPReturnValue()
	{
		super();
		// Status 0 prints as UNDEFINED in toString(), so a value does not read as a success until
		// its status is set to 1.
		this.setStatus(TAP_RESULT_UNDEFINED);
	}

	public TAPReturnValue(int iStatus)
	{
		super();
		this.setStatus(iStatus);
	}

	public TAPReturnValue(int iStatus, Object oValue)
	{
		this.setStatus(iStatus);
		this.setValue(oValue);
	}

	public void setStatus(int iStatus)
	{
		m_iStatus = iStatus;
	}

	/**
	 * convenience function
	**/
	public void set(int iStatus, Object oValue)
	{
		this.setStatus(iStatus);
		this.setValue(oValue);
	}

	public int getStatus()
	{
		return m_iStatus;
	}

/**--- public members ---**/

	/**
	 * @return convenience return - an array of exactly size 1, holding
	 * a value set with the parameters entered below.
	**/
	public static TAPReturnValue[] makeReturnValue(int iStatus, Object oValue)
	{
		TAPReturnValue[] rgtrv = new TAPReturnValue[1];
		rgtrv[0] = new TAPReturnValue(iStatus, oValue);
		return(rgtrv);
	}

	/**
	 * saves the status in the Context
	 * @return an array of exactly size 1, holding a value set with
	 * the parameters entered below.
	**/
	public static TAPReturnValue[] makeReturnValue(int iStatus, Object oValue, Context ctx)
	{
		// save the status
		ctx.setResult(iStatus);
		// ctx must not be null, and the status is saved in it before the array is made.
		return makeReturnValue(iStatus, oValue);
	}

	public static TAPReturnValue[] makeReturnValue(int iStatus, Object oValue, Context ctx, String sData)
	{
		// save the status and data, too
		ctx.setResult(iStatus, sData);
		return makeReturnValue(iStatus, oValue);
	}

	/**
	 * java utility function
	**/
	public String toString()
	{
		String s = "";

		// value
		if (m_oValue != null)
			s += "Value = " + super.toString()+" ";

		// status
		s += " ( status = ";
		// Only -1, 0 and 1 get names; any other status prints as its number, e.g. 2 gives "2 )".
		switch (m_iStatus)
		{
		case TAP_RESULT_ERROR:
			s += "ERROR )";
			break;
		case TAP_RESULT_UNDEFINED:
			s += "UNDEFINED )";
			break;
		case TAP_RESULT_SUCCESS:
			s += "SUCCESS )";
			break;
		default:
			s += Integer.toString(m_iStatus)+" )";
			break;
		}

		return s;
	}
}
