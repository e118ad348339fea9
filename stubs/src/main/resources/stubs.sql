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
CREATE TABLE IF NOT EXISTS ServiceMonitor (NAME VARCHAR(250), PORT INT, AGENT VARCHAR(250));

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

-- Routers that export flows to the NetFlow add-on (CommonUtil)
CREATE TABLE IF NOT EXISTS NetFlowRouter (NAME VARCHAR(250), IPADDRESS VARCHAR(100));
-- Virtual hosts (the vservers stand-ins): MOID the host's ManagedObject (TYPE HyperVServer for a Hyper-V host), VCENTER_ID the MOID of the vCenter that
-- manages it, POLLINTERVAL in minutes; the hosts' adapters and datastores, the machines' adapters and the space they take on each datastore
CREATE TABLE IF NOT EXISTS VHostProperties (VHOST_ID BIGINT PRIMARY KEY, VHOST_NAME VARCHAR(250), VHOST_DNS_NAME VARCHAR(250), MOID BIGINT, VCENTER_ID BIGINT,
	VHOST_VERSION VARCHAR(100), CPU_MODEL VARCHAR(250), HARDWARE_VENDOR VARCHAR(250), NUM_LOGICAL_PROCESSORS INT, NUM_PHYCPU_CORES INT, AVG_CPUSPEED_MHZ INT,
	TOTAL_MEM_CAPACITYMB BIGINT, CONNECTION_STATUS VARCHAR(50), POWER_STATE VARCHAR(50), VHOST_STATUS INT, POLLINTERVAL INT, COLLECTIONTIME TIMESTAMP);
CREATE TABLE IF NOT EXISTS VHostNIC (VHOST_ID BIGINT, NIC_NAME VARCHAR(250), MACADDRESS VARCHAR(50), SPEED_MBPS INT, UPLINK_NAME VARCHAR(250), COLLECTIONTIME TIMESTAMP);
CREATE TABLE IF NOT EXISTS VHostHBA (VHOST_ID BIGINT, VHOSTHBA_NAME VARCHAR(250), VHOSTHBA_MODEL VARCHAR(250), VHOSTHBA_TYPE INT, VHOSTHBA_STATUS INT, COLLECTIONTIME TIMESTAMP);
CREATE TABLE IF NOT EXISTS VDatastore (DATASTORE_ID BIGINT PRIMARY KEY, VHOST_ID BIGINT, DATASTORE_NAME VARCHAR(250), DATASTORE_TYPE VARCHAR(50), CAPACITYMB BIGINT,
	FREESPACEMB BIGINT, LAST_UPDATED_TIME TIMESTAMP);
CREATE TABLE IF NOT EXISTS VMNIC (VM_ID BIGINT, NIC_NAME VARCHAR(250), MACADDRESS VARCHAR(50), IPADDRESS VARCHAR(100), NETWORK_NAME VARCHAR(250), COLLECTIONTIME TIMESTAMP);
CREATE TABLE IF NOT EXISTS VMDatastore (VM_ID BIGINT, DATASTORE_ID BIGINT, COMMITTEDMB BIGINT);

-- The report types of the virtual hosts and machines (VMReportProps, VMReportObject): each charts the PolledData of its POLICYNAME of the host (SCOPE Host),
-- of each machine of the host (PerVM) or of the machine (VM); HYPERV when Hyper-V hosts have it. The machines' inventory also reads vmHostMemoryMB.
CREATE TABLE IF NOT EXISTS VMReportType (TYPEID INT PRIMARY KEY, REPORTGROUP VARCHAR(100), GROUPNAME VARCHAR(250), REPORTKEY VARCHAR(100), DISPLAYNAME VARCHAR(250),
	POLICYNAME VARCHAR(100), UNIT VARCHAR(20), SCOPE VARCHAR(10), HYPERV BOOLEAN);
