-- The tables of dbs_management that PerfDb writes (conf/create-databases.sh loads this file).
CREATE TABLE IF NOT EXISTS client_perf_stat (
  client_id INT NOT NULL,
  report_time DATETIME(3) NOT NULL,
  report_duration_ms INT NOT NULL,
  min_response_ms FLOAT,
  max_response_ms FLOAT,
  avg_response_ms FLOAT,
  min_tps FLOAT,
  max_tps FLOAT,
  avg_tps FLOAT
);
CREATE TABLE IF NOT EXISTS replicate_perf_stat (
  agent_id INT NOT NULL,
  report_time DATETIME(3) NOT NULL,
  report_duration_ms INT NOT NULL,
  num_statements INT NOT NULL
);
