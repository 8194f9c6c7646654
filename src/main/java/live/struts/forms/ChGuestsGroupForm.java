package live.struts.forms;

/** Form validating bean that represents parameters passed from the ask
 * user for group name page.
 */
public class ChGuestsGroupForm extends LiveForm
{
   /** Name of the group passed in from the drop-down box.
    */
   public String groupName = "";

   /** Name of the group passed in from the custom group name textfield.
    */
   public String customGroupName = "";

   /** returned customGroupName
    */
   public String getCustomGroupName()
   {
      return customGroupName;
   }

   /** set customGroupName
    */
   public void setCustomGroupName(String gName)
   {
      customGroupName = gName;
   }

   /** return Group Name
    */
   public String getGroupName()
   {
      return groupName;
   }

   /** set groupName
    */
   public void setGroupName(String gName)
   {
      groupName = gName;
      // Only the drop-down value is checked here, and ALLOW_UNGROUPED lets the literal
      // "[ungrouped]" pass in any case. customGroupName gets no check in its setter.
      Validations.validateGroupName(this,gName,Validations.ALLOW_UNGROUPED);
   }
}