MERGE INTO VMReportType KEY(TYPEID) VALUES (1, 'hostCPUReports', 'Host CPU reports', 'hostCPUUsage', 'CPU Usage', 'hostCPUUsage', '%', 'Host', TRUE),
	(2, 'hostCPUReports', 'Host CPU reports', 'hostCPUUsageMHz', 'CPU Usage in MHz', 'hostCPUUsageMHz', 'MHz', 'Host', FALSE),
	(3, 'hostMemoryReports', 'Host Memory reports', 'hostMemoryUsage', 'Memory Usage', 'hostMemoryUsage', '%', 'Host', TRUE),
	(4, 'hostDiskReports', 'Host Disk reports', 'hostDiskUsage', 'Disk I/O', 'hostDiskUsage', 'KBps', 'Host', TRUE),
	(5, 'hostNetworkReports', 'Host Network reports', 'hostNetworkUsage', 'Network Usage', 'hostNetworkUsage', 'KBps', 'Host', TRUE),
	(6, 'hostDatastoreReports', 'Host Datastore reports', 'hostDatastoreUsage', 'Datastore Usage', 'hostDatastoreUsage', '%', 'Host', FALSE),
	(7, 'hostCPUPerVMReports', 'Host CPU per VM reports', 'hostCPUUsagePerVM', 'CPU Usage of each VM', 'vmCPUUsage', 'MHz', 'PerVM', TRUE),
	(8, 'hostMemoryPerVMReports', 'Host Memory per VM reports', 'hostMemoryUsagePerVM', 'Memory Usage of each VM', 'vmMemoryUsage', '%', 'PerVM', TRUE),
	(9, 'hostDiskPerVMReports', 'Host Disk per VM reports', 'hostDiskUsagePerVM', 'Disk I/O of each VM', 'vmDiskUsage', 'KBps', 'PerVM', TRUE),
	(10, 'hostNetworkPerVMReports', 'Host Network per VM reports', 'hostNetworkUsagePerVM', 'Network Usage of each VM', 'vmNetworkUsage', 'KBps', 'PerVM', TRUE),
	(11, 'hostDatastorePerVMReports', 'Host Datastore per VM reports', 'hostDatastoreUsagePerVM', 'Datastore Usage of each VM', 'vmDatastoreUsage', 'MB', 'PerVM', FALSE),
	(12, 'vmCPUReports', 'VM CPU reports', 'vmCPUUsage', 'CPU Usage', 'vmCPUUsage', 'MHz', 'VM', TRUE),
	(13, 'vmMemoryReports', 'VM Memory reports', 'vmMemoryUsage', 'Memory Usage', 'vmMemoryUsage', '%', 'VM', TRUE),
	(14, 'vmDiskReports', 'VM Disk reports', 'vmDiskUsage', 'Disk I/O', 'vmDiskUsage', 'KBps', 'VM', TRUE),
	(15, 'vmNetworkReports', 'VM Network reports', 'vmNetworkUsage', 'Network Usage', 'vmNetworkUsage', 'KBps', 'VM', TRUE);

-- Display texts of the VMware codes (VMWareConstantsUtil) and the icons of the guest OS types (VIEntityUtil)
CREATE TABLE IF NOT EXISTS VMWareConstants (CONSTGROUP VARCHAR(100), CODE VARCHAR(50), DISPLAYVALUE VARCHAR(250), PRIMARY KEY (CONSTGROUP, CODE));
MERGE INTO VMWareConstants KEY(CONSTGROUP, CODE) VALUES ('hostbusadapter.status.dispnames', '0', 'Unbound'), ('hostbusadapter.status.dispnames', '1', 'Online'),
	('hostbusadapter.status.dispnames', '2', 'Offline'), ('hostbusadapter.status.dispnames', '3', 'Unknown'), ('hostbusadapter.types', '1', 'Block SCSI'),
	('hostbusadapter.types', '2', 'Fibre Channel'), ('hostbusadapter.types', '3', 'iSCSI'), ('hostbusadapter.types', '4', 'Parallel SCSI'),
	('guestos.icons', '0', '/webclient/common/images/vmware/os-other.png'), ('guestos.icons', '1', '/webclient/common/images/vmware/os-windows.png'),
	('guestos.icons', '2', '/webclient/common/images/vmware/os-linux.png'), ('hyperv.guestos.icons', '0', '/webclient/common/images/vmware/os-other.png'),
	('hyperv.guestos.icons', '1', '/webclient/common/images/vmware/os-windows.png'), ('hyperv.guestos.icons', '2', '/webclient/common/images/vmware/os-linux.png');

