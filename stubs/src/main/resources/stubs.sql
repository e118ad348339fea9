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

-- Audited modules (NAME a message key or a label; the failover module is the failover page's) and the audit trail, times in ms (AuditUtil)
CREATE TABLE IF NOT EXISTS AuditModule (MODULEID INT PRIMARY KEY, NAME VARCHAR(250));
MERGE INTO AuditModule KEY(MODULEID) VALUES (1, 'webclient.audit.failover');
CREATE TABLE IF NOT EXISTS AuditTrail (ID BIGINT AUTO_INCREMENT PRIMARY KEY, MODULEID INT, USERNAME VARCHAR(100), DEVICENAME VARCHAR(250), OPERATION VARCHAR(1000), AUDITTIME BIGINT);

-- Runs of the workflows (run book automation) on the devices (WorkflowLogReports); EXECUTEDAT in ms
CREATE TABLE IF NOT EXISTS WorkflowLog (WORKFLOWNAME VARCHAR(250), DEVICENAME VARCHAR(250), EXECUTEDAT BIGINT, STATUS VARCHAR(50), RESULT VARCHAR(1000));

-- What the IP SLA monitors measured (IpslaReportObject): TYPE is the report type, WAN RTT Monitors or VoIP Monitors; TTIME in ms, RTT and JITTER in ms, PACKETLOSS in %
CREATE TABLE IF NOT EXISTS IpslaStats (MONITORNAME VARCHAR(250), TYPE VARCHAR(100), SOURCEDEVICE VARCHAR(250), DESTINATION VARCHAR(250), TTIME BIGINT,
	RTT DOUBLE, JITTER DOUBLE, PACKETLOSS DOUBLE);
-- Report schedules, with their properties and the names of their reports (ScheduleReports)
CREATE TABLE IF NOT EXISTS ReportSchedule (ID BIGINT AUTO_INCREMENT PRIMARY KEY, NAME VARCHAR(250));
CREATE TABLE IF NOT EXISTS ReportScheduleProps (ID BIGINT, PROPNAME VARCHAR(100), PROPVALUE VARCHAR(2000));
CREATE TABLE IF NOT EXISTS ReportScheduleReports (ID BIGINT, REPORTNAME VARCHAR(250));
-- Names of the interfaces of the devices, by the INSTANCE their PolledData rows carry (RequestDispatcher, DataCollectionForDevice)
CREATE TABLE IF NOT EXISTS DeviceInterface (AGENT VARCHAR(250), INSTANCE VARCHAR(250), DISPLAYNAME VARCHAR(250));

-- Routers that export flows to the NetFlow add-on (CommonUtil)
CREATE TABLE IF NOT EXISTS NetFlowRouter (NAME VARCHAR(250), IPADDRESS VARCHAR(100));
