<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<form method="post" action="NewGuest.do">
  <p>User id: <input type="text" name="guestName" value="${param.guestName}"></p>
  <p>Password: <input type="password" name="password"></p>
  <jsp:include page="/pages/memory.jsp"/>
  <p>Class: <select name="userClass"><option value="general">general user</option>
    <option value="super">super user</option></select></p>
  <p>Group: <select name="groupName">
<logic:iterate id="group" name="groupList">
    <option>${group}</option>
</logic:iterate>
  </select></p>
  <p><input type="submit" value="Create guest"></p>
</form>
