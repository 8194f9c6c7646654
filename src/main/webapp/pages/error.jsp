<%
  // The actions leave the message in the request, or in the session when the task failed.
  Object error = request.getAttribute("errorMessage");
  if (error == null) {
    error = session.getAttribute("errorMessage");
    session.removeAttribute("errorMessage");
  }
  if (error instanceof Throwable) {
    Throwable failure = (Throwable) error;
    error = (failure.getMessage() != null) ? failure.getMessage() : failure.toString();
  }
%>
<p><%= error %></p>
