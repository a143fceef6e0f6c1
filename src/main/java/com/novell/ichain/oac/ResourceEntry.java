/*
 * Parses one resource definition string into fields and parameter elements. The string is
 * tokenized, and the first five tokens are the version, status, resource name, URL prefix and
 * minimum authentication. An optional marker token may follow; one marker value also sets the
 * custom-header flag. The remaining tokens are taken in triples of parameter name, delimiter and
 * attribute name, each becoming a ParamElement. getParamElements returns deep copies, so callers
 * never share element objects with the entry.
 */
package com.novell.ichain.oac;

import com.novell.utility.ini.parser.ParseException;
import com.novell.utility.trace.Tracer;

import java.io.CharArrayReader;
import java.util.Vector;

public class ResourceEntry
{
	// internal
    private static int    MIN_RESOURCE_PARAMS = 5;
    private static final String ID        = "ResourceEntry";
    private static final String NAME      = "ResourceEntry";
    private static Tracer tracer          = Tracer.getTracer( ID, NAME );

    private String version = null;
    private String status = null;
    private String resourceName = null;
    private String urlPrefix = null;
    private String minAuthentication = null;
    private String qryOrAuthHdr = null;
    private final static String  QRY = "^#0";
    private final static String  AUTHHDR = "^#1";
    private Vector paramElements = new Vector();
    private boolean customHdr = false;

    // CONSTRUCTOR
    ResourceEntry(String paramString) throws ParseException
  	{
         parseResourceParamString(paramString);
  	}  
    
	private void parseResourceParamString(String paramString) throws ParseException
	{
      int paramAt;

      CommandLineParser tok = new CommandLineParser(new CharArrayReader(paramString.toCharArray()));
      Vector args = new Vector();
      paramAt = MIN_RESOURCE_PARAMS;
      
      String token;   
        
      // put params into a vector
      while ((token = tok.getToken()) != null)
	  {
          args.addElement(token);
      }
      int maxTokens = args.size();
      // Fewer than five tokens throws ParseException, and the loader skips the value.
      if (maxTokens < MIN_RESOURCE_PARAMS)
            throw new ParseException();
            
      version = (String)args.elementAt(0);
      status = (String)args.elementAt(1);
      resourceName = (String)args.elementAt(2);
      urlPrefix = (String)args.elementAt(3);
      minAuthentication = (String)args.elementAt(4);
      
		// If the sixth token is not a marker, it is kept in qryOrAuthHdr but parsed as the first
		// parameter name.
		if( maxTokens > MIN_RESOURCE_PARAMS )
        {
           qryOrAuthHdr = (String)args.elementAt(5);
           if (qryOrAuthHdr.equals(QRY) || qryOrAuthHdr.equals(AUTHHDR) )
           {
              paramAt = MIN_RESOURCE_PARAMS + 1;
              if (qryOrAuthHdr.equals(AUTHHDR)) customHdr = true;
           }   
        }

      // The tokens after the header must come in whole triples, or elementAt throws
      // ArrayIndexOutOfBoundsException. For example, 9 tokens with a marker give one triple at
      // indices 6, 7 and 8, and 8 tokens without a marker give one triple at 5, 6 and 7.
      for (int i=paramAt; i<maxTokens; i=i+3)
      {
        String paramName = (String)args.elementAt(i);
        String delimStr = (String)args.elementAt(i+1);    
        String attrName = (String)args.elementAt(i+2);    
        // ParamElement takes the delimiter first, then the name and the attribute, which differs
        // from the token order.
        ParamElement param = new ParamElement( delimStr, paramName, attrName);
        paramElements.addElement(param);
      }
	}

    // accessors for internal data
       
    String getVersion()
    {
        return version;
    }

    String getResourceName()
    {
        return resourceName;
    }
    
    String getUrlPrefix()
    {
        return urlPrefix;
    }
    
    String getMinAuthentication()
    {
        return minAuthentication;
    }

    
    /**
     * Synchronized on the entry, so the copying loop never runs alongside another caller's copy.
     */
    synchronized Vector getParamElements()
    {
        // return a copy of the protected resource parameter element vector. Thus access is always synchronized but there is
        // a synchronization cost
       int size = paramElements.size();
       Vector elementsCopy = new Vector(size);
       for (int i = 0; i<size; i++)
       {
          elementsCopy.addElement(( (ParamElement)paramElements.elementAt(i)).copy());
       }
       return elementsCopy;
    }
    
    boolean isCustomHdr()
    {
       return customHdr;
    }    

   /**
    * Builds multi-line text with CRLF breaks, listing the name, the URL prefix and each numbered
    * parameter; version, status and minimum authentication are left out.
    */
   public String toString()
   {
      StringBuffer buffer = new StringBuffer();
      
      buffer.append("\r\nResource Name = ");
      buffer.append(resourceName);
      buffer.append("\r\n");
      buffer.append("URL Prefix = ");
      buffer.append(urlPrefix);
      buffer.append("\r\n");

      int size = paramElements.size();
      for (int i = 0; i<size; i++)
      {
         ParamElement param = ((ParamElement)paramElements.elementAt(i));
         buffer.append("   " + (i+1) + ") " + param.toString());
      }
      
      return buffer.toString();
   }

} // ResourceEntry