-- Hardware sensors (HardwareSensorUtil, HardwareReport): the categories in order with their units; a sensor is a PolledData row whose POLICYNAME is a
-- category (AGENT the device, INSTANCE the sensor, values in StatsData), with the status it last reported (1 critical to 5 clear)
CREATE TABLE IF NOT EXISTS HardwareCategory (CATEGORYID INT PRIMARY KEY, CATEGORYNAME VARCHAR(100), UNITS VARCHAR(20));
MERGE INTO HardwareCategory KEY(CATEGORYID) VALUES (1, 'Temperature', 'C'), (2, 'Fan', 'RPM'), (3, 'Voltage', 'V'), (4, 'Power', 'W');
CREATE TABLE IF NOT EXISTS HardwareSensor (POLLID BIGINT, STATUS INT);

-- Devices whose alarms are suppressed until SUPPRESSUNTIL (ms, -1 for ever) (SuppressAlarmDBUtil); file and folder monitors (FileMonitorDBUtil, KIND File or
-- Folder), script monitors (ScriptUtil) and properties collected of devices and of their drives (INSTANCE) (DataCollectionForDevice, HostResourceAPI)
CREATE TABLE IF NOT EXISTS AlarmSuppression (NAME VARCHAR(250), SUPPRESSUNTIL BIGINT);
CREATE TABLE IF NOT EXISTS FileMonitor (AGENT VARCHAR(250), NAME VARCHAR(250), FILEPATH VARCHAR(1000), KIND VARCHAR(10));
CREATE TABLE IF NOT EXISTS ScriptMonitor (AGENT VARCHAR(250), NAME VARCHAR(250), SCRIPT VARCHAR(1000));
CREATE TABLE IF NOT EXISTS DeviceProperties (AGENT VARCHAR(250), INSTANCE VARCHAR(250), PROPNAME VARCHAR(250), PROPVALUE VARCHAR(1000));
-- Interface traffic samples (the interface data sources, IntfTopNReports, IntfTemplatesDBUtil): per interface NAME of device AGENT, a
-- sample of DELTATIME ms ending at TTIME in ms: octets, errors and discards counted, their lowest and highest rates per ms; speeds in bps
CREATE TABLE IF NOT EXISTS IntfStatsData (AGENT VARCHAR(250), NAME VARCHAR(250), DISPLAYNAME VARCHAR(250), TTIME BIGINT, DELTATIME BIGINT,
	IFSPEEDIN DOUBLE DEFAULT 0, IFSPEEDOUT DOUBLE DEFAULT 0, INOCTETS DOUBLE DEFAULT 0, INOCTETS_MIN DOUBLE DEFAULT 0, INOCTETS_MAX DOUBLE DEFAULT 0,
	OUTOCTETS DOUBLE DEFAULT 0, OUTOCTETS_MIN DOUBLE DEFAULT 0, OUTOCTETS_MAX DOUBLE DEFAULT 0, INERRORS DOUBLE DEFAULT 0,
	INERRORS_TIME_MIN DOUBLE DEFAULT 0, INERRORS_TIME_MAX DOUBLE DEFAULT 0, OUTERRORS DOUBLE DEFAULT 0, OUTERRORS_TIME_MIN DOUBLE DEFAULT 0,
	OUTERRORS_TIME_MAX DOUBLE DEFAULT 0, INDISCARDS DOUBLE DEFAULT 0, INDISCARDS_TIME_MIN DOUBLE DEFAULT 0, INDISCARDS_TIME_MAX DOUBLE DEFAULT 0,
	OUTDISCARDS DOUBLE DEFAULT 0, OUTDISCARDS_TIME_MIN DOUBLE DEFAULT 0, OUTDISCARDS_TIME_MAX DOUBLE DEFAULT 0);

