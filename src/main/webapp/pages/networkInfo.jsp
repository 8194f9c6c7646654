<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<p>Guests on ${networkName}:</p>
<ul>
<logic:iterate id="member" name="members">
  <li>${member}</li>
</logic:iterate>
</ul>
