<%@ page import="org.quartz.JobDetail, org.quartz.Trigger" %>
<% JobDetail job = (JobDetail) request.getAttribute("jobDetail"); %>
<html><body>
<h1>Job <%= job.getName() %></h1>
<p>Class: <%= job.getJobClass().getName() %></p>
<p>Database: <%= job.getJobDataMap().get("database") %></p>
<ul>
<% for (Trigger t : (Trigger[]) request.getAttribute("triggers")) { %>
  <li>Trigger <%= t.getName() %>: next fire <%= t.getNextFireTime() %>, last fired <%= t.getPreviousFireTime() %></li>
<% } %>
</ul>
</body></html>
