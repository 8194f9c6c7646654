<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<form method="post" action="ChGuestsGroup.do">
  <input type="hidden" name="guestName" value="${guestName}">
  <p>${guestName} is in ${currentGroup}.</p>
  <p>New group: <select name="groupName">
<logic:iterate id="group" name="groupList">
    <option ${group == currentGroup ? 'selected' : ''}>${group}</option>
</logic:iterate>
  </select> or a new one: <input type="text" name="customGroupName"></p>
  <p><input type="submit" value="Move"></p>
</form>
