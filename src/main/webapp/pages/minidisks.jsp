<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<p>Minidisks of ${guestName}:</p>
<table>
  <tr><th>Address</th><th>Type</th><th>Size (MB)</th><th>Mode</th></tr>
<logic:iterate id="disk" name="diskList" type="live.dto.MDisk">
  <tr><td>${disk.virtualAddr}</td><td>${disk.allocationType}</td><td>${disk.size}</td><td>${disk.mode}</td></tr>
</logic:iterate>
</table>
<form method="post" action="ChMinidisks.do">
  <input type="hidden" name="guestName" value="${guestName}">
  <p>Remove the disks at these addresses (separated by |): <input type="text" name="diskAddressesToRemove"></p>
  <p>Add disks; leave the address empty for a free one. Rows without a size are left out.
    A password of one space means none.</p>
  <table>
    <tr><th>Address</th><th>Size (MB)</th><th>Type</th><th>Mode</th>
      <th>Read password</th><th>Write password</th><th>Multi-write password</th></tr>
<% for (int i = 0; i < 3; i++) { %>
    <tr><td><input type="text" name="ADDR_<%= i %>" size="4"></td>
      <td><input type="text" name="SIZE_<%= i %>" size="5"></td>
      <td><select name="TYPE_<%= i %>"><option>AUTOG</option><option>T-DISK</option><option>V-DISK</option></select></td>
      <td><input type="text" name="MODE_<%= i %>" value="MR" size="3"></td>
      <td><input type="text" name="READPW_<%= i %>" value=" " size="8"></td>
      <td><input type="text" name="WRITEPW_<%= i %>" value=" " size="8"></td>
      <td><input type="text" name="MULTIPW_<%= i %>" value=" " size="8"></td></tr>
<% } %>
  </table>
  <p><input type="submit" value="Save"></p>
</form>
