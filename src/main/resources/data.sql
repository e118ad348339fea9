-- Reference rows the jobs need: report types, data sources, categories, inventory fields.
MERGE INTO ReportType KEY(ID) VALUES (1, 'Health and Performance'), (2, 'Availability and Response'), (3, 'Inventory'),
	(4, 'WAN RTT Monitors'), (5, 'VoIP Monitors'), (6, 'Virtual Devices');
MERGE INTO ReportDataSource KEY(ID) VALUES (1, 'DiskSpace'), (2, 'UtilizationNode'), (3, 'Process'), (4, 'IntfUtil'), (5, 'TrafficUtil'),
	(6, 'Traffic'), (7, 'InterfacePerf'), (8, 'IntfTraffic'), (9, 'PerfMonitorNode'), (10, 'PerfMonitor'), (11, 'Availability'),
	(12, 'ChildAvailability'), (13, 'NonMOAvailability'), (14, 'ResponseTime'), (15, 'PacketLoss'), (16, 'URLResponseTime'),
	(17, 'DeviceInventory'), (18, 'Overview');
MERGE INTO CategoryDefinition KEY(CATEGORYID) VALUES (1, 'Server', 'Server'), (2, 'Router', 'Router'), (3, 'Switch', 'Switch'),
	(4, 'Desktop', 'Desktop'), (5, 'Printer', 'Printer'), (6, 'DomainController', 'DomainController'), (7, 'Unknown', 'Unknown');
MERGE INTO CustomFieldType KEY(TYPEID) VALUES (1, 'Device');
MERGE INTO MOPropsForReport KEY(ID) VALUES (1, 'Device Name', 'DISPLAYNAME'), (2, 'IP Address', 'IPADDRESS'), (3, 'Category', 'CATEGORY'),
	(4, 'Type', 'TYPE'), (5, 'Vendor', 'VENDOR');
MERGE INTO GRAPHTYPE KEY(GRAPHTYPEID) VALUES (1, 'single'), (2, 'multiple'), (3, 'multiplenode');
MERGE INTO ReportDataSource KEY(ID) VALUES (19, 'WorkflowLogs');
-- The predefined reports that the code names; ids below 1000, where the ids of created reports start
MERGE INTO ReportDefinition KEY(ID) VALUES (90, 'Workflow Logs', 'The runs of the workflows on the devices', 19, 1, TRUE, FALSE);
MERGE INTO ReportDefaultTimePeriod KEY(REPORTID) VALUES (90, 'twfourhours', '0-24');
MERGE INTO ReportDataSource KEY(ID) VALUES (20, 'IpslaReports');
MERGE INTO ReportDefinition KEY(ID) VALUES (91, 'WAN RTT Monitors', 'Round trip times of the WAN RTT monitors', 20, 4, TRUE, FALSE),
	(92, 'VoIP Monitors', 'Round trip time, jitter and loss of the VoIP monitors', 20, 5, TRUE, FALSE);
MERGE INTO ReportDefaultTimePeriod KEY(REPORTID) VALUES (91, 'twfourhours', '0-24'), (92, 'twfourhours', '0-24');
MERGE INTO ReportDataSource KEY(ID) VALUES (21, 'VMReports');
MERGE INTO ReportDefinition KEY(ID) VALUES (93, 'Virtual Host Performance', 'The performance of a virtual host and its machines', 21, 6, TRUE, FALSE);
MERGE INTO ReportDefaultTimePeriod KEY(REPORTID) VALUES (93, 'twfourhours', '0-24');
