package com.novell.ichain.oac;

import com.novell.utility.ini.parser.ParseException;
import com.novell.utility.trace.Tracer;

import java.io.CharArrayReader;
import java.util.Vector;

/**
 * One protected-resource value: five fixed fields, an optional marker, then parameter triples.
 */
public class ResourceEntry
{
   private static int MIN_RESOURCE_PARAMS = 5;

   private static final String ID = "ResourceEntry";
   private static final String NAME = "ResourceEntry";
   
   private static Tracer tracer = Tracer.getTracer(NAME, ID);

   private String version = null;
   private String status = null;
   private String resourceName = null;
   private String urlPrefix = null;
   private String minAuthentication = null;
   private String qryOrAuthHdr = null;

   private static final String QRY = "^#0";
   private static final String AUTHHDR = "^#1";

   private Vector paramElements = new Vector();
 
   /**
   * Constructs a new instance of ResourceEntry. 
   */
   ResourceEntry(String line) throws ParseException
   {
      parseResourceParamString(line);
   }



  /**
   * Process one protected resource value which looks like this:
   * "0  [default]  iDirectoryManager  /idm/*  ^#1  userName  basic  cn"
   */
   private void parseResourceParamString(String line) throws ParseException
   {
      CommandLineParser clParser = new CommandLineParser(new CharArrayReader(line.toCharArray()));
      
      String str;
      Vector tokens = new Vector();
      int nParamStartIndex = MIN_RESOURCE_PARAMS;
      

      // getAll tokens
     while ((str = clParser.getToken()) != null)
         tokens.addElement(str);
 
      // check to see if we got at least far as min resource params
      int nTokens = tokens.size();
      // A value with fewer than five tokens is rejected. ResourceData then traces it and skips it.
      if (nTokens < MIN_RESOURCE_PARAMS)
          throw new ParseException();

      // save 1st 5 elements straight into data members
      version = (String)tokens.elementAt(0);
      status = (String)tokens.elementAt(1);
      resourceName = (String)tokens.elementAt(2);
      urlPrefix = (String)tokens.elementAt(3);
      minAuthentication = (String)tokens.elementAt(4);

      // handle the case where there are more params (i.e. ^#0 or ^#1 and more)
      // check the 6-th token: if it is QRY or AUTHHDR, set datamember and nParamStartIndex.
      if (nTokens > MIN_RESOURCE_PARAMS)
      {
         // The sixth token is kept even when it is neither marker. In that case it is also read as
         // the type of the first parameter.
         qryOrAuthHdr = (String)tokens.elementAt(5);
        
         // if the 6-th token is QRY or AUTHHDR, the parameters start after it;
         // otherwise they start at the 6-th token
         if (qryOrAuthHdr.equals(QRY) || qryOrAuthHdr.equals(AUTHHDR))
         {
            nParamStartIndex = MIN_RESOURCE_PARAMS + 1;
         }
       }
        
      // Tokens come in groups of type, name and source, but the constructor takes name first. For
      // example, 9 tokens with a marker at index 5 give one element from indexes 6, 7 and 8. Eight
      // tokens without a marker give one element from indexes 5, 6 and 7.
      for (int i = nParamStartIndex; i < nTokens; i += 3)
      {
         String type = (String) tokens.elementAt(i);
         String name = (String) tokens.elementAt(i + 1);
         String source = (String) tokens.elementAt(i + 2);
         ParamElement paramElement = new ParamElement(name, type, source);
         paramElements.addElement(paramElement);
      }
   }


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
    * Each element is copied, so callers cannot change the elements stored here.
    */
   synchronized Vector getParamElements()
   {
      // return a copy of each parameter element
      int nSize = paramElements.size();
      Vector newParamElements = new Vector(nSize);

      for (int i = 0; i < nSize; i++)
      {
         ParamElement pe = ((ParamElement)paramElements.elementAt(i)).copy();
         newParamElements.addElement(pe);
      }

      return newParamElements;
   }

   /**
    * Trace text only. It leaves out version, status and minimum authentication.
    */
   public String toString()
   {
      StringBuffer sb = new StringBuffer();
      sb.append("\r\nResource Name = ");
      sb.append(resourceName);
      sb.append("\r\n");
      sb.append("URL Prefix = ");
      sb.append(urlPrefix);
      sb.append("\r\n");

      int nSize = paramElements.size();
      for (int i = 0; i < nSize; i++)
      {
         ParamElement paramElement = (ParamElement) paramElements.elementAt(i);
         sb.append("   " + (i+1) + ") " + paramElement.toString());
      }
  
      return sb.toString();
   }
}
