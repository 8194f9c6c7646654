<form method="post" action="ChMemory.do">
  <input type="hidden" name="guestName" value="${guestName}">
  <p>Memory of ${guestName}:</p>
  <jsp:include page="/pages/memory.jsp"/>
  <p><input type="submit" value="Change memory"></p>
</form>
