package com.novell.appliance.client;

import com.novell.appliance.TAPReturnValue;

import java.util.Vector;

/**
 * This setting can contain zero, one, or
 * many values of any type.
 * The multi-value Setting is useful for communicating with network components that
 * have properties that may be multiple values (but not necessarily) with no particular
 * significance as to the order of the values.
 * If there is particular significance as to the order of the values it is required that 
 * a multi-value setting be defined and the values packed into an array which
 * can be written to a single value setting. When the setting is read
 * this process can be unwrapped.
 *
 * @see Setting
 */
public class MultiValueSetting extends Setting
{
	/**
	 * Constructs a setting that contains no values and is either
	 * considered 'empty' or 'not empty' based on the value of the bEmpty flag.
	 * @param bEmpty Whether this multi-value setting is initially empty.
	 */
	public MultiValueSetting(boolean bEmpty)
	{
		this.initialize(null, bEmpty);
	}

	/**
	 * Constructs a setting with no values that is not flagged as empty.
	 */
	public MultiValueSetting()
	{
		this.initialize(null, false);
	}

	/**
	 * Constructs a single multi-value setting with the most suitable
	 * constructor based on the type of the passed value.
	 * @param value An array of Objects or a single object.
	 */
	public MultiValueSetting(Object value)
	{
		if (value == null)
			this.initialize(null, false);
		else
		{
			Class c = value.getClass();
			// An array is spread into separate values; any other object becomes the only value, so
			// a String gives size() 1.
			if (c.isArray())
				this.initialize((Object[])value, false);
			else
			{
				Object rgValue[] = new Object[1];
				rgValue[0] = value;
				this.initialize(rgValue, false);
			}
		}
	}

	/**
	 * Constructs this setting with the array of values that were returned by a
	 * read operation.
	 * @param rgtnvValue The array of return values
	 */
	public MultiValueSetting(TAPReturnValue[] rgtnvValue)
	{
		this.vectorMultiValue = new Vector();
		this.bEmpty = false;
		// A null array gives no values and a setting that is not flagged empty.
		if (rgtnvValue != null)
		{
			for (int iValue = 0; iValue < rgtnvValue.length; iValue++)
			{
				// status 1 means the value was read successfully
				if (rgtnvValue[iValue].getStatus() == 1)
					vectorMultiValue.addElement(rgtnvValue[iValue].getValue());
				else
					this.bEmpty = true;
			}
		}
	}

	/**
	 * Constructs this setting with the defined array of values.
	 * @param rgValue The array of Objects to have in this setting
	 */
	public MultiValueSetting(Object[] rgValue)
	{
		this.initialize(rgValue, false);
	}

	/**
	 * Initialize a Multi-value setting based on an optional array of objects.
	 * @param rgValue The initial values, or null for none.
	 * @param bEmpty The state of the setting emptiness.
	 */
	protected void initialize(Object[] rgValue, boolean bEmpty)
	{
		// A new vector is always created, so calling initialize again discards earlier values.
		this.vectorMultiValue = new Vector();
		this.bEmpty = bEmpty;
		if (rgValue != null)
		{
			for (int iValue = 0; iValue < rgValue.length; iValue++)
				vectorMultiValue.addElement(rgValue[iValue]);
		}
	}
	/**
	 * Determine if the value of the setting has been set.
	 * This is used for the case where multiple values may be returned for a
	 * setting, but no value was found on the device. (Because setting a multi-value
	 * value to a zero length array results in no value on the device, this is functionally
	 * equivalent to a clear operation.)
	 * @return True if the setting is not set
	 */
	public boolean isEmpty()
	{
		return this.bEmpty;
	}

	/**
	 * Get the number of values set in this setting. Zero if there is no value,
	 * one if it is a single-value setting, and two or more if it is a multiple-value
	 * setting.
	 * @return size Number of values set for this setting
	 */
	public int size()
	{
		return this.vectorMultiValue.size();
	}

