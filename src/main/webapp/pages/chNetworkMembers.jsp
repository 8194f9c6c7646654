<form method="post" action="ChangeNetworkMembers.do">
  <input type="hidden" name="netName" value="${param.netName}">
  <p>Guests on ${param.netName}; a guest added gets the address typed for it, or else one free address common to them:</p>
  <jsp:include page="/pages/pickGuests.jsp"><jsp:param name="addresses" value="true"/></jsp:include>
  <p><input type="submit" value="Save members"></p>
</form>
