<form method="post" action="NewShMem.do">
  <p>Segment name: <input type="text" name="segName" value="${param.segName}"></p>
  <p>Size (MB): <input type="text" name="segSize" value="${param.segSize}"></p>
  <p>Guests that may use it:</p>
  <jsp:include page="/pages/pickGuests.jsp"/>
  <p><input type="submit" value="Create segment"></p>
</form>
