<p>${warningMessage}</p>
<%-- Back to the action that asked, by POST, with the parameters it was given. --%>
<form method="post" action="${pageContext.request.contextPath}${requestScope['javax.servlet.forward.servlet_path']}">
<% for (java.util.Enumeration names = request.getParameterNames(); names.hasMoreElements(); ) {
     String name = (String) names.nextElement(); %>
  <input type="hidden" name="<%= name %>" value="<%= request.getParameter(name) %>">
<% } %>
  <input type="submit" value="${acceptMessage}">
</form>
