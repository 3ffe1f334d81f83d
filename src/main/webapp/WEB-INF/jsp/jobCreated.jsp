<html><body><h1>Backup job scheduled</h1><a href="/jobs">Jobs</a></body></html>
