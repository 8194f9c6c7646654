<%
  // The actions leave the message in the request, or in the session when the task failed.
  Object error = request.getAttribute("errorMessage");
  if (error == null) {
    error = session.getAttribute("errorMessage");
    session.removeAttribute("errorMessage");
  }
  if (error instanceof Throwable) {
    error = ((Throwable) error).getMessage();
  }
%>
<p><%= error %></p>
