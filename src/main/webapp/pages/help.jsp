<%@ taglib uri="http://struts.apache.org/tags-tiles" prefix="tiles" %>
<p><tiles:getAsString name="text"/></p>
