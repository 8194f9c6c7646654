<% response.sendRedirect("ListGuests.do"); %>
