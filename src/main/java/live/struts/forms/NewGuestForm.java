package live.struts.forms;

/** Contains the member variables that hold the data from the new guest form
 * for a single guest.
 */
public class NewGuestForm extends ChMemoryForm
{
   /** user class.
    */
   private String userClass = "general";

   /** group name.
    */
   private String groupName = "[ungrouped]";

   /** Guest name for the currently-being-examined guest.
    */
   private String guestName = "";

   /** Guest password.
    */
   private String password = "";

   /** Set guest name.
    */
   public void setGuestName(String name)
   {
      // The name is stored upper-cased but validated as given; the pattern accepts either case, up
      // to 8 characters.
      guestName = name.toUpperCase();
      Validations.validateGuestName(this, name);
   }

   /** return the guest's name.
    */
   public String getGuestName()
   {
      return guestName;
   }

   /** Set guest's password.
    */
   public void setPassword(String pw)
   {
      this.password = pw;
      Validations.validatePassword(this, pw);
   }

   /** return guest's password.
    */
   public String getPassword()
   {
      return password;
   }

   /** Set the value of the user class.
    */
   public void setUserClass(String cls)
   {
      // The user class is stored without validation.
      userClass = cls;
   }

   /** return the value of the user class.
    */
   public String getUserClass()
   {
      return userClass;
   }

   public void setGroupName(String group)
   {
      // The group defaults to "[ungrouped]", which ALLOW_UNGROUPED accepts.
      groupName = group;
      Validations.validateGroupName(this, group, Validations.ALLOW_UNGROUPED);
   }

   public String getGroupName()
   {
      return groupName;
   }
}
