package com.novell.appliance.client;

/* 
 * Class:  LockException
 * Description:
 *      Class that can contain different types of exceptions and the 
 *      status of whether or not the exception has been handled/displayed
 *      to the user.  It is upto the calling function to handle such
 *      exceptions but the flag will indicate that the exception has already
 *      been displayed to the user.  It may not have been handled but it has
 *      been dispayed to the user.
 *      
 */

public class LockException extends RuntimeException
{
    //	the lock was in use   
    public final static int TYPE_INUSE = -1;
    //	the lock was invalid
    public final static int TYPE_INVALID = -2;
    //	unknown lock stuff
    public final static int TYPE_UNKNOWN = -3;
    
    // member flag to tell if the message has been displayed to the user
    private boolean m_bMessageDisplayed;
    // member variable to tell type of exception
    private int m_iType;
    
    /* 
     * Routine:  LockException
     * Description:
     *  	empty constructor
     * 	Parameters:
     *  	none
     */
    LockException()
    {	
        // With no arguments, the type is TYPE_UNKNOWN and the message counts as not yet displayed.
        m_bMessageDisplayed = false;
        m_iType = TYPE_UNKNOWN;
    }

    /* 
     * Routine:  LockException
     * Description:
     *  	constructor with flag information
     * 	Parameters:
     *		bMsgDisplayed:	whether or not the message was already displayed
     *						to the user    	
     *		sType:	type of exception
     */
    LockException(boolean bMsgDisplayed, int sType)
    {	
        // sType is not checked; any value other than TYPE_INUSE or TYPE_INVALID prints as UNKNOWN.
        m_bMessageDisplayed = bMsgDisplayed;
        m_iType = sType;
    }
    
    /* 
     * Routine:  toString
     * Description:
     *      returns string representation of the exception
     */
    public String toString()
    {
        // No message is passed to the superclass, so getMessage returns null and this text is the
        // only description.
        return "Lock Exception (" + typeToString() + ")" +
            "- displayed to user=" + (m_bMessageDisplayed ? "true" : "false");
    }
    
    /* 
     * Routine:  typeToString
     * Description:
     *      returns string representation of type of exception
     */
    private String typeToString()
    {
        String sRet = null;
        
        // TYPE_UNKNOWN has no case of its own and reaches the default branch along with unlisted
        // values.
        switch (m_iType)
        {
            case TYPE_INUSE:
                sRet = "LOCKINUSE";
                break;
            case TYPE_INVALID:
                sRet = "LOCKINVALID";
                break;
            default:
                sRet = "UNKNOWN";
        }
        
        return sRet;
    }
    
    /* 
     * Routine:  hasBeenDisplayed
     * Description:
     *  	returns whether or not the message for the exception has been
     *		displayed.
     */
    public boolean hasBeenDisplayed()
    {
        // The flag is set only by the constructors and never changes afterwards.
        return m_bMessageDisplayed;
    }

    /* 
     * Routine:  getType
     * Description:
     *  	returns type of exception.
     */
    public int getType()
    {
        return m_iType;
    }
}
