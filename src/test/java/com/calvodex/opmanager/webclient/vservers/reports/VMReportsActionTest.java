/*
 * Checks the pages of VMReports.do end to end through the running web app. load inserts one fixed
 * data set for the class, with ids in the 7000s and every time derived from NOW. Each test then
 * requests pages with WebApp.get and matches fragments of the markup. page insists on status 200
 * and returns the body, row narrows a check to the one table row around a text, and assertImage
 * fetches a chart path. Some tests change data through the pages, such as monitor states, a
 * threshold and a status. Those changes stay for later tests, because the database and session are
 * shared and JUnit 4 fixes no method order.
 */
package com.calvodex.opmanager.webclient.vservers.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.adventnet.me.opmanager.server.report.ReportUtil;
import com.adventnet.me.opmanager.webclient.reports.WebApp;

/**
 * A VMware host (vt-esx, vCenter vt-vc) with two machines and a Hyper-V host (vt-hv) with one, and what their pages show.
 */
public class VMReportsActionTest
{
	/**
	 * Read once when the class loads. Sample and alarm times and the expected times are offsets
	 * from it, so NOW - 600000 is ten minutes earlier.
	 */
	private static final long NOW = System.currentTimeMillis();

	/**
	 * Runs once before the tests, and nothing deletes these rows afterwards.
	 */
	@BeforeClass
	public static void load() throws Exception
	{
		// Host 7201 has machines 7301 (power state 1) and 7302 (state 0), and host 7210 has
		// machine 7311 (state 2) and no VCENTER_ID. The share values 1000 and 3000 give the 25 and
		// 75 percent checked later, as 1000 / 4000 and 3000 / 4000. No row uses id 7299 or the
		// names vt-none and vt-nosuch, which the tests pass as unknown input.
		WebApp.sql("INSERT INTO ManagedObject (MOID, NAME, DISPLAYNAME, TYPE, CATEGORY, IPADDRESS, VENDOR, STATUS) VALUES (7000, 'vt-vc', 'VT vCenter', 'vCenter', 'Server', '10.9.0.1', 'VMware', 5),"
			+ " (7001, 'vt-esx', 'VT ESX', 'VMwareESX', 'Server', '10.9.0.10', 'Dell', 5), (7002, 'vt-web', 'VT Web', 'Linux', 'Server', '10.9.0.21', 'VMware', 5),"
			+ " (7003, 'vt-db', 'VT DB', 'Windows', 'Server', '10.9.0.22', 'VMware', 5), (7010, 'vt-hv', 'VT HyperV', 'HyperVServer', 'Server', '10.9.1.10', 'HP', 5),"
			+ " (7011, 'vt-hva', 'VT HV A', 'Windows', 'Server', '10.9.1.21', 'Microsoft', 5)",
			"INSERT INTO VHostProperties (VHOST_ID, VHOST_NAME, VHOST_DNS_NAME, MOID, VCENTER_ID, TOTAL_MEM_CAPACITYMB, POLLINTERVAL) VALUES (7201, 'esx', 'vt-esx.lab', 7001, 7000, 262144, 5),"
			+ " (7210, 'hv', 'vt-hv.lab', 7010, NULL, 65536, 10)",
			"INSERT INTO VMProperties (VM_ID, VM_NAME, VHOST_ID, MOID, OSTYPE, POWERSTATE, STATUSCHANGETIME, CPU_RESERVATIONMHZ, CPU_LIMITMHZ, MEM_RESERVATIONMB, MEM_LIMITMB) VALUES"
			+ " (7301, 'web', 7201, 7002, 2, 1, " + NOW + ", 500, -1, 1024, 4096), (7302, 'db', 7201, 7003, 1, 0, " + NOW + ", 1000, 2000, 2048, -1), (7311, 'hva', 7210, 7011, 1, 2, " + NOW + ", 0, -1, 0, -1)",
			"UPDATE VMProperties SET VMTOOLS_VERSION = 'vt-tools-11' WHERE VM_ID = 7301", "INSERT INTO VResSharingRules VALUES (7301, 1000, 2000), (7302, 3000, 2000)",
			"INSERT INTO VHostNIC VALUES (7201, 'vmnic0', 'aa', 10000, 'vSwitch0-uplink-management-net', CURRENT_TIMESTAMP)",
			"INSERT INTO VHostHBA VALUES (7201, 'vmhba0', 'PERC', 4, 1, CURRENT_TIMESTAMP), (7201, 'vmhba1', 'QLogic', 2, NULL, CURRENT_TIMESTAMP)",
			"INSERT INTO VDatastore VALUES (7401, 7201, 'vt-ds1', 'VMFS', 1000, 300, CURRENT_TIMESTAMP)",
			"INSERT INTO VMDatastore VALUES (7301, 7401, 40)",
			"INSERT INTO VMNIC VALUES (7301, 'vt-nic-a', 'bb', '10.9.0.21', 'VM Network', CURRENT_TIMESTAMP)",
			"INSERT INTO VIThreshold VALUES ('vt.cpu', 7201, 7001, 'HostSystem', 'CPU', 1, '80', '90', '%', '%', 'gt', 'gt'), ('vt.mem', 7201, 7001, 'HostSystem', 'Memory', 1, '85', '95', '%', '%', 'gt', 'gt')",
			"INSERT INTO Alarms VALUES ('vt-esx', 'vt.cpu', 'VirtualInfrastructure', 3, 'vt host alarm', " + (NOW - 600000) + "), ('vt-db', 'vt-db', 'VirtualInfrastructure', 2, 'vt vm alarm', "
				+ (NOW - 300000) + "), ('vt-hv', 'vt-svc-b', 'Service', 1, 'vt other host alarm', " + NOW + ")",
			"INSERT INTO DeviceNotificationProfile VALUES ('vt-esx', 'vt-profile')",
			"INSERT INTO NTServiceMonitor VALUES ('vt-hv', 'vt-svc-a'), ('vt-hv', 'vt-svc-b')",
			"INSERT INTO URLMonitor VALUES ('vt-hv', 'vt-portal', 'http://vt-hv/portal')",
			"INSERT INTO PolledData (ID, NAME, AGENT, POLICYNAME, INSTANCE) VALUES (7101, 'c', 'vt-esx', 'hostCPUUsage', NULL), (7102, 'm', 'vt-esx', 'hostMemoryUsage', NULL),"
			+ " (7103, 'd', 'vt-esx', 'hostDiskUsage', 'disk1'), (7104, 'd', 'vt-esx', 'hostDiskUsage', 'disk2'), (7105, 'n', 'vt-esx', 'hostNetworkUsage', 'vmnic0'),"
			+ " (7106, 'c', 'vt-web', 'vmCPUUsage', NULL), (7107, 'c', 'vt-db', 'vmCPUUsage', NULL), (7108, 't', 'vt-esx', 'Temperature', 'CPU1 Temp'), (7109, 'f', 'vt-esx', 'Fan', 'Fan1'),"
			+ " (7110, 'c', 'vt-hv', 'hostCPUUsage', NULL)",
			"INSERT INTO HardwareSensor VALUES (7108, 3), (7109, 5)",
			"INSERT INTO StatsData VALUES (7101, " + (NOW - 1200000) + ", 40), (7101, " + (NOW - 600000) + ", 60), (7102, " + (NOW - 600000) + ", 50), (7103, " + (NOW - 600000) + ", 1200),"
			+ " (7104, " + (NOW - 600000) + ", 300), (7105, " + (NOW - 600000) + ", 80), (7106, " + (NOW - 1200000) + ", 800), (7106, " + (NOW - 600000) + ", 1000), (7107, " + (NOW - 600000) + ", 200),"
			+ " (7108, " + (NOW - 1200000) + ", 50), (7108, " + (NOW - 600000) + ", 70), (7109, " + (NOW - 600000) + ", 4200), (7110, " + (NOW - 600000) + ", 33)");
	}

