-- Tables that only the stand-ins of the monitoring server use (see README, "Stand-ins").

-- Server settings (OpManagerServerUtil)
CREATE TABLE IF NOT EXISTS SystemSettings (NAME VARCHAR(100) PRIMARY KEY, SETTINGVALUE VARCHAR(1000));
MERGE INTO SystemSettings KEY(NAME) VALUES ('DIAGNOSTICS_CONSECUTIVE_TIME', '3');

-- Data collection failures as the server's diagnostics count them (ServerHealthReport):
-- OBJECTTYPE is Device, Interface, URL (a URL monitor of a device), GlobalURL, VM or VHost; PROTOCOL is SNMP, WMI, CLI or SCRIPT for devices
CREATE TABLE IF NOT EXISTS DataCollectionFailure (NAME VARCHAR(250), DISPLAYNAME VARCHAR(250), DEVICENAME VARCHAR(250), OBJECTTYPE VARCHAR(20),
	PROTOCOL VARCHAR(20), ERRORMSG VARCHAR(1000), FAILURECOUNT INT, LASTFAILED BIGINT);

-- Benchmark values measured on this server (BenchmarkUtil)
CREATE TABLE IF NOT EXISTS BenchmarkValues (PARAMETER VARCHAR(250) PRIMARY KEY, PARAMVALUE VARCHAR(250));
