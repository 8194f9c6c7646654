<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<table>
  <tr><th><a href="ThreadStatus.do?sort=description">Task</a></th>
    <th><a href="ThreadStatus.do?sort=started">Started</a></th>
    <th><a href="ThreadStatus.do?sort=ended&amp;reverse=1">Ended</a></th>
    <th><a href="ThreadStatus.do?sort=result">Result</a></th></tr>
<logic:iterate id="task" name="threadList" type="live.dto.Thread">
  <tr><td><logic:equal name="task" property="container" value="true">
      <html:link action="/ThreadStatus" paramId="id" paramName="task" paramProperty="boxedID">${task.description}</html:link>
    </logic:equal><logic:notEqual name="task" property="container" value="true">${task.description}</logic:notEqual></td>
    <td>${task.timeStarted}</td><td>${task.timeEnded}</td><td>${task.result}</td></tr>
</logic:iterate>
</table>
<logic:present name="TaskItemList">
  <h3>The tasks it holds</h3>
  <table>
  <logic:iterate id="item" name="TaskItemList" type="live.dto.Thread">
    <tr><td>${item.description}</td><td>${item.timeStarted}</td><td>${item.timeEnded}</td><td>${item.result}</td></tr>
  </logic:iterate>
  </table>
</logic:present>
