<form method="post" action="NewNetwork.do">
  <p>Network name: <input type="text" name="networkName" value="${param.networkName}"></p>
  <p>Port names (up to three, separated by spaces): <input type="text" name="portname" value="${param.portname}"></p>
  <p>Real device address: <input type="text" name="address" value="${param.address}"></p>
  <p>Guests to connect, each at the address typed for it, or else at one free address common to them:</p>
  <jsp:include page="/pages/pickGuests.jsp"><jsp:param name="addresses" value="true"/></jsp:include>
  <p><input type="submit" value="Create network"></p>
</form>