	/**
	 * The body is the failure message, so a wrong status shows the page that came back.
	 */
	private static String page(String query) throws Exception
	{
		WebApp.Reply reply = WebApp.get("/VMReports.do?" + query);
		assertEquals(reply.text(), 200, reply.status);
		return reply.text();
	}

	/** The table row of the page that holds the text. */
	private static String row(String page, String text)
	{
		int at = page.indexOf(text);
		assertTrue(text + " in " + page, at >= 0);
		// Only the first occurrence of the text counts. The row runs from the nearest bare <tr>
		// before it to the first </tr> after it, so the text must sit inside such a row.
		return page.substring(page.lastIndexOf("<tr>", at), page.indexOf("</tr>", at));
	}

	private static void assertImage(String path) throws Exception
	{
		WebApp.Reply image = WebApp.get(path);
		// Only the content type is checked; the image bytes are not examined.
		assertEquals(path, "image/png", image.contentType);
	}

	@Test
	public void hostSnapshotShowsTheHostsDialsMetersChartsPollTimeAlarmsAndAvailability() throws Exception
	{
		String page = page("operation=showhostsnapshot&vHostId=7201");
		// 60.00 is the later of the host's two CPU samples, 40 and 60.
		assertTrue(page, row(page, "hostCPUOverallUsage").contains("<td>60.00</td>") && row(page, "<td>Memory Usage</td><td>").contains("<td>50.00</td>"));
		// Instances disk1 and disk2 give 1200 + 300 = 1500.
		assertTrue("the disk meter adds both disks", row(page, "<td>Disk I/O</td><td>").contains("<td>1500.00</td>"));
		// The last host sample is at NOW - 600000, and POLLINTERVAL 5 adds 300000 ms, giving the
		// expected next poll time.
		assertTrue(page, page.contains("<dd id=\"nextPollTime\">" + ReportUtil.getInstance().formatDefaultTime(NOW - 600000 + 300000) + "</dd>"));
		assertTrue("the host's and its machines' alarms", page.contains("vt host alarm") && page.contains("vt vm alarm") && !page.contains("vt other host alarm"));
		// The machine alarm at NOW - 300000 is newer than the host alarm at NOW - 600000 and must
		// come first.
		assertTrue(page.indexOf("vt vm alarm") < page.indexOf("vt host alarm"));
		// 24 is the length of the opening <dd id="availImagePath"> tag, so the cut holds just the
		// file name, which is served under /temp/.
		String avail = page.substring(page.indexOf("<dd id=\"availImagePath\">") + 24, page.indexOf("</dd>", page.indexOf("availImagePath")));
		assertImage("/temp/" + avail);
		// Each offset of 4 skips the <td> tag at the start and keeps the .png ending.
		assertImage(page.substring(page.indexOf("<td>/temp/CPU_Usage") + 4, page.indexOf(".png", page.indexOf("<td>/temp/CPU_Usage")) + 4));
		assertTrue("the host has hardware sensors", page.contains("<dd id=\"isHardwareMonitored\">true</dd>") && page.contains("VT ESX"));
		// vt-esx.lab is the VHOST_DNS_NAME of host 7201.
		assertTrue("by the host's DNS name", page("operation=showhostsnapshot&vHostName=vt-esx.lab").contains("VHOST_ID=7201"));
		assertFalse("an unknown host", page("operation=showhostsnapshot&vHostId=7299").contains("VHOST_ID="));
	}

