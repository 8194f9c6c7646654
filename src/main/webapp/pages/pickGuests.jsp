<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- The guests by group, with check boxes; with parameter addresses=true, an address box each. --%>
<logic:iterate id="group" name="guestList" type="live.dto.Group">
  <h4>${group.groupName}</h4>
  <logic:iterate id="guest" name="group" property="memberList" type="java.lang.String">
    <input type="checkbox" name="selectedGuests" value="${guest}" ${checkedSet.contains(guest) ? 'checked' : ''}> ${guest}
    <logic:equal parameter="addresses" value="true">
      at address <input type="text" name="ADDRESS_${guest}" size="4">
    </logic:equal>
    <br>
  </logic:iterate>
</logic:iterate>
