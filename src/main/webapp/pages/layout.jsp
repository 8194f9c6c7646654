<%@ taglib uri="http://struts.apache.org/tags-tiles" prefix="tiles" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>LiVE: <tiles:getAsString name="title"/></title></head>
<body>
<p>
  <html:link action="/ListGuests">Guests</html:link> |
  <html:link action="/ListNetworks">Networks</html:link> |
  <html:link action="/ListSharedMem">Shared memory</html:link> |
  <html:link action="/ThreadStatus">Tasks</html:link>
</p>
<logic:notEmpty name="recentlyCompleteThreads">
  <h3>Recently completed tasks</h3>
  <ul>
  <logic:iterate id="task" name="recentlyCompleteThreads">
    <li>${task.description}: ${task.result}</li>
  </logic:iterate>
  </ul>
</logic:notEmpty>
<h1><tiles:getAsString name="title"/></h1>
<html:errors/>
<tiles:insert attribute="body"/>
<logic:present name="helpTile">
  <h3>Help</h3>
  <jsp:include page="/LoadTile.do"><jsp:param name="tile" value="${helpTile}"/></jsp:include>
</logic:present>
</body>
</html>
