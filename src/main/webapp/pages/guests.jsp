<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<p><html:link action="/NewGuest">New guest</html:link> | <html:link action="/NewGroup">New group</html:link></p>
<logic:iterate id="group" name="guestList" type="live.dto.Group">
  <h3>${group.groupName}</h3>
  <form action="ActivateGroup.do"><input type="hidden" name="groupName" value="${group.groupName}">
    <input type="submit" value="Activate all"></form>
  <form action="DeactivateGroup.do"><input type="hidden" name="groupName" value="${group.groupName}">
    <input type="submit" value="Deactivate all"></form>
  <logic:notEqual name="group" property="groupName" value="[ungrouped]">
    <p><html:link action="/NewGroup" paramId="groupName" paramName="group" paramProperty="groupName">Edit members</html:link></p>
    <form action="DeleteGroup.do"><input type="hidden" name="groupName" value="${group.groupName}">
      <input type="hidden" name="deleteOrDestroy" value="delete">
      <input type="submit" value="Delete group (its guests become ungrouped)"></form>
    <form action="DeleteGroup.do"><input type="hidden" name="groupName" value="${group.groupName}">
      <input type="hidden" name="deleteOrDestroy" value="destroy">
      <input type="submit" value="Destroy group (its guests are deleted)"></form>
  </logic:notEqual>
  <ul>
  <logic:iterate id="guest" name="group" property="memberList" type="java.lang.String">
    <li><html:link action="/GuestInfo" paramId="guestName" paramName="guest">${guest}</html:link>
      ${activeImages.contains(guest) ? '(active)' : ''}</li>
  </logic:iterate>
  </ul>
</logic:iterate>
