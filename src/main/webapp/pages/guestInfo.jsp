<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<table>
  <tr><td>Guest</td><td>${guestName}</td></tr>
  <tr><td>Group</td><td>${groupName}</td></tr>
  <tr><td>Default memory</td><td>${defaultRAM}</td></tr>
  <tr><td>Maximum memory</td><td>${maxRAM}</td></tr>
  <tr><td>Classes</td><td>${userClasses}</td></tr>
  <tr><td>Active</td><td>${active}</td></tr>
</table>
<logic:equal name="active" value="false">
  <form method="post" action="ActivateGuest.do"><input type="hidden" name="guestName" value="${guestName}">
    <input type="submit" value="Activate"></form>
</logic:equal>
<logic:equal name="active" value="true">
  <form method="post" action="DeactivateGuest.do"><input type="hidden" name="guestName" value="${guestName}">
    <input type="submit" value="Deactivate"></form>
</logic:equal>
<form action="ChGuestsGroup.do"><input type="hidden" name="guestName" value="${guestName}">
  <input type="submit" value="Change group"></form>
<form action="ChMemory.do"><input type="hidden" name="guestName" value="${guestName}">
  <input type="submit" value="Change memory"></form>
<form action="ChPassword.do"><input type="hidden" name="guestName" value="${guestName}">
  <input type="submit" value="Change password"></form>
<form action="ChMinidisks.do"><input type="hidden" name="guestName" value="${guestName}">
  <input type="submit" value="Minidisks"></form>
<form action="DeleteGuest.do"><input type="hidden" name="guestName" value="${guestName}">
  <input type="submit" value="Delete"></form>