-- Statistics of the monitored processes, per poll of device AGENT at TTIME in ms (the Process data source): CPU and memory in %, memory in bytes
CREATE TABLE IF NOT EXISTS ProcessStats (AGENT VARCHAR(250), DISPLAYNAME VARCHAR(250), TTIME BIGINT, MINCPU DOUBLE, MAXCPU DOUBLE, PCPU DOUBLE,
	MINMEM DOUBLE, MAXMEM DOUBLE, PMEM DOUBLE, MINABSMEM DOUBLE, MAXABSMEM DOUBLE, ABSPMEM DOUBLE);
-- Outages of devices and interfaces (AvailRepGenerator, AvailabilityQueryGenerator, ScheduleReportUtil): each row a time the
-- element (ManagedObject.MOID) was down, from STARTTIME to ENDTIME in ms, and the reason an operator gave for it
CREATE TABLE IF NOT EXISTS OutageHistory (ELEMENTID BIGINT, STARTTIME BIGINT, ENDTIME BIGINT, REASON VARCHAR(1000));

-- Interfaces (AvailabilityQueryGenerator, ScheduleReportUtil, AtAGlanceReportImpl): each a ManagedObject of that NAME, on the device
-- PARENTNAME; their collected values are PolledData of AGENT PARENTNAME and INSTANCE NAME; speeds in bits per second
CREATE TABLE IF NOT EXISTS InterfaceDetails (NAME VARCHAR(250) PRIMARY KEY, PARENTNAME VARCHAR(250), IFNAME VARCHAR(250), IFALIAS VARCHAR(250),
	IFDESC VARCHAR(250), IFINDEX INT, INSPEED BIGINT, OUTSPEED BIGINT, CIRCUITID VARCHAR(250));

-- Outages of the service, Windows service and process monitors of the devices (AvailabilityReports); times in ms
CREATE TABLE IF NOT EXISTS MonitorOutageHistory (AGENT VARCHAR(250), MONITORNAME VARCHAR(250), STARTTIME BIGINT, ENDTIME BIGINT);
-- The graphs of the overview report common to all devices (AtAGlanceReportParser), in the order of ID: Availability, the
-- availability of the devices, or the collected values of the PolledData of NAME GRAPHNAME and that INSTANCE ('' for none)
CREATE TABLE IF NOT EXISTS CommonGraph (ID INT PRIMARY KEY, GRAPHNAME VARCHAR(100), INSTANCE VARCHAR(100), YAXISTEXT VARCHAR(50));
MERGE INTO CommonGraph KEY(ID) VALUES (1, 'Availability', '', '%'), (2, 'ResponseTime', 'Device', 'ms'), (3, 'CPUUtilization', '', '%'),
	(4, 'MemoryUtilization', '', '%');
-- The snapshot dials of each category (SnapshotDialsHandler), in the order of DIALID: a dial shows the collected values in % of
-- the PolledData of the names POLLKEY of its rows
CREATE TABLE IF NOT EXISTS SnapshotDial (CATEGORY VARCHAR(100), DIALID INT, DISPLAYNAME VARCHAR(100), POLLKEY VARCHAR(250), PRIMARY KEY (CATEGORY, POLLKEY));
MERGE INTO SnapshotDial KEY(CATEGORY, POLLKEY) VALUES ('Server', 1, 'CPU Utilization', 'CPUUtilization'),
	('Server', 2, 'Memory Utilization', 'MemoryUtilization'), ('Server', 3, 'Disk Utilization', 'DiskUtilization'),
	('Desktop', 1, 'CPU Utilization', 'CPUUtilization'), ('Desktop', 2, 'Memory Utilization', 'MemoryUtilization'),
	('Desktop', 3, 'Disk Utilization', 'DiskUtilization'), ('Router', 1, 'CPU Utilization', 'CPUUtilization'),
	('Router', 2, 'Memory Utilization', 'MemoryUtilization'), ('Switch', 1, 'CPU Utilization', 'CPUUtilization'),
	('Switch', 2, 'Memory Utilization', 'MemoryUtilization');
