package com.novell.ichain.oac.constant;

import com.novell.ichain.oac.AbstractParamListProcessor;
import com.novell.ichain.oac.ParamElement;
import com.novell.utility.trace.Tracer;

import java.util.Vector;

/**
 * Resolves CONSTANT params in place: the configured attribute name is itself the value, so no
 * lookup is made.
 */
public class ParamListBuilder extends AbstractParamListProcessor
{

   /** NAME and ID are used by this instance for the Tracer object */
   private static final String NAME = "iChain Param List Builder for CONSTANTs";
   private static final String ID = "CONSTANTs Param Builder";
   
   /* Param name delimiter string used in runtime configuration file */
   private static final String CONSTANT_PARAM_DELIM_STR = "CONSTANT";
   
   /* The tracer object */
   protected Tracer tracer;

   /**
   * Constructor
   */
   public ParamListBuilder() 
   {
      tracer = Tracer.getTracer(ID, NAME);
   }
   
   public int processParamElements(String callersIdentity, Vector paramElements) 
   {
      tracer.out( Tracer.DEBUG10, "(->) processParamElements");
      
      try {
      if (paramElements == null) return 0;
      int size = paramElements.size();
      if (size <= 0) return 0;
            
      for (int i = 0; i < size; i++) {
        ParamElement element = (ParamElement)paramElements.elementAt(i);
        // The delimiter match ignores case; elements with any other delimiter are left for other
        // processors.
        if (element.getDelimStr().equalsIgnoreCase(CONSTANT_PARAM_DELIM_STR)) {
           element.setParamValue(element.getAttrName()); // for constant params Attribute-name = Value 
           element.setElementProcessed(true);
        }
      } // end for
      } catch (Exception e) {
         // Any exception aborts with -1, but elements handled before it keep their values.
         tracer.out( Tracer.BRIEF, "processParamElements() failed" + e, e);
         return -1;
      }
      tracer.out( Tracer.DEBUG10, "(<-) processParamElements");
      return 0;
   }



}
