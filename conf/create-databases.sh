#!/bin/bash
# Creates the sample user and databases on the local MariaDB (run as root on this machine).
mysql -u root <<'SQL'
CREATE USER IF NOT EXISTS 'lorririo'@'localhost' IDENTIFIED BY 'lorririo';
CREATE USER IF NOT EXISTS 'lorririo'@'127.0.0.1' IDENTIFIED BY 'lorririo';
GRANT ALL PRIVILEGES ON *.* TO 'lorririo'@'localhost';
GRANT ALL PRIVILEGES ON *.* TO 'lorririo'@'127.0.0.1';
CREATE DATABASE IF NOT EXISTS shard1;
CREATE DATABASE IF NOT EXISTS shard2;
CREATE DATABASE IF NOT EXISTS shard1_backup;
CREATE DATABASE IF NOT EXISTS dbs_management;
FLUSH PRIVILEGES;
SQL
mysql -u root dbs_management < "$(dirname "$0")/perfdb-schema.sql"
mysql -u root dbs_management < "$(dirname "$0")/auto-increment-schema.sql"