	@Test
	public void rediscoveryAndStatusUpdateAnswerWithTheirMessages() throws Exception
	{
		String known = page("operation=showhostsnapshot&vHostId=7201&action=rediscover&dnsname=vt-esx.lab");
		assertTrue(known, known.contains("<dd id=\"msg\">The rediscovery has started.</dd>") && known.contains("<dd id=\"rediscoverresult\">true</dd>"));
		// vt-nosuch matches no host's DNS name.
		String unknown = page("operation=showhostsnapshot&vHostId=7201&action=rediscover&dnsname=vt-nosuch");
		assertTrue(unknown, unknown.contains("<dd id=\"msg\">The rediscovery failed.</dd>") && unknown.contains("<dd id=\"rediscoverresult\">false</dd>"));
		assertTrue(page("operation=showhostsnapshot&vHostId=7210&action=rediscoverHyperV&dnsName=vt-hv.lab&moName=vt-hv").contains("<dd id=\"rediscoverresult\">true</dd>"));
		assertTrue("not a Hyper-V host", page("operation=showhostsnapshot&vHostId=7201&action=rediscoverHyperV&dnsName=vt-esx.lab&moName=vt-esx").contains("<dd id=\"rediscoverresult\">false</dd>"));
		String updated = page("operation=showhostsnapshot&vHostId=7201&action=updateStatus&name=vt-esx");
		// The only alarm of vt-esx has severity 3.
		assertTrue("status from the worst alarm", updated.contains("Updated successfully") && updated.contains("STATUS=3"));
		// The message joins the text and the name with no space between them, as matched here.
		assertTrue(page("operation=showhostsnapshot&vHostId=7201&action=updateStatus&name=vt-none").contains("Unable to updatevt-none"));
	}

