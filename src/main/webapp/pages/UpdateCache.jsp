<%@ page import="live.cache.Cache, live.cache.CacheThread" %>
<%
  // Asks the cache thread for an update, waits for it, then goes on to the page asked for.
  CacheThread cacheThread = (CacheThread) application.getAttribute("CacheThread");
  cacheThread.scheduleUpdate();
  // The thread looks at its schedule every SLEEP_TIME_MS and clears its last error as it starts.
  Thread.sleep(CacheThread.SLEEP_TIME_MS + 500);
  Cache cache = (Cache) application.getAttribute("Cache");
  for (int waited = 0; (cache == null || cache.getState() != Cache.VALID)
      && cacheThread.getError() == null && waited < 60000; waited += 200) {
    Thread.sleep(200);
    cache = (Cache) application.getAttribute("Cache");
  }
  if (cache != null && cache.getState() == Cache.VALID) {
    response.sendRedirect(request.getContextPath() + request.getParameter("forwardTo"));
    return;
  }
%>
<html>
<head><title>LiVE: the cache could not be loaded</title></head>
<body>
<h1>The cache could not be loaded</h1>
<p><%= cacheThread.getError() %></p>
<p><a href="<%= request.getContextPath() + request.getParameter("forwardTo") %>">Try again</a></p>
</body>
</html>
