<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<p>Guests that may use ${segName}:</p>
<ul>
<logic:iterate id="guest" name="guests">
  <li>${guest}</li>
</logic:iterate>
</ul>
