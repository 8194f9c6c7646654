<%-- The memory boxes of ChMemoryForm: a size from the list, or "custom" and a number and unit. --%>
<% String[] sizes = { "32M", "64M", "128M", "256M", "512M", "1G", "2G" };
   String[][] fields = { { "defaultMem", "customDefMem", "customDefMemUnits", "Default memory", "64M" },
                         { "maximumMem", "customMaxMem", "customMaxMemUnits", "Maximum memory", "128M" } };
   for (int f = 0; f < fields.length; f++) { %>
  <p><%= fields[f][3] %>: <select name="<%= fields[f][0] %>">
<%   for (int i = 0; i < sizes.length; i++) { %>
    <option <%= sizes[i].equals(fields[f][4]) ? "selected" : "" %>><%= sizes[i] %></option>
<%   } %>
    <option value="custom">other:</option></select>
    <input type="text" name="<%= fields[f][1] %>" size="5">
    <select name="<%= fields[f][2] %>"><option>M</option><option>G</option></select></p>
<% } %>