	@Test
	public void inventoryTabsListTheHostsMachinesAdaptersSharesAndDatastores() throws Exception
	{
		String vms = page("operation=inventoryDetails&vHostId=7201&category=virtualmachines");
		// Of host 7201's two machines, state 1 counts as on and state 0 as off.
		assertTrue(vms, vms.contains("<dd id=\"vmcount\">2</dd>") && vms.contains("ON_COUNT=1") && vms.contains("OFF_COUNT=1"));
		// 1000 is the first value of 7301's VResSharingRules row, and vt-tools-11 comes from the
		// UPDATE in load.
		assertTrue(row(vms, "<td>VT Web"), row(vms, "<td>VT Web").contains("<td>Powered On</td>") && row(vms, "<td>VT Web").contains("<td>1000</td>")
			&& row(vms, "<td>VT Web").contains("<td>vt-tools-11</td>"));
		assertTrue(row(vms, "<td>VT DB"), row(vms, "<td>VT DB").contains("<td>Powered Off</td>") && row(vms, "<td>VT DB").contains("/vm-poweroff.png"));
		String nics = page("operation=inventoryDetails&vHostId=7201&category=NetworkAdapters");
		// vSwitch0-uplink-management-net is cut to its first 20 characters plus an ellipsis, while
		// the full name also appears.
		assertTrue(nics, nics.contains("<td>vSwitch0-uplink-mana...</td>") && nics.contains("<td>vSwitch0-uplink-management-net</td>"));
		String hbas = page("operation=inventoryDetails&vHostId=7201&category=StorageAdapters");
		assertTrue(hbas, row(hbas, "<td>vmhba0").contains("<td>Online</td>") && row(hbas, "<td>vmhba0").contains("<td>Parallel SCSI</td>"));
		assertTrue("an empty status is code 3", row(hbas, "<td>vmhba1").contains("<td>Unknown</td>"));
		String shares = page("operation=inventoryDetails&vHostId=7201&category=ResourceAlloc");
		// The -1 limit of machine 7301 shows as Unlimited.
		assertTrue(row(shares, "<td>VT Web"), row(shares, "<td>VT Web").contains("<td>25</td>") && row(shares, "<td>VT Web").contains("<td>Unlimited</td>"));
		assertTrue(row(shares, "<td>VT DB"), row(shares, "<td>VT DB").contains("<td>75</td>") && row(shares, "<td>VT DB").contains("<td>2000</td>"));
		String stores = page("operation=inventoryDetails&vHostId=7201&category=DatastoreDetails");
		// 700 is the datastore's 1000 less its 300.
		assertTrue(stores, row(stores, "<td>vt-ds1").contains("<td>700</td>"));
		String vc = page("operation=inventoryDetails&vHostId=7201&category=VCenterDetails&vCenterID=7000");
		// The 131072 expected for the host is half of its TOTAL_MEM_CAPACITYMB of 262144.
		assertTrue(vc, row(vc, "<td>VT ESX").contains("<td>vt-vc</td>") && row(vc, "<td>VT ESX").contains("<td>131072</td>") && vc.contains("<td>VT Web</td>"));
		assertTrue(page("operation=inventoryDetails&vHostId=7201&category=NotificationProfiles&moName=vt-esx").contains("[vt-profile]"));
		assertFalse("no share rules", page("operation=inventoryDetails&vHostId=7299&category=ResourceAlloc").contains("<td>VT"));
	}

