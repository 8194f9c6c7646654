<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<p><html:link action="/NewNetwork">New network</html:link></p>
<ul>
<logic:iterate id="net" name="vswitchList" type="live.dto.Network">
  <li><html:link action="/NetworkInfo" paramId="netName" paramName="net" paramProperty="networkName">${net.networkName}</html:link>
    (<html:link action="/ChangeNetworkMembers" paramId="netName" paramName="net" paramProperty="networkName">change members</html:link>)</li>
</logic:iterate>
</ul>
