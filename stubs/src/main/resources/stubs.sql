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

-- Mail server settings (MailServerHandler)
CREATE TABLE IF NOT EXISTS MailServerSettings (SERVERNAME VARCHAR(250), PORT INT, EMAILID VARCHAR(250), FROMEMAILID VARCHAR(250), ISPRIMARY BOOLEAN);

-- Collected values of PolledData (utilization reports) and the latest partition sizes of each device (disk space reports); times in ms
CREATE TABLE IF NOT EXISTS StatsData (POLLID BIGINT, TTIME BIGINT, VAL DOUBLE);
CREATE TABLE IF NOT EXISTS DiskPartitionStats (AGENT VARCHAR(250), PARTITION VARCHAR(250), USEDSPACE DOUBLE, TOTALSPACE DOUBLE, TTIME BIGINT);

-- Vendors and standards whose monitors a report can show (GraphInfoDBUtil)
CREATE TABLE IF NOT EXISTS GraphVendor (VENDORID BIGINT PRIMARY KEY, NAME VARCHAR(250));
CREATE TABLE IF NOT EXISTS GraphStandard (STANDARDID BIGINT PRIMARY KEY, NAME VARCHAR(250));

-- Processes, Windows services and TCP services monitored on the devices
CREATE TABLE IF NOT EXISTS ProcessMonitor (AGENT VARCHAR(250), PROCESSNAME VARCHAR(250), DISPLAYNAME VARCHAR(250));
CREATE TABLE IF NOT EXISTS NTServiceMonitor (AGENT VARCHAR(250), SERVICENAME VARCHAR(250));
CREATE TABLE IF NOT EXISTS ServiceMonitor (NAME VARCHAR(250), PORT INT);

-- Outages of devices and interfaces (AvailRepGenerator, AvailabilityQueryGenerator, ScheduleReportUtil): each row a time the
-- element (ManagedObject.MOID) was down, from STARTTIME to ENDTIME in ms, and the reason an operator gave for it
CREATE TABLE IF NOT EXISTS OutageHistory (ELEMENTID BIGINT, STARTTIME BIGINT, ENDTIME BIGINT, REASON VARCHAR(1000));

-- Interfaces (AvailabilityQueryGenerator, ScheduleReportUtil, AtAGlanceReportImpl): each a ManagedObject of that NAME, on the device
-- PARENTNAME; their collected values are PolledData of AGENT PARENTNAME and INSTANCE NAME; speeds in bits per second
CREATE TABLE IF NOT EXISTS InterfaceDetails (NAME VARCHAR(250) PRIMARY KEY, PARENTNAME VARCHAR(250), IFNAME VARCHAR(250), IFALIAS VARCHAR(250),
	IFDESC VARCHAR(250), IFINDEX INT, INSPEED BIGINT, OUTSPEED BIGINT, CIRCUITID VARCHAR(250));