	@Test
	public void monitorsAreDisabledEnabledAndTheirThresholdEdited() throws Exception
	{
		String list = page("operation=inventoryDetails&vHostId=7201&category=MonitorsList&moid=7001");
		// 80 is the attention value inserted for vt.cpu.
		assertTrue(list, row(list, "<th>vt.cpu").contains("<td>80</td>"));
		String disabled = page("operation=inventoryDetails&vHostId=7201&category=MonitorsList&moid=7001&action=DISABLE&serviceList=vt.cpu,vt.mem");
		assertTrue(disabled, disabled.contains("The monitors have been disabled.") && !row(disabled, "<th>vt.mem").contains("<td>1</td>"));
		String enabled = page("operation=inventoryDetails&vHostId=7201&category=MonitorsList&moid=7001&action=ENABLE&serviceList=vt.mem");
		// Enabling only vt.mem leaves vt.cpu disabled from the request before, so these two calls
		// must run in this order.
		assertTrue(enabled, enabled.contains("The monitors have been enabled.") && row(enabled, "<th>vt.mem").contains("<td>1</td>") && !row(enabled, "<th>vt.cpu").contains("<td>1</td>"));
		assertTrue(page("operation=inventoryDetails&vHostId=7201&category=MonitorsList&moid=7001&action=ENABLE&serviceList=vt.none").contains("The monitors could not be updated."));
		// %25 is the URL encoding of the percent sign, which is sent as both units.
		String edited = page("operation=editThreshold&thresholdOid=vt.cpu&entity=7201&moid=7001&thresholdEnable=1&attentionValue=70&criticalValue=88&attentionUnit=%25&criticalUnit=%25&attentionOperator=lt&criticalOperator=ge");
		assertTrue(edited, edited.contains("The threshold has been updated.") && row(edited, "<th>vt.cpu").contains("<td>70</td>") && row(edited, "<th>vt.cpu").contains("<td>88</td>"));
		assertTrue(row(edited, "<th>vt.cpu"), row(edited, "<th>vt.cpu").contains("<td>lt</td>") && row(edited, "<th>vt.cpu").contains("<td>ge</td>"));
		// No host has id 7299, so the page reports that the update failed.
		assertTrue(page("operation=editThreshold&thresholdOid=vt.cpu&entity=7299&moid=7001&thresholdEnable=1").contains("The threshold could not be updated."));
	}

	@Test
	public void performanceReportsOfTheHostItsMachinesAndAMachine() throws Exception
	{
		String host = page("operation=showvhostreport&vHostId=7201&group=hostCPUReports");
		// 40, 50 and 60 are the lowest, mean and highest of the host's CPU samples 40 and 60.
		assertTrue(host, row(host, "<th>VT ESX").contains("<td>40.00</td>") && row(host, "<th>VT ESX").contains("<td>50.00</td>") && row(host, "<th>VT ESX").contains("<td>60.00</td>"));
		assertTrue(host, host.contains("<td>hostCPUUsageMHz</td>") && host.contains("<dd id=\"type\">hostCPUUsage</dd>"));
		// 10 is the length of <img src=", so the cut is the image path up to the closing quote.
		assertImage(host.substring(host.indexOf("<img src=\"") + 10, host.indexOf("\"", host.indexOf("<img src=\"") + 10)));
		String perVM = page("operation=showvhostreport&vHostId=7201&group=hostCPUReports&perVM=true");
		// 900 is the mean of the first machine's 800 and 1000, and the second machine has one
		// sample of 200.
		assertTrue(perVM, row(perVM, "<th>VT Web").contains("<td>900.00</td>") && row(perVM, "<th>VT DB").contains("<td>200.00</td>"));
		String chart = page("operation=showvhostreport&vHostId=7201&type=hostDiskUsage&view=chart");
		assertTrue(chart, chart.contains("<h2>Disk I/O</h2><img src=\"/temp/") && !chart.contains("aggTableProps"));
		assertFalse("Hyper-V hosts have no CPU MHz report", page("operation=showvhostreport&vHostId=7210&group=hostCPUReports").contains("hostCPUUsageMHz"));
		String vm = page("operation=showvmreport&vmId=7301&group=vmCPUReports");
		// The machine report shows its samples 800 and 1000 as its lowest and highest values.
		assertTrue(vm, row(vm, "<th>VT Web").contains("<td>800.00</td>") && row(vm, "<th>VT Web").contains("<td>1000.00</td>") && vm.contains("<dd id=\"deviceId\">7301</dd>"));
	}

