package live.struts.forms;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

/** Superclass of the Live Struts form beans.
 */
public class LiveForm extends ActionForm {
   /** The errors found by the setter methods to be reported when the
    * object is returned to the form.
    */
   private ActionErrors errors;

   // Ugly and underhanded hack.
   private static class DummyException extends Exception {
   }

   /**
    * Each form instance holds one error list, for the request it was filled from, that setters add
    * to and validate() hands back.
    */
   public LiveForm()
      {
         errors = new ActionErrors();
      }

   /** Add an error with resourceKey to the error list.  The error will be
    * added to the error list associated with the property from which this
    * was called; call it from a setter to avoid having to specify the
    * property more than once.
    * @param resourceKey The message resource key of the error to add.  Will
    * automatically have "errors." prepended to it.
    */
   protected void addError(String resourceKey) {
      // Ugly and underhanded hack to discover the name of the setter that called
      // this.  Throw a dummy exception, catch it, and inspect its stack trace!
      // Not only that, but use javabean standards to compute the *property*
      // name.
      try {
         throw new DummyException();
      }
      catch (DummyException e) {
         // Takes the first frame whose method name starts with "set", nearest caller first, so
         // validators must be reached from the setter. For example, "setGroupName" gives 'g' plus
         // "roupName", which is "groupName".
         StackTraceElement [] trace = e.getStackTrace();
         String property = null;
         for (int i = 0; i < trace.length; i++) {
            if (trace[i].getMethodName().startsWith("set")) {
               property = trace[i].getMethodName().substring(4);
               char firstLetter = Character.toLowerCase(trace[i].getMethodName().charAt(3));
               property = firstLetter + property;
               break;
            }
         }
         // If nothing was found, default to
         // org.apache.struts.action.GLOBAL_MESSAGE.
         if (property == null) {
            // Used when no set* frame is found on the stack.
            property = "org.apache.struts.action.GLOBAL_MESSAGE";
         }

         // Make up for the fact that the errors.whatever property for each property stub
         // starts with "errors"
         resourceKey = "errors." + resourceKey;

         System.out.println("Adding error " + resourceKey + " to key " + property);
         
         // The key is prefixed with "errors.", so "groupName.malformed" is looked up as
         // "errors.groupName.malformed".
         errors.add(property, new ActionMessage(resourceKey));
      }
   }

   /** Struts calls this before filling the form from a request; a session-scoped form drops the
    * errors of the requests before.
    */
   public void reset(ActionMapping mapping, HttpServletRequest request)
      {
         errors = new ActionErrors();
      }

   /** Return the errors to struts.
    */
   public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
      {
         // Returns the same list object on every call; an empty list means no errors were
         // recorded.
         return errors;
      }
}
