-- The table where hibernate/AutoIncrementGenerator reserves its blocks of ids (conf/create-databases.sh
-- loads it into dbs_management).
CREATE TABLE IF NOT EXISTS dbs_auto_increment (
  tablename VARCHAR(64) NOT NULL PRIMARY KEY,
  nextvalue INT NOT NULL
) ENGINE=InnoDB;
