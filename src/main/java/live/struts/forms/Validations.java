package live.struts.forms;

/** A class consisting of static methods to validate things like guest names,
 * segment names, group names, etc.  These methods are called by the various
 * setter methods that perform their own validation.  They, in
 * turn, add errors with keys like "groupName.malformed" to the object passed in;
 * the error is attached to whatever property is being set.
 */
public class Validations
{
   protected static final boolean ALLOW_UNGROUPED = true;
   protected static final boolean DISALLOW_UNGROUPED = false;

   /**
    * A null name is reported as required. Otherwise it must be 1 to 32 word characters or - @ # $
    * + :, or "[ungrouped]" in any case when allowUngrouped is true.
    */
   protected static void validateGroupName(LiveForm form, String groupName, boolean allowUngrouped)
   {
      if (groupName == null)
         {
            form.addError("groupName.required");
         }
      else if (!groupName.matches("[-\\w@#\\$\\+:]{1,32}") && !(groupName.equalsIgnoreCase("[ungrouped]") && allowUngrouped))
         {
            form.addError("groupName.malformed");
         }
   }

   protected static void validateMemory(LiveForm form, String memory, String defOrMax)
   {
      // Accepts digits followed by one unit letter, for example "64M" or "2G"; lower-case units
      // fail.
      if (!memory.matches("[0-9]+[MG]"))
         {
            form.addError(defOrMax + "Mem.malformed");
         }
   }

   /** Standard guest username validator.
    */
   protected static void validateGuestName(LiveForm form, String guestName)
   {
      if (!guestName.matches("[-a-zA-Z0-9@#$_]{1,8}"))
         {
            form.addError("username.malformed");
         }
   }

   protected static void validatePassword(LiveForm form, String password)
   {
      if (!password.matches("[-a-zA-Z0-9@#$_]{1,8}"))
      {
        form.addError("password.malformed");
      }
   }

   protected static void validatePasswordMatch(LiveForm form, String password, String confirmation)
   {
      // The comparison ignores case.
      if (!password.equalsIgnoreCase(confirmation))
      {
         form.addError("password.confirmWrong");
      }
   }

   protected static void validateInt(LiveForm form, String parameter, String key)
   {
      try
      {
         // parseInt also throws NumberFormatException on null, so null is reported under key as
         // well.
         Integer.parseInt(parameter);
      } catch (NumberFormatException e) {
         form.addError(key);
      }
   }

   protected static void validateSegmentName(LiveForm form, String segName)
   {
      if (!segName.matches("[-a-zA-Z0-9@#$_]{1,8}"))
      {
         form.addError("segName.malformed");
      }
   }

   protected static void validateNetworkName(LiveForm form, String netName)
   {
      if (!netName.matches("[-a-zA-Z0-9@#$_]{1,8}"))
      {
	 form.addError("netName.malformed");
      }
   }

   protected static void validateNetworkPort(LiveForm form, String portName)
   {
      String onePort = "[-a-zA-Z0-9@#$_]{1,8}";
      String onePortSpace = "("+onePort+" )";

      // Matches one to three names separated by single spaces, for example "PORTA PORTB", or the
      // empty string through the trailing alternative.
      if (!portName.matches(onePortSpace+"{0,2}"+onePort+"|"))
      {
	 form.addError("netPort.malformed");
      }
   }

   protected static void validateNetworkRAddr(LiveForm form, String addr)
   {
      if (!"".equals(addr))
      {
    	  validateInt(form, addr, "netRAddress.malformed");
      }
   }
}
