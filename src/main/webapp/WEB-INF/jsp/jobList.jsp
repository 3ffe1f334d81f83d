<html><body>
<h1>Jobs</h1>
<ul>
<% for (String name : (String[]) request.getAttribute("jobNames")) { %>
  <li><a href="/job?name=<%= name %>"><%= name %></a></li>
<% } %>
</ul>
</body></html>
