<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<p><html:link action="/NewShMem">New segment</html:link></p>
<table>
  <tr><th>Segment</th><th>Start page</th><th>End page</th></tr>
<logic:iterate id="seg" name="segments" type="live.dto.SavedSegment">
  <tr><td><html:link action="/SharedMemInfo" paramId="segName" paramName="seg" paramProperty="name">${seg.name}</html:link></td>
    <td>${seg.startPage}</td><td>${seg.endPage}</td></tr>
</logic:iterate>
</table>