	/**
	 * Get the first value in the setting or null if the setting is empty.
	 * @return value The default (first) value of a multi-value setting
	 */
	public Object get()
	{
		try
		{
			// firstElement() throws on an empty vector, which is mapped to null here; a stored
			// null value also gives null, so the two cases look alike.
			return vectorMultiValue.firstElement();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Get the values in the setting or a zero length array is the setting has
	 * no values.
	 * @return rgValue The vector of values of this multi-value setting
	 */
	public Object[] getValues()
	{
		// Each call builds a new array, so changing it does not change the setting, though the
		// value objects are shared.
		Object rgValue[] = new Object[vectorMultiValue.size()];
		for (int iValue = 0; iValue < rgValue.length; iValue++)
			rgValue[iValue] = vectorMultiValue.elementAt(iValue);
		return rgValue;
	}

	/**
	 * Set a value for this setting.
	 * It will be added to the vector of values and will not replace any previous values.
	 * To clear the value,
	 * call clear(Object) for each value to be removed or use clear() to remove all values.
	 * @param value Value to be set on this setting
	 */
	public void set(Object value)
	{
		vectorMultiValue.addElement(value);
		this.bEmpty = false;
	}

	/**
	 * Set an array of values for this setting.
	 * These values will be added to the vector of values and will not replace any previous values.
	 * To clear a set of values,
	 * call clear(Object[]) with a list of the values to be removed or use clear() to remove all values.
	 * @param rgValue The vector of values to be set on this setting
	 */
	public void set(Object[] rgValue)
	{
		// rgValue must not be null. Values are appended in order and duplicates are kept, so
		// setting {a, a} gives size() 2.
		for (int iValue = 0; iValue < rgValue.length; iValue++)
			vectorMultiValue.addElement(rgValue[iValue]);
		// The flag is cleared even when rgValue has length zero.
		this.bEmpty = false;
	}

	/**
	 * Remove a value for this setting.
	 * This call removes the specified value from the vector of values leaving the other values unchanged.
	 * Use clear() to remove all values. 
	 * @param value Value to remove from this setting.
	 */
	public void clear(Object value)
	{
		// removeElement removes only the first value equal to the argument, so a value added twice
		// must be cleared twice.
		vectorMultiValue.removeElement(value);
		// The flag becomes true whenever no values remain afterwards, even if nothing was removed.
		if (vectorMultiValue.size() == 0)
			this.bEmpty = true;
	}
	/**
	 * Remove some values from this setting.
	 * This call removes the values in the specified vector of values from the
	 * current vector of values leaving unchanged any value not in the vector of values to be removed.
	 * Use clear() to remove all values. 
	 * @param rgValue Array of values to remove from this setting
	 */
	public void clear(Object[] rgValue)
	{
		for (int iValue = 0; iValue < rgValue.length; iValue++)
			vectorMultiValue.removeElement(rgValue[iValue]);
		if (vectorMultiValue.size() == 0)
			this.bEmpty = true;
	}

	/**
	 * Remove all values and reset the empty flag to its initial state.
	 */
	public void clear()
	{
		// Unlike clear(Object), this leaves the setting flagged not empty, with size() 0.
		this.bEmpty = false;
		vectorMultiValue.removeAllElements();
	}

	public Object clone()
	{
		MultiValueSetting s = new MultiValueSetting();

		s.vectorListeners = (Vector)vectorListeners.clone();
		s.vectorVetoableListeners = (Vector)vectorVetoableListeners.clone();
		// Vector.clone() is shallow: the copy has its own lists of values and listeners, but the
		// value and listener objects are shared.
		s.vectorMultiValue = (Vector)vectorMultiValue.clone();
		s.bEmpty = this.bEmpty;
		return s;
	}

	/**
	 * Return a string containing the values of this setting.
	 * Used to print a readable form of the data.
	 * The format of the returned string,
	 *
	 * 	MultiValueSetting - count = n Values = xx xx xx 
	 *
	 * where n is the count of values in this setting and each
	 * xx is the output of toString() for each member of the setting, separated wiht a space.
	 * @return description The descriptive information about this setting.
	 */
	public String toString()
	{
		int cValue = vectorMultiValue.size();
		String sReturn = "MultiValueSetting - count = " + cValue + " Values = ";
		for (int iValue = 0; iValue < cValue; iValue++)
		{
			// Every value, including the last, is followed by a space; values 1 and 2 give
			// "MultiValueSetting - count = 2 Values = 1 2 ".
			sReturn += vectorMultiValue.elementAt(iValue).toString() + " ";
		}
		return sReturn;
	}

	/**
	 * Compares this setting with another.
	 * Two multi-value settings are equal if both are empty or if they hold the same values, in
	 * any order.
	 * Any other setting is compared with the single value of this setting.
	 * @param setting The setting which will be compared with the current setting for equality
	 */
	public boolean equals(Setting setting)
	{
		// if one is null and other isEmpty then they are equal
		if ((setting == null) && this.isEmpty())
		{
			return true;
		}
		if (setting instanceof MultiValueSetting)
		{
			MultiValueSetting mvs = (MultiValueSetting) setting;
			// if both isEmpty then they are equal
			if (this.isEmpty() && mvs.isEmpty())
			{
				return true;
			}
			else
			{
				// Same count and each holds every value of the other, so {a, b} equals {b, a}
				// but not {c, d}.
				if (this.size() != mvs.size())
				{
					return false;
				}
				return vectorMultiValue.containsAll(mvs.vectorMultiValue) && mvs.vectorMultiValue.containsAll(vectorMultiValue);
			}
		}
		else
		{
			// Any other setting matches only when this holds exactly one value, and that value is
			// compared with setting.get().
			if (this.size() != 1 || setting == null)
			{
				return false;
			}
			else
			{
				Object value = this.get();
				return (value == null) ? (setting.get() == null) : value.equals(setting.get());
			}
		}
	}

	private Vector vectorMultiValue;
	/**
	 * True marks a setting with no value found; size() can be 0 without this flag being set, for
	 * example after clear().
	 */
	private boolean bEmpty = false;

}
