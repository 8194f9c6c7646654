/*
 * Holds a new group name, stored uppercased; the check sees the text as typed and rejects
 * "[ungrouped]".
 */
package live.struts.forms;

public class NewGroupForm extends LiveForm
{
   private String groupName = "";

   public void setGroupName(String groupName)
   {
      this.groupName = groupName.toUpperCase(); 
      Validations.validateGroupName(this, groupName, Validations.DISALLOW_UNGROUPED);
   }

   public String getGroupName()
   {
      return groupName;
   }
}