	@Test
	public void machineConfigurationShowsItsDatastoresAndAdapters() throws Exception
	{
		String stores = page("operation=showvmconfiginfo&vmId=7301&type=vmDataStores");
		// 40 is the VMDatastore value of machine 7301 on datastore 7401.
		assertTrue(stores, row(stores, "<td>vt-ds1").contains("<td>40</td>") && stores.contains("<dd id=\"configType\">vmDataStores</dd>"));
		String nics = page("operation=showvmconfiginfo&vmId=7301&type=vmNWAdapters");
		// The adapter's time comes from the database's CURRENT_TIMESTAMP, not from NOW, so only
		// the first six characters of the formatted time are compared.
		assertTrue(nics, nics.contains("<td>vt-nic-a</td>") && nics.contains(ReportUtil.getInstance().formatDefaultTime(NOW).substring(0, 6)));
		assertTrue(page("operation=showvmconfiginfo&vmId=7301&type=vmMonitors").contains("<dd id=\"vmMonitors\">MONITOR</dd>"));
	}

	@Test
	public void hardwareSensorsAsChassisTabAndReport() throws Exception
	{
		String tab = page("operation=inventoryDetails&vHostId=7201&category=HardwareChassis&moName=vt-esx");
		// With no parameter asked for, the tab selects temperature, in lower case.
		assertTrue(tab, tab.contains("<dd id=\"categoryProps\">[Temperature, Fan]</dd>") && tab.contains("<dd id=\"selectedParamterName\">temperature</dd>"));
		// Sensor 7108 has status 3, and 70 is its later sample.
		assertTrue(tab, row(tab, "<td>CPU1 Temp").contains("<td>3</td>") && row(tab, "<td>CPU1 Temp").contains("<td>70.0</td>"));
		String report = page("operation=showhardwarereport&vHostId=7201");
		// 50, 70 and 60 are the lowest, highest and mean of the two temperature samples, shown
		// under the lowercased sensor name.
		assertTrue(report, report.contains(">cpu1 temp</td>") && report.contains(">50.00</td>") && report.contains(">70.00</td>") && report.contains(">60.00</td>"));
		assertImage(report.substring(report.indexOf("<img src=\"") + 10, report.indexOf("\"", report.indexOf("<img src=\"") + 10)));
		String fan = page("operation=showhardwarereport&vHostId=7201&hardwareParameterName=Fan");
		assertTrue(fan, fan.contains(">fan1</td>") && !fan.contains("cpu1 temp"));
		// No Power sensor exists, so the page falls back to the no-data chart image.
		assertTrue(page("operation=showhardwarereport&vHostId=7201&hardwareParameterName=Power").contains("/webclient/common/images/nodataareachart.png"));
	}

	@Test
	public void hyperVHostShowsItsDeviceDataAndMonitors() throws Exception
	{
		String snapshot = page("operation=showhostsnapshot&vHostId=7210");
		// vt-hv has services vt-svc-a and vt-svc-b, an alarm of severity 1 on vt-svc-b, and one
		// CPU sample of 33.
		assertTrue(snapshot, snapshot.contains("SERVICE_STATUS={") && snapshot.contains("vt-svc-b=1") && snapshot.contains("hostCPUUsage=33.0"));
		String monitors = page("operation=inventoryDetails&vHostId=7210&category=MonitorsList&moid=7010&dnsname=vt-hv");
		assertTrue(monitors, monitors.contains("1 of 2 monitors are down") && row(monitors, "<td>vt-svc-b").contains("<td>4</td>"));
		assertTrue(monitors, monitors.contains("<td>vt-portal</td>") && monitors.contains("<dd id=\"urlSize\">1</dd>") && monitors.contains("<dd id=\"STATSDATA_TABLE\">StatsData</dd>"));
		// Machine 7311, with power state 2, shows as Suspended.
		assertTrue(page("operation=inventoryDetails&vHostId=7210&category=virtualmachines").contains("<td>Suspended</td>"));
		// dnsname vt-none matches no host, so the URL monitor vt-portal is not listed.
		assertFalse("an unknown DNS name", page("operation=inventoryDetails&vHostId=7210&category=MonitorsList&moid=7010&dnsname=vt-none").contains("vt-portal"));
	}

	@Test
	public void vmSnapshotPageIsTheDefault() throws Exception
	{
		assertTrue(page("").contains("<dd id=\"authorize\">true</dd>"));
	}
}
