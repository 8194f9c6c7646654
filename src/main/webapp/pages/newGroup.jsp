<form method="post" action="NewGroup.do">
  <p>Group name: <input type="text" name="groupName" value="${groupName}"></p>
  <jsp:include page="/pages/pickGuests.jsp"/>
  <p><input type="submit" value="Save group"></p>
</form>
