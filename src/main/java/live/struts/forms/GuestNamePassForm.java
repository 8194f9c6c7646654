/*
 * Holds a guest name and a password typed twice; each setter stores its value, then runs a
 * Validations check whose error is filed under the calling setter's property.
 */
package live.struts.forms;

public class GuestNamePassForm extends LiveForm
{
   private String guestName = "";

   private String password = null;

   private String confirm = null;

   public void setGuestName(String userName)
   {
      guestName = userName;
      Validations.validateGuestName(this, userName);
   }

   public String getGuestName()
   {
      return guestName;
   }

   public void setPassword(String password)
   {
      this.password = password;
      Validations.validatePassword(this, password);
      // Both fields start null, so the match check runs only in whichever of the two setters is
      // called second.
      if (confirm != null)
         {
            Validations.validatePasswordMatch(this, password, confirm);
         }
   }

   public String getPassword()
   {
      return password;
   }

   public void setConfirmPassword(String confirm)
   {
      this.confirm = confirm;
      if (password != null) {
         Validations.validatePasswordMatch(this, password, confirm);
      }
   }

   public String getConfirmPassword()
   {
      if (confirm != null)
      {
         return confirm;
      }
      return "";
   }
}
