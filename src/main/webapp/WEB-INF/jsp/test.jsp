<html><body><h1>Test</h1><p>The agent web application is running.</p></body></html>
