package live.struts.forms;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * Memory sizes come either from a drop-down value such as "64M" or, when that value is "custom",
 * from a number box plus a units box.
 */
public class ChMemoryForm extends LiveForm
{
   /** The default guest memory size, "custom" or a fixed size. */
   private String defaultMem = "64M";

   /** The custom default guest memory size to use, if applicable.  */
   private String customDefMem = "";

   /** The custom default memory size's size units, if applic. */
   private String customDefMemUnits = "MB";

   /** The maximum guest memory size, "custom" or a fixed size. */
   private String maximumMem = "128M";

   /** The custom maximum guest memory size to use, if applicable.  */
   private String customMaxMem = "";

   /** The custom maximum memory size's size units, if applic. */
   private String customMaxMemUnits = "";

   public void setCustomMaxMemUnits(String units)
   {
      customMaxMemUnits = units;
   }

   public String getCustomMaxMemUnits()
   {
      return customMaxMemUnits;
   }

   public void setCustomMaxMem(String mem)
   {
      customMaxMem = mem;
   }

   public String getCustomMaxMem()
   {
      return customMaxMem;
   }

   public void setMaximumMem(String mem)
   {
      maximumMem = mem;
   }

   public String getMaximumMem()
   {
      return maximumMem;
   }

   public void setCustomDefMemUnits(String units)
   {
      customDefMemUnits = units;
   }

   public String getCustomDefMemUnits()
   {
      return customDefMemUnits;
   }

   public void setCustomDefMem(String mem)
   {
      customDefMem = mem;
   }

   public String getCustomDefMem()
   {
      return customDefMem;
   }

   public void setDefaultMem(String mem)
   {
      defaultMem = mem;
   }

   public String getDefaultMem()
   {
      return defaultMem;
   }

   /** Get the default memory, whether from drop-down or from the
    * custom box.
    */
   public String getDefaultMemory()
   {
      // The sentinel "custom" switches to the two custom fields, which are joined with no
      // separator: "512" and "M" give "512M".
      if ("custom".equals(getDefaultMem()))
      {
         return getCustomDefMem() + getCustomDefMemUnits();
      }
      else
      {
         return getDefaultMem();
      }
   }

   /** Get the maximum memory, whether from drop-down or from the
    * custom box.
    */
   public String getMaximumMemory()
   {
      if ("custom".equals(getMaximumMem()))
      {
         return getCustomMaxMem() + getCustomMaxMemUnits();
      }
      else
      {
         return getMaximumMem();
      }
   }

   public ActionErrors validate(ActionMapping m, HttpServletRequest r)
   {
      // These must run before super.validate, which hands back the shared error list. The keys
      // become "errors.defaultMem.malformed" and "errors.maximumMem.malformed". Each call appends
      // to the list again.
      Validations.validateMemory(this, getDefaultMemory(), "default");
      Validations.validateMemory(this, getMaximumMemory(),  "maximum");
      return super.validate(m,r);
   }
}
