<html><body>
<h1>Schedule a backup</h1>
<form action="/schedule" method="post">
  Database <input name="database"/><br/>
  User <input name="user" value="lorririo"/> Password <input name="password" type="password"/>
  Port <input name="port" value="3306"/><br/>
  mysqldump <input name="mysqldump" value="/usr/bin"/> Backup directory <input name="backupLocation" value="/tmp"/><br/>
  Agent topic <input name="topic" value="AGENT-1"/> Multicast <input name="mcast" value="224.0.0.5"/><br/>
  <input type="radio" name="trigger" value="NOW" checked="checked"/> now
  <input type="radio" name="trigger" value="CRON"/> every five minutes<br/>
  <input type="submit" value="Schedule"/>
</form>
</body></html>
