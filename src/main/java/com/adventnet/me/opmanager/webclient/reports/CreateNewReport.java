/*
 * Builds and manages custom report definitions behind the report-creation screens, and answers
 * small XML requests for monitor, service and process lists. addReport and copyAs take a fresh ID
 * from an inserted ReportWidgetID row, gather every row of the new report under that ID in one
 * WritableDataObject, and write it with a single DataAccess.add. addReport picks the data source,
 * report type and side rows through nested switches over numeric form fields. The list writers put
 * a "0" entry first, and addReport reads "0" as no specific selection and skips the filter rows.
 * Data is read both through the persistence query API and through raw SQL on NmsUtil.relapi or
 * CustomerSiteHandler.
 */
package com.adventnet.me.opmanager.webclient.reports;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.me.opmanager.exchange.ConfigureExchangeMonitors;
import com.adventnet.me.opmanager.exchange.ExchangeMonitoringUtil;
import com.adventnet.me.opmanager.mssql.MSSQLMonitoringUtil;
import com.adventnet.me.opmanager.server.apminteg.CustomerSiteHandler;
import com.adventnet.me.opmanager.server.apminteg.IT360Util;
import com.adventnet.me.opmanager.server.category.CategoryHandler;
import com.adventnet.me.opmanager.server.process.ProcessMonitorDBUtil;
import com.adventnet.me.opmanager.server.report.ReportUtil;
import com.adventnet.me.opmanager.server.reports.DataSourceHandler;
import com.adventnet.me.opmanager.server.reports.ReportException;
import com.adventnet.me.opmanager.server.service.NTServicesDBUtil;
import com.adventnet.me.opmanager.server.service.ServicesUtil;
import com.adventnet.me.opmanager.server.util.CustomGraphInfoParser;
import com.adventnet.me.opmanager.server.util.GraphInfoDBUtil;
import com.adventnet.me.opmanager.server.util.LicenseUtil;
import com.adventnet.me.opmanager.server.util.MODBUtil;
import com.adventnet.me.opmanager.server.util.OpManagerUtil;
import com.adventnet.nms.util.NmsUtil;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;

import java.io.PrintWriter;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.apache.struts.validator.DynaValidatorForm;

/**
 * As a Struts DispatchAction, each public method taking mapping, form, request and response can be
 * chosen per request by the parameter named in the action mapping; methods that write the response
 * themselves return null so no forward follows.
 */
public class CreateNewReport extends DispatchAction {

	/**
	 * Values of the form field reportCategory, the outer switch in addReport; anything else falls
	 * to the default case and writes no data source or type.
	 */
	static final int PERFORMANCE = 1;
	static final int AVAILABILITY = 2;
	static final int RESPONSE = 3;
	static final int INVENTORY = 4;

	/**
	 * Values of perfRepType inside the PERFORMANCE branch; only CPUMEM and TRAFFIC have their own
	 * cases, while EXCHANGE, MSSQL, AD, PERFMON and any other value go through the graph-based
	 * default branch.
	 */
	static final int CPUMEM = 1;
	static final int TRAFFIC = 2;
	static final int EXCHANGE = 3;
	static final int MSSQL = 4;
	static final int AD = 5;
	static final int PERFMON = 6;

	/**
	 * Values of cpuMon under CPUMEM; DISK_DRIVE is tested before the switch because it needs no
	 * ReportAdditionalCriteria row.
	 */
	static final int CPU_UTIL = 1;
	static final int MEM_UTIL = 2;
	static final int DISK_UTIL = 3;
	static final int DISK_DRIVE = 4;
	static final int CPU_PROCESS = 5;
	static final int MEM_PROCESS = 6;
	static final int ABSMEM_PROCESS = 7;

	/**
	 * Values of intfMon under TRAFFIC; each selects a data source and the min, max and average SQL
	 * expressions written to InterfaceReportColumns.
	 */
	static final int UTIL = 1;
	static final int IN_UTIL = 2;
	static final int OUT_UTIL = 3;
	static final int IN_TRAFFIC = 4;
	static final int OUT_TRAFFIC = 5;
	static final int IN_ERR = 6;
	static final int OUT_ERR = 7;
	static final int IN_DISC = 8;
	static final int OUT_DISC = 9;
	static final int TOT_TRAFFIC = 10;

	/**
	 * Values of respCategory; only RESP_DEVICE, PACKET_LOSS and a specific service produce a
	 * ResponseTimeReport instance row.
	 */
	static final int RESP_DEVICE = 1;
	static final int PACKET_LOSS = 2;
	static final int RESP_URL = 3;
	static final int RESP_SERVICE = 4;

    /**
     * Values of deviceInv for inventory reports, deciding whether ordered field rows, a single
     * summary field, or both are written.
     */
    static final int SUMMARY = 1;
    static final int TABULAR = 2;
	static final int GROUP_BY = 3;

	/**
	 * Compared as the string "0" against selection fields such as perfCpuMon, availSvc and
	 * respSvc; this is the key the XML list writers give to their first "all" entry, and matching
	 * it skips the filter rows.
	 */
	static final int DEFAULT = 0;

	/**
	 * Read once when the class loads, so a change in server platform is only seen after a restart.
	 */
	private static final boolean isWinServer = OpManagerUtil.getInstance().isWinServer();

	/**
	 * Reads the create form and writes one complete report: definition, CustomReport marker,
	 * category-specific rows, default time and range, and default category, business view and
	 * site. All rows go to the database together at the end; the new ID is then put into the
	 * request as addedID for the reportHome page.
	 */
	public ActionForward addReport ( final ActionMapping mapping, final ActionForm form, final HttpServletRequest request,
	  final HttpServletResponse response) throws DataAccessException
	{
		DynaValidatorForm dyForm = (DynaValidatorForm) form;

		DataObject toWrite = new WritableDataObject();

		//create the ReportDefinition
        Long repWidgetId = null;
        // The ID comes from its own insert, done before any other row, so the same value can be
        // set as ID or REPORTID on every row that follows.
        try
        {
            repWidgetId = getReportWidgetID();
        }
        catch ( DataAccessException dae )
        {
            System.out.println ( "Exception while getting ReportWidgetID:"+dae );
            dae.printStackTrace();
            throw dae;
        }
        // NAME and DESCRIPTION are copied from the form as they are; addReport does not check for
        // duplicate names, which checkReport answers separately.
        Row defRow = new Row ( "ReportDefinition" );
        defRow.set ( "ID", repWidgetId );
		defRow.set ( "NAME", dyForm.get ( "repName" ) );
		defRow.set ( "DESCRIPTION", dyForm.get ( "description" ) );
		toWrite.addRow ( defRow );
		Object id = defRow.get ( "ID" );


	    //create the CustomReport
		Row customRow = new Row ( "CustomReport" );
		// In the SP edition the customer and site mapping is written right away through its own
		// SQL statement, outside toWrite and before the report rows are added.
		if(IT360Util.isSPEdition){
			associateCustomerForCustomReport(id);
		}
		customRow.set ( "ID", id );
		toWrite.addRow ( customRow );


		//associate the DataSource and add the entries in type table accordingly
		int reportCategory = Integer.parseInt ( dyForm.get ( "reportCategory" ).toString() );
		switch ( reportCategory )
		{
		  case PERFORMANCE:
		  {
			  System.out.println ( " Performance " );
			  int perfRepType = Integer.parseInt ( dyForm.get ( "perfRepType" ).toString() );
			  switch( perfRepType )
			  {
				case CPUMEM:
				{
					int cpuMon = Integer.parseInt ( dyForm.get ( "cpuMon" ).toString() );
					// Disk drive reports use the DiskSpace data source and no additional criteria;
					// every other cpuMon value starts from UtilizationNode with a criteria row
					// whose CRITERIABLOCK is set by the switch below.
					if ( cpuMon == DISK_DRIVE )
					{
						defRow.set ( "DATASOURCE", getDataSource ( "DiskSpace" ) );
					}
					else
					{
						defRow.set ( "DATASOURCE", getDataSource ( "UtilizationNode" ) );
						Row addCritRow = new Row ( "ReportAdditionalCriteria" );
						addCritRow.set ( "REPORTID", id );
						toWrite.addRow ( addCritRow );

						switch ( cpuMon )
						{
							case CPU_UTIL:
								// The CRITERIABLOCK holds raw SQL text for the PolledData policy
								// name; a cpuMon value not listed leaves the row without a
								// CRITERIABLOCK.
								addCritRow.set ( "CRITERIABLOCK", "PolledData.POLICYNAME like '%CPUUtilization%'" );
								break;
							case MEM_UTIL:
								addCritRow.set ( "CRITERIABLOCK", "PolledData.POLICYNAME like '%MemoryUtilization%'" );
								break;
							case DISK_UTIL:
								addCritRow.set ( "CRITERIABLOCK", "PolledData.POLICYNAME like '%DiskUtilization%'" );
								break;
							case CPU_PROCESS:
							{
								// This replaces the UtilizationNode source chosen above, and the
								// CRITERIABLOCK here is a select list of rounded min, max and
								// average CPU values, not a filter.
								defRow.set ( "DATASOURCE", getDataSource ( "Process" ) );
								addCritRow.set ( "CRITERIABLOCK", "ROUND(MIN(MINCPU),2) as min,ROUND(MAX(MAXCPU),2) as max,ROUND(AVG(PCPU),2) as avg" );
								String process = dyForm.get ( "perfCpuMon" ).toString();
								// A process name other than "0" adds a pair of AddnlReportParams
								// rows: FilteringColumn names the DISPLAYNAME column and
								// FilteringCriteria holds the chosen process, so the report is
								// limited to that process.
								if ( !process.equals ( Integer.toString ( DEFAULT ) ) )
								{
									Row filterRow = new Row ( "AddnlReportParams" );
									filterRow.set ( "ID", id );
									filterRow.set ( "KEYCOLUMN", "FilteringColumn" );
									filterRow.set ( "VALUECOLUMN", "DISPLAYNAME" );
									toWrite.addRow ( filterRow );

									filterRow = new Row ( "AddnlReportParams" );
									filterRow.set ( "ID", id );
									filterRow.set ( "KEYCOLUMN", "FilteringCriteria" );
									filterRow.set ( "VALUECOLUMN", process );
									toWrite.addRow ( filterRow );
								}
							}
							break;
							case MEM_PROCESS:
							{
								// Same layout as CPU_PROCESS, using the memory columns MINMEM,
								// MAXMEM and PMEM.
								defRow.set ( "DATASOURCE", getDataSource ( "Process" ) );
								addCritRow.set ( "CRITERIABLOCK", "ROUND(MIN(MINMEM),2) as min,ROUND(MAX(MAXMEM),2) as max,ROUND(AVG(PMEM),2) as avg" );
								String process = dyForm.get ( "perfCpuMon" ).toString();
								if ( !process.equals ( Integer.toString ( DEFAULT ) ) )
								{
									Row filterRow = new Row ( "AddnlReportParams" );
									filterRow.set ( "ID", id );
									filterRow.set ( "KEYCOLUMN", "FilteringColumn" );
									filterRow.set ( "VALUECOLUMN", "DISPLAYNAME" );
									toWrite.addRow ( filterRow );

									filterRow = new Row ( "AddnlReportParams" );
									filterRow.set ( "ID", id );
									filterRow.set ( "KEYCOLUMN", "FilteringCriteria" );
									filterRow.set ( "VALUECOLUMN", process );
									toWrite.addRow ( filterRow );
								}

							}
							break;
							case ABSMEM_PROCESS:
							{
								// Absolute memory values are not rounded, unlike the two process
								// cases above.
								defRow.set ( "DATASOURCE", getDataSource ( "Process" ) );
								addCritRow.set ( "CRITERIABLOCK", "MIN(MINABSMEM) AS min,MAX(MAXABSMEM) AS max,AVG(ABSPMEM) AS avg" );
								String process = dyForm.get ( "perfCpuMon" ).toString();
								if ( !process.equals ( Integer.toString ( DEFAULT ) ) )
								{
									Row filterRow = new Row ( "AddnlReportParams" );
									filterRow.set ( "ID", id );
									filterRow.set ( "KEYCOLUMN", "FilteringColumn" );
									filterRow.set ( "VALUECOLUMN", "DISPLAYNAME" );
									toWrite.addRow ( filterRow );

									filterRow = new Row ( "AddnlReportParams" );
									filterRow.set ( "ID", id );
									filterRow.set ( "KEYCOLUMN", "FilteringCriteria" );
									filterRow.set ( "VALUECOLUMN", process );
									toWrite.addRow ( filterRow );
								}

								// The memoryUnit row is added whether or not a process filter was
								// chosen, marking these values as bytes.
								Row filterRow = new Row ( "AddnlReportParams" );
								filterRow.set ( "ID", id );
								filterRow.set ( "KEYCOLUMN", "memoryUnit" );
								filterRow.set ( "VALUECOLUMN", "bytes" );
								toWrite.addRow ( filterRow );
							}
							break;
							default:
								break;
						}
					}
				}
				break;
				case TRAFFIC:
				{
					// Every traffic report gets an InterfaceReportColumns row; an intfMon value
					// not in the switch leaves it without columns or unit and leaves DATASOURCE
					// unset.
					Row intfColRow = new Row ( "InterfaceReportColumns" );
					intfColRow.set ( "REPORTID", id );
					toWrite.addRow ( intfColRow );

					int intfMon = Integer.parseInt ( dyForm.get ( "intfMon" ).toString() );
					switch ( intfMon )
					{
						case UTIL:
							defRow.set ( "DATASOURCE", getDataSource ( "IntfUtil" ) );
							// Utilization is total utilization in plus out. The 0.0001 added to
							// each interface speed keeps the divisor above zero, and 800000 is the
							// 8*1000 factor of the bps columns times 100 for the % unit. With
							// INOCTETS_MIN 10 and IFSPEEDIN 8000000 the in part is
							// 10*800000/8000000.0001, about 1.
							intfColRow.set( "MINCOLUMN", "(INOCTETS_MIN*800000/(IFSPEEDIN+0.0001)) + (OUTOCTETS_MIN*800000/(IFSPEEDOUT+0.0001))" );
							intfColRow.set ( "MAXCOLUMN", "(INOCTETS_MAX*800000/(IFSPEEDIN+0.0001)) + (OUTOCTETS_MAX*800000/(IFSPEEDOUT+0.0001))" );
							// Average columns also divide by DELTATIME, so they give a rate over
							// the polling interval, while the min and max columns use the stored
							// per-interval extremes directly.
							intfColRow.set ( "AVGCOLUMN", "(INOCTETS*800000/(DELTATIME*(IFSPEEDIN+0.0001))) + (OUTOCTETS*800000/(DELTATIME*(IFSPEEDOUT+0.0001)))" );
							intfColRow.set ( "UNIT", "%" );
							break;
						case IN_UTIL:
							defRow.set ( "DATASOURCE", getDataSource ( "TrafficUtil" ) );
							intfColRow.set( "MINCOLUMN", "(INOCTETS_MIN*800000/(IFSPEEDIN+0.0001))" );
							intfColRow.set ( "MAXCOLUMN", "(INOCTETS_MAX*800000/(IFSPEEDIN+0.0001))" );
							intfColRow.set ( "AVGCOLUMN", "(INOCTETS*800000/(DELTATIME*(IFSPEEDIN+0.0001)))" );
							intfColRow.set ( "UNIT", "%" );
							break;
						case OUT_UTIL:
							defRow.set ( "DATASOURCE", getDataSource ( "TrafficUtil" ) );
							intfColRow.set( "MINCOLUMN", "(OUTOCTETS_MIN*800000/(IFSPEEDOUT+0.0001))" );
							intfColRow.set ( "MAXCOLUMN", "(OUTOCTETS_MAX*800000/(IFSPEEDOUT+0.0001))" );
							intfColRow.set ( "AVGCOLUMN", "(OUTOCTETS*800000/(DELTATIME*(IFSPEEDOUT+0.0001)))" );
							intfColRow.set ( "UNIT", "%" );
							break;
						case IN_TRAFFIC:
							defRow.set ( "DATASOURCE", getDataSource ( "Traffic" ) );
							// With INOCTETS_MIN 500 this yields 500*8*1000 = 4000000, stored under
							// the unit bps.
							intfColRow.set( "MINCOLUMN", "INOCTETS_MIN*8*1000" );
							intfColRow.set ( "MAXCOLUMN", "INOCTETS_MAX*8*1000" );
							intfColRow.set ( "AVGCOLUMN", "INOCTETS*8*1000/(DELTATIME)" );
							intfColRow.set ( "UNIT", "bps" );
							break;
						case OUT_TRAFFIC:
							defRow.set ( "DATASOURCE", getDataSource ( "Traffic" ) );
							intfColRow.set( "MINCOLUMN", "OUTOCTETS_MIN*8*1000" );
							intfColRow.set ( "MAXCOLUMN", "OUTOCTETS_MAX*8*1000" );
							intfColRow.set ( "AVGCOLUMN", "OUTOCTETS*8*1000/(DELTATIME)" );
							intfColRow.set ( "UNIT", "bps" );
							break;
						case IN_ERR:
							defRow.set ( "DATASOURCE", getDataSource ( "InterfacePerf" ) );
							// Error and discard counts are only multiplied by 1000 for min and
							// max, and divided by DELTATIME for the average, giving packets per
							// second.
							intfColRow.set( "MINCOLUMN", "INERRORS_TIME_MIN*1000" );
							intfColRow.set ( "MAXCOLUMN", "INERRORS_TIME_MAX*1000" );
							intfColRow.set ( "AVGCOLUMN", "INERRORS*1000/(DELTATIME)" );
							intfColRow.set ( "UNIT", "packets per sec" );
							break;
						case OUT_ERR:
							defRow.set ( "DATASOURCE", getDataSource ( "InterfacePerf" ) );
							intfColRow.set( "MINCOLUMN", "OUTERRORS_TIME_MIN*1000" );
							intfColRow.set ( "MAXCOLUMN", "OUTERRORS_TIME_MAX*1000" );
							intfColRow.set ( "AVGCOLUMN", "OUTERRORS*1000/(DELTATIME)" );
							intfColRow.set ( "UNIT", "packets per sec" );
							break;
						case IN_DISC:
							defRow.set ( "DATASOURCE", getDataSource ( "InterfacePerf" ) );
							intfColRow.set( "MINCOLUMN", "INDISCARDS_TIME_MIN*1000" );
							intfColRow.set ( "MAXCOLUMN", "INDISCARDS_TIME_MAX*1000" );
							intfColRow.set ( "AVGCOLUMN", "INDISCARDS*1000/(DELTATIME)" );
							intfColRow.set ( "UNIT", "packets per sec" );
							break;
						case OUT_DISC:
							defRow.set ( "DATASOURCE", getDataSource ( "InterfacePerf" ) );
							intfColRow.set( "MINCOLUMN", "OUTDISCARDS_TIME_MIN*1000" );
							intfColRow.set ( "MAXCOLUMN", "OUTDISCARDS_TIME_MAX*1000" );
							intfColRow.set ( "AVGCOLUMN", "OUTDISCARDS*1000/(DELTATIME)" );
							intfColRow.set ( "UNIT", "packets per sec" );
							break;
						case TOT_TRAFFIC:
							defRow.set ( "DATASOURCE", getDataSource ( "IntfTraffic" ) );
							// Total traffic uses the same in-octet rate expression for min, max
							// and average.
							intfColRow.set( "MINCOLUMN", "INOCTETS*8*1000/(DELTATIME)" );
							intfColRow.set ( "MAXCOLUMN", "INOCTETS*8*1000/(DELTATIME)" );
							intfColRow.set ( "AVGCOLUMN", "INOCTETS*8*1000/(DELTATIME)" );
							intfColRow.set ( "UNIT", "bps" );
							break;
						default:
							break;
					}
				}
				break;

				default:
				{
					// Any other perfRepType is treated as a graph-based monitor report: the graph
					// ID comes from the form field for that type, and the graph's type name picks
					// the data source.
					Long graphID = getGraphID ( dyForm, perfRepType );
					String graphType = getGraphType ( graphID );
					System.out.println ( " graphType in CreateNewReport " + graphType );
					// Graph types named "multiple" or "multiplenode" use PerfMonitor; every other
					// type uses PerfMonitorNode.
					defRow.set ( "DATASOURCE", getDataSource ( !graphType.equals ( "multiple" ) && !graphType.equals ( "multiplenode" ) ? "PerfMonitorNode" : "PerfMonitor" ) );
					Row monRow = new Row ( "MonitorReport" );
					monRow.set ( "REPORTID", id );
					monRow.set ( "GRAPHID", graphID );
					toWrite.addRow ( monRow );
				}
			  }
			  // Every performance report, whatever its sub-type, gets the report type named
			  // "Health and Performance".
			  defRow.set ( "TYPE", getReportType ( "Health and Performance" ) );
			}
			break;

			case AVAILABILITY:
			{
				System.out.println ( " Availability " );
				int availCategory = Integer.parseInt ( dyForm.get ( "availCategory" ).toString() );
				// Category 17 only sets the Availability data source and writes no
				// AvailabilityReport row; every other category records its number in
				// AvailabilityReport.TYPE before the switch below picks the data source.
				if ( availCategory == 17 )
				{
					defRow.set ( "DATASOURCE", getDataSource ( "Availability" ) );
				}
				else
				{
					Row availRow = new Row ( "AvailabilityReport" );
					availRow.set ( "REPORTID", id );
					availRow.set ( "TYPE", new Integer(availCategory) );
					toWrite.addRow ( availRow );

					switch ( availCategory )
					{
						case 20:
							defRow.set ( "DATASOURCE", getDataSource ( "ChildAvailability" ) );
							break;
						case 23:
							defRow.set ( "DATASOURCE", getDataSource ( "Availability" ) );
							break;
						// A service other than "0" is stored in ServiceAvailabilityReport; with
						// "0" the report covers all services.
						case 24:
						{
							defRow.set ( "DATASOURCE", getDataSource ( "ChildAvailability" ) );
							String service = dyForm.get ( "availSvc" ).toString();
							if ( !service.equals ( Integer.toString ( DEFAULT ) ) )
							{
								Row servAvailRow = new Row ( "ServiceAvailabilityReport" );
								servAvailRow.set ( "REPORTID", id );
								servAvailRow.set ( "SERVICE", service );
								toWrite.addRow ( servAvailRow );
							}
						}
						break;
						case 31:
						{
							defRow.set ( "DATASOURCE", getDataSource ( "NonMOAvailability" ) );
							String service = dyForm.get ( "availSvc" ).toString();
							if ( !service.equals ( Integer.toString ( DEFAULT ) ) )
							{
								Row servAvailRow = new Row ( "ServiceAvailabilityReport" );
								servAvailRow.set ( "REPORTID", id );
								servAvailRow.set ( "SERVICE", service );
								toWrite.addRow ( servAvailRow );
							}
						}
						break;
						// These four categories share the NonMOAvailability source and store a
						// chosen item as the FilteringColumn and FilteringCriteria pair used by
						// the process reports.
						case 32: case 33: case 34: case 35:
						{
							defRow.set ( "DATASOURCE", getDataSource ( "NonMOAvailability" ) );
							String process = dyForm.get ( "availSvc" ).toString();
							if ( !process.equals ( Integer.toString ( DEFAULT ) ) )
							{
								Row filterRow = new Row ( "AddnlReportParams" );
								filterRow.set ( "ID", id );
								filterRow.set ( "KEYCOLUMN", "FilteringColumn" );
								filterRow.set ( "VALUECOLUMN", "DISPLAYNAME" );
								toWrite.addRow ( filterRow );

								filterRow = new Row ( "AddnlReportParams" );
								filterRow.set ( "ID", id );
								filterRow.set ( "KEYCOLUMN", "FilteringCriteria" );
								filterRow.set ( "VALUECOLUMN", process );
								toWrite.addRow ( filterRow );
							}
						}
						break;
						default:
						break;
					}
				}
				defRow.set ( "TYPE", getReportType ( "Availability and Response" ) );
			}
			break;

			//get the TYPE based on the value selected , then add a row in ResponseTimeReport for other than URL
			case RESPONSE:
			{
				System.out.println ( " Response " );
				// Stays null for URL reports, for a service left at "0", and for any respCategory
				// without a case, so those write no ResponseTimeReport row.
				String instance = null;

                int respCategory = Integer.parseInt ( dyForm.get ( "respCategory" ).toString() );
				switch ( respCategory )
				{
					case RESP_DEVICE:
						defRow.set ( "DATASOURCE", getDataSource ( "ResponseTime" ) );
						instance = "Device";
						break;
					case PACKET_LOSS:
						defRow.set ( "DATASOURCE", getDataSource ( "PacketLoss" ) );
						instance = "Packet_Loss";
						break;
					case RESP_URL:
						defRow.set ( "DATASOURCE", getDataSource ( "URLResponseTime" ) );
						break;
					case RESP_SERVICE:
					{
						defRow.set ( "DATASOURCE", getDataSource ( "ResponseTime" ) );
						String service = dyForm.get ( "respSvc" ).toString();
						if ( !service.equals ( Integer.toString ( DEFAULT ) ) )
							instance = service;
					}
				}
				if ( instance != null )
				{
					Row respRow = new Row ( "ResponseTimeReport" );
					respRow.set ( "REPORTID", id );
					respRow.set ( "INSTANCE", instance );
					toWrite.addRow ( respRow );
				}
				defRow.set ( "TYPE", getReportType ( "Availability and Response" ) );
			}
			break;

			//add the selected inventory fields with their levels
			case INVENTORY:
			{
				System.out.println ( " Inventory " );
				// The Integer is unboxed for the switch; a value outside SUMMARY, TABULAR and
				// GROUP_BY still writes the DeviceInventoryDefinition row but no field rows.
				Integer deviceInv = Integer.valueOf ( dyForm.get ( "deviceInv" ).toString() );
				Row invRow = new Row ( "DeviceInventoryDefinition" );
				invRow.set ( "REPORTID", id );
				invRow.set ( "TYPE", deviceInv );
				toWrite.addRow ( invRow );

				switch ( deviceInv )
				{
				  case SUMMARY:
					// Summary reports store each selected column as an ordered field, and group-by
					// reports additionally store the grouping property as the summary field.
					updateFieldParams ( toWrite, id, dyForm );
					break;
				  case TABULAR:
					updateSummaryField ( toWrite, id, dyForm, "summaryProp" );
					break;
                  case GROUP_BY:
                    updateFieldParams ( toWrite, id, dyForm );
					updateSummaryField ( toWrite, id, dyForm, "grpByProp" );
                    break;
				}
				defRow.set ( "DATASOURCE", getDataSource ( "DeviceInventory" ) );
				defRow.set ( "TYPE", getReportType ( "Inventory" ) );
			}
			break;

			default:
                break;
		  }
          // Inventory reports are the only category marked as neither time-based nor range-based,
          // and the only one without default time and range rows.
          if ( reportCategory != INVENTORY )
		  {
              defRow.set ( "TIMEBASED", true );
              defRow.set ( "RANGEBASED", true );
			//default time range
			Row timeRow = new Row ( "ReportDefaultTimePeriod" );
			timeRow.set ( "REPORTID", id );
			timeRow.set ( "TIMEPERIOD", dyForm.get ( "time" ) );
			timeRow.set ( "TIMEWINDOW", dyForm.get ( "timeWindow" ) );
			toWrite.addRow ( timeRow );

			//default range
			Integer range = Integer.valueOf ( dyForm.get ( "show" ).toString() );
			Row rangeRow = new Row ( "ReportDefaultRange" );
			rangeRow.set ( "REPORTID", id );
			rangeRow.set ( "RANGETYPE", range );
			if ( range.intValue() != 0 )//not all
			{
				rangeRow.set ( "RANGEVALUE", Integer.valueOf ( dyForm.get ( "showOnly" ).toString() ) );
			}
			toWrite.addRow ( rangeRow );
		 }
		else
		{
			defRow.set ( "TIMEBASED", false );
			defRow.set ( "RANGEBASED", false );
		}

		//default category
		Long category = Long.valueOf ( dyForm.get ( "category" ).toString() );
		if ( category.longValue() != 0 )//not all
		{
			Row cateRow = new Row ( "ReportDefaultCategory" );
			cateRow.set ( "REPORTID", id );
			cateRow.set ( "CATEGORYID", category );
			toWrite.addRow ( cateRow );
		}

		//default BV
		String bvName = null;
		Long bview = Long.valueOf ( dyForm.get ( "bview" ).toString() );
		// The business view is stored only when its MOID is non-zero and resolves to an MO name;
		// an ID with no name is dropped with nothing said.
		if ( bview.longValue() != 0 && ( bvName = MODBUtil.getInstance().getMONameForId ( bview ) ) != null )//not all
		{
			Row bvRow = new Row ( "ReportDefaultBV" );
			bvRow.set ( "REPORTID", id );
			bvRow.set ( "MOID", bview );
			bvRow.set ( "BVNAME", bvName );
			toWrite.addRow ( bvRow );
		}

		//ReportSite
		if ( NmsUtil.getServerRole() == 1 )
		{
			Long site = Long.valueOf ( dyForm.get ( "site" ).toString() );
			if ( site.longValue() != 0 )//not all
			{
				Row siteRow = new Row ( "ReportSettings" );
				siteRow.set ( "ID", id );
				siteRow.set ( "CUSTOMERID", site );
				toWrite.addRow ( siteRow );
			}
		}

		// All rows gathered above are added in this one call; a failure throws DataAccessException
		// to the caller, while the ReportWidgetID row from the start is already stored.
		DataAccess.add ( toWrite );

		//After adding the report , the UI must display the report with default values . Get the id added.
		request.setAttribute ( "addedID", toWrite.getRow ( "ReportDefinition" ).get ( "ID" ) );

		return mapping.findForward ( "reportHome" );
	}

    /**
     * Inserts an empty ReportWidgetID row and returns the ID found on the row of the DataObject
     * that DataAccess.add returns.
     */
    private Long getReportWidgetID ()
        throws DataAccessException
    {
        DataObject repWidgetDo = new WritableDataObject();
        Row reportWidgetRow = new Row( "ReportWidgetID" );
        repWidgetDo.addRow ( reportWidgetRow );
        repWidgetDo = DataAccess.add ( repWidgetDo );
        reportWidgetRow = repWidgetDo.getFirstRow ( "ReportWidgetID" );

        return ( Long ) reportWidgetRow.get ( "ID" );
    }
    /**
     * selectedColumnsStr holds field keys in display order; each becomes an inventory field whose
     * LEVEL is its position, so ["c_4", "17"] gives level 0 to custom field 4 and level 1 to
     * property 17.
     */
    private void updateFieldParams ( final DataObject toWrite, final Object id, final DynaValidatorForm dyForm )
					    throws DataAccessException
    {
        String[] selectedColumns = ( String[] ) dyForm.get ( "selectedColumnsStr" );
        for ( int i = 0; i < selectedColumns.length; i++ )
        {
            Row fieldRow = new Row ( "InventoryFieldProps" );
            fieldRow.set ( "ID", addInventoryField ( toWrite, id, selectedColumns[i] ) );
            fieldRow.set ( "LEVEL", new Integer ( i ) );
            toWrite.addRow ( fieldRow );
        }
    }

	/**
	 * propKey names the form field holding one field key, "summaryProp" for tabular and
	 * "grpByProp" for group-by reports.
	 */
	private void updateSummaryField ( final DataObject toWrite, final Object id, final DynaValidatorForm dyForm, final String propKey )
					    throws DataAccessException
    {
        Row fieldRow = new Row ( "InventorySummaryField" );
        fieldRow.set ( "ID", addInventoryField ( toWrite, id, dyForm.get ( propKey ).toString() ) );
        toWrite.addRow ( fieldRow );
    }

    /**
     * The ID read from the new InventoryFieldUID row is shared by the field row written here and
     * by the InventoryFieldProps or InventorySummaryField row the caller writes, which ties them
     * together. Keys come from setInventoryFields: "c_12" becomes custom FIELDID 12, while "305"
     * becomes MO PROPID 305. A key that is not numeric after the prefix throws
     * NumberFormatException.
     */
    private Object addInventoryField( final DataObject toWrite, final Object id, String summaryProp )
					    throws DataAccessException
    {
        Row uRow = new Row ( "InventoryFieldUID" );
        toWrite.addRow ( uRow );
        Object uid = uRow.get ( "ID" );

        if ( summaryProp.startsWith ( "c_" ) )//custom properties
        {
            Row custRow = new Row ( "InventoryCustomFields" );
            custRow.set ( "ID", uid );
            custRow.set ( "REPORTID", id );
            custRow.set ( "FIELDID", Integer.valueOf ( summaryProp.substring ( 2 ) ) );
            toWrite.addRow ( custRow );
        }
        else
        {
            Row moRow = new Row ( "InventoryMOFields" );
            moRow.set ( "ID", uid );
            moRow.set ( "REPORTID", id );
            moRow.set ( "PROPID", Long.valueOf ( summaryProp ) );
            toWrite.addRow ( moRow );
        }

        return uid;
     }

	/**
	 * Chooses which form field holds the graph ID, so every perfRepType other than EXCHANGE, MSSQL
	 * and AD reads perfMon.
	 */
	private Long getGraphID ( final DynaValidatorForm dyForm, int perfRepType )
	{
		String fieldStr = null;
		switch ( perfRepType )
		{
			case EXCHANGE:
				fieldStr = "exchangeMon";
				break;
			case MSSQL:
				fieldStr = "mssqlMon";
				break;
			case AD:
				fieldStr = "adMon";
				break;
			default:
				fieldStr = "perfMon";
				break;
		}
		return Long.valueOf ( dyForm.get ( fieldStr ).toString() );
	}

	/**
	 * Returns the ID of the ReportType row whose NAME equals typeName, taken from the first
	 * matching row.
	 */
	private Object getReportType ( final String typeName )
		throws DataAccessException
	{
		return DataAccess.get ( "ReportType", new Criteria ( new Column ( "ReportType", "NAME"), typeName, Criteria.EQUAL ) ).getRow ( "ReportType" ).get ( "ID" );
	}

	/**
	 * Returns the ID of the ReportDataSource row with the given NAME; addReport uses it to turn
	 * fixed names such as "Traffic" into the DATASOURCE value.
	 */
	private Object getDataSource ( final String dataSrcName )
		throws DataAccessException
	{
		return DataAccess.get ( "ReportDataSource", new Criteria ( new Column ( "ReportDataSource", "NAME"), dataSrcName, Criteria.EQUAL ) ).getRow ( "ReportDataSource" ).get ( "ID" );
	}

	/**
	 * Prepares the create form: a free default name, add-on monitor lists, the inventory field
	 * choices, and the category, business view, site and time options, then forwards to
	 * showCreate. The elapsed time is printed to standard output.
	 */
	public ActionForward showAdd ( final ActionMapping mapping, final ActionForm form, final HttpServletRequest request,
	  final HttpServletResponse response)
	{
		//sets the default name and the options for category, time range, business views and sites

		DynaValidatorForm dyForm = (DynaValidatorForm) form;

		long l = System.currentTimeMillis();
		request.setAttribute ( "repName", getDefaultRepName() );
		addAddOnMonitors(request);
		setInventoryFields ( request, dyForm );
		loadDefaultOptions ( request, dyForm );
		System.out.println ( " Total Time "  + (System.currentTimeMillis() - l) );
		return mapping.findForward ( "showCreate" );
	}

	/**
	 * License flags are checked per add-on; their monitor lists are loaded only on a Windows
	 * server with that add-on enabled, while standards and vendors are loaded in every case. Any
	 * exception is printed, and attributes set before it stay in the request.
	 */
	private void addAddOnMonitors (final HttpServletRequest request) {
		boolean isExchangeAddOnEnabled 	= LicenseUtil.getInstance().isAddonEnabled("MSExchangeMonitoring");
    		boolean isMSSQLAddOnEnabled 	= LicenseUtil.getInstance().isAddonEnabled("MSSQLMonitoring");
    		boolean isADAddOnEnabled 	= LicenseUtil.getInstance().isAddonEnabled("ActiveDirectoryMonitoring");

		try {
			request.setAttribute("isWinServer", new Boolean(isWinServer));
			request.setAttribute("isExchangeAddOnEnabled", new Boolean(isExchangeAddOnEnabled));
			request.setAttribute("isMSSQLAddOnEnabled", new Boolean(isMSSQLAddOnEnabled));
    			request.setAttribute("isADAddOnEnabled", new Boolean(isADAddOnEnabled));

		if(isWinServer) {

				if(isExchangeAddOnEnabled) {
					Properties p = ExchangeMonitoringUtil.getAllExchangeModulesAndDispNamesAsProps();
					request.setAttribute("ExchangeModuleDisplayNames", p);
					ArrayList monitors = CustomGraphInfoParser.getInstance().getAllGraphForExchange();
					request.setAttribute("ExchangeGraphInfo", monitors);
				}
			
				if(isMSSQLAddOnEnabled) {
					Properties p = MSSQLMonitoringUtil.getMSSQLModulesAndDispNamesAsProps();
					request.setAttribute("MSSQLModuleDisplayNames", p);
					ArrayList monitors = CustomGraphInfoParser.getInstance().getAllGraphForMSSQL();
					request.setAttribute("MSSQLGraphInfo", monitors);
				}

				if(isADAddOnEnabled) {
					Properties p = ExchangeMonitoringUtil.getADModulesAndDispNamesAsProps(); 
					request.setAttribute("ADModuleDisplayNames", p);
					ArrayList monitors = CustomGraphInfoParser.getInstance().getAllGraphForAD();
					request.setAttribute("ADGraphInfo", monitors);
				}
		}

		ArrayList ar = GraphInfoDBUtil.getInstance().getAllStandards();
		request.setAttribute("Standards", ar);
			ar = GraphInfoDBUtil.getInstance().getAllVendors();
		request.setAttribute("Vendors", ar);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Joins GRAPHTYPE to the GRAPHDETAILS row of the given graph and returns that type's
	 * GRAPHTYPENAME, which addReport compares with "multiple" and "multiplenode".
	 */
	private String getGraphType ( final Object graphID )
		throws DataAccessException
	{
		SelectQuery sqi = new SelectQueryImpl( new Table( "GRAPHTYPE" ) );
		sqi.addSelectColumn( new Column( "GRAPHTYPE", "*" ) );
		sqi.addSelectColumn( new Column( "GRAPHDETAILS", "*" ) );
		sqi.addJoin( new Join( "GRAPHTYPE", "GRAPHDETAILS", new Criteria( new Column( "GRAPHTYPE", "GRAPHTYPEID" ), new Column( "GRAPHDETAILS", "GRAPHTYPEID" ), Criteria.EQUAL ).and ( new Column( "GRAPHDETAILS", "GRAPHID" ), graphID, Criteria.EQUAL ), Join.INNER_JOIN ) );

		return DataAccess.get( sqi ).getRow( "GRAPHTYPE" ).get( "GRAPHTYPENAME" ).toString();
	}

	/**
	 * Offers every inventory field keyed by display name in a TreeMap, so the list is sorted by
	 * name. Custom device fields get values "c_" plus their ID, and MO report properties get their
	 * plain ID, the two formats addInventoryField tells apart.
	 */
	private void setInventoryFields ( final HttpServletRequest request, final DynaValidatorForm dyForm )
	{
		Map toSet = new TreeMap();
		SelectQuery sqi = new SelectQueryImpl ( new Table ( "CustomFieldsDefinition" ) );
		sqi.addSelectColumn ( new Column ( "CustomFieldsDefinition", "*" ) );
		sqi.addSelectColumn ( new Column ( "CustomFieldType", "*" ) );
		sqi.addSelectColumn ( new Column ( "RelationshipTable", "*" ) );
		// Only custom fields whose type is "Device" and that have a RelationshipTable entry are
		// offered.
		sqi.addJoin ( new Join ( "CustomFieldsDefinition", "CustomFieldType", new Criteria ( new Column ( "CustomFieldsDefinition", "OBJECTTYPE" ), new Column ( "CustomFieldType", "TYPEID" ), Criteria.EQUAL ).and ( new Column ( "CustomFieldType", "FIELDTYPE" ), "Device", Criteria.EQUAL ), Join.INNER_JOIN ) );
		sqi.addJoin ( new Join ( "CustomFieldsDefinition", "RelationshipTable", new String[] { "CUSTOMFIELDID" }, new String[] { "CUSTOMFIELDID" }, Join.INNER_JOIN ) );
		try
		{
			Iterator it;
			Row fieldRow = null;
			for ( it =  DataAccess.get ( sqi ).getRows ( "CustomFieldsDefinition" ) ; it.hasNext(); )
			{
				toSet.put ( ( fieldRow = (Row ) it.next() ).get ( "FIELDNAME" ), "c_"+fieldRow.get ( "CUSTOMFIELDID" ) );
			}
			sqi = new SelectQueryImpl ( new Table ( "MOPropsForReport" ) );
			sqi.addSelectColumn ( new Column ( "MOPropsForReport", "*" ) );
			// MO properties are put after custom fields, so when both share a display name the MO
			// property replaces the custom field in the map.
			for ( it =  DataAccess.get ( sqi ).getRows ( "MOPropsForReport" ) ; it.hasNext(); )
			{
				toSet.put ( ( fieldRow = (Row ) it.next() ).get ( "DISPLAYNAME" ), fieldRow.get ( "ID" ) );
			}
		}
		catch ( DataAccessException dae )
		{
			// On a query failure the fields read so far are still offered, and the form lists are
			// set up as usual below.
			dae.printStackTrace();
		}
		request.setAttribute ( "inventoryFields", toSet );
		//nothing is selected yet, so all fields are offered as available for the multi select
		dyForm.set ( "selectedColumns", new ArrayList() );//selected columns array
		dyForm.set ( "selectedDisplay", new ArrayList() );//selected display names
		dyForm.set ( "availableColumns", toSet.values() );//available columns array
		dyForm.set ( "availableDisplay", toSet.keySet() );//available display names
		dyForm.set ( "selectedArray", new String[0] );
	}

	/**
	 * Fills the category, business view and site choices in query order, along with the shared
	 * time and range lists from ReportUtil.
	 */
	private void loadDefaultOptions ( final HttpServletRequest request, final DynaValidatorForm dyForm )
	{
		Map cateMap = new LinkedHashMap();

		try
		{
			Iterator it;
			SelectQuery sqi = new SelectQueryImpl ( new Table ( "CategoryDefinition" ) );
			sqi.addSelectColumn ( new Column ( "CategoryDefinition", "CATEGORYID" ) );
			sqi.addSelectColumn ( new Column ( "CategoryDefinition", "MAPDISPLAY" ) );
			
			try {
			// The exclusion list is a comma-separated set of category names from the UI
			// properties; a failure while reading it is printed and all categories are listed.
			String categoriesToExclude = OpManagerUtil.getInstance().getUIProps().getProperty("_exclude_categories");
			if((categoriesToExclude != null) && (!categoriesToExclude.equals(""))) {
				Criteria c = new Criteria(new Column ( "CategoryDefinition", "CATEGORYNAME"), categoriesToExclude.split(","), Criteria.NOT_IN);
				sqi.setCriteria(c);
			}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
			
			Row cateRow = null;
			for ( it =  DataAccess.get ( sqi ).getRows ( "CategoryDefinition" ) ; it.hasNext(); )
			{
				cateRow = (Row ) it.next();
				// Each MAPDISPLAY value is passed through NmsUtil.GetString before it is shown.
				cateMap.put ( cateRow.get ( "CATEGORYID" ), NmsUtil.GetString( cateRow.get ( "MAPDISPLAY" ).toString() ) );
			}

		}
		catch ( DataAccessException dae )
		{
			dae.printStackTrace();
		}
		request.setAttribute ( "categories", cateMap );

		loadBVs ( request );

		if ( NmsUtil.getServerRole() == 1 )
		{
			loadSites ( request );
		}

		request.setAttribute ( "topList", ReportUtil.topList );
		dyForm.set ( "timeList", ReportUtil.timeList );
		dyForm.set ( "timeListValue", ReportUtil.timeListValue );
		dyForm.set ( "timeWindows", ReportUtil.timeWindows );
		dyForm.set ( "timeWindowsDisplay", ReportUtil.timeWindowsDisplay );
	}

	/**
	 * Maps MOID to display name, which is the MOID that addReport later reads as bview; a query
	 * failure leaves the map empty or partly filled.
	 */
	private void loadBVs ( final HttpServletRequest request )
	{
		Map bvMap = new LinkedHashMap();
			ResultSet rs = null;
		String query = "select MOID,DISPLAYNAME from ManagedObject,ManagedGroupObject where ManagedObject.NAME=ManagedGroupObject.NAME order by DISPLAYNAME";
        try
        {
			// The SP edition lists only groups whose name contains a hyphen, narrowed by the
			// condition CustomerSiteHandler builds from the resources of the request.
			if (IT360Util.isSPEdition) {
				String filterCondn =  " AND "+CustomerSiteHandler.getCondition("GroupTable.MEMBERNAME",  CustomerSiteHandler.filterResourceIds(request));
				query = "SELECT ManagedObject.MOID,ManagedObject.DISPLAYNAME FROM GroupTable, ManagedObject WHERE ManagedObject.NAME=GroupTable.NAME AND GroupTable.NAME like '%-%'"+filterCondn+" ORDER BY ManagedObject.DISPLAYNAME";
			}
            rs = NmsUtil.relapi.query ( query );
            while ( rs.next() )
            {
                bvMap.put ( rs.getObject ( 1 ), rs.getString ( 2 ) );
            }
      }
	    catch ( Exception e )
	    {
	        e.printStackTrace();
	    }
			finally {
				if (rs != null) {
					try {
						rs.close();
					} catch (Exception se){
					}
				}
			}


		request.setAttribute ( "bviews", bvMap );
	}

	/**
	 * Maps CUSTOMERID to CUSTOMERNAME, ordered by name, for the site choice of the create form.
	 */
	private void loadSites ( final HttpServletRequest request )
	{
	    Map siteMap = new LinkedHashMap();
	    ResultSet rs=null;
	    try
	    {
	        rs = NmsUtil.relapi.query ( "select CUSTOMERID,CUSTOMERNAME from CustomerInfo order by CUSTOMERNAME" );
	        while ( rs.next() )
	        {
	            siteMap.put ( rs.getObject ( 1 ), rs.getString( 2 ) );
	        }
	    }
	    catch ( Exception e )
	    {
	        e.printStackTrace();
	    }
				finally {
					if (rs != null) {
						try {
							rs.close();
						} catch (Exception se){
						}
					}
				}
	

	   request.setAttribute ( "sites", siteMap );
	}

	/**
	 * Returns the localized untitled name alone when no report name starts with it. Otherwise it
	 * counts those names and tries that count plus one as a suffix, and while the name exists it
	 * moves to count*2+1, at most seven times. For example, with 3 matches it tries suffix 4, then
	 * 9, then 19.
	 */
	public static String getDefaultRepName ()
	{
		int count = 0;
		ResultSet rs= null;
		String untitledRep = NmsUtil.GetString("webclient.reports.untitled");
		try
		{
			rs = NmsUtil.relapi.query ( "select count(ID) from ReportDefinition where NAME like '"+untitledRep+"%'" );
			if ( rs.next() )
			{
				count = rs.getInt ( 1 );
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception se){
				}
			}
		}

		// The post-increment compares the count before adding one, so the first suffix tried is
		// one more than the number of matches.
		if ( count++ == 0 ) {
			return untitledRep;
		}
		int i=0;
		while ( isReportPresent ( untitledRep+count ) && i++ < 7 )
		{
			count = (count*2)+1;
		}

		return (untitledRep+count);
	}

	/**
	 * Validates a proposed name for the form: an empty or blank name and an existing name each get
	 * a localized message, and a free name gets the text "true".
	 */
	public ActionForward checkReport ( final ActionMapping mapping, final ActionForm form, final HttpServletRequest request,
	  final HttpServletResponse response)
	{
		String reportName = request.getParameter ( "reportName" );
		if ( reportName == null || ( reportName=reportName.trim() ).equals ( "" ) )
		{
			return sendResponse ( response, NmsUtil.GetString("webclient.reports.cannot.empty") );
		}

		if ( isReportPresent ( reportName ) )
		{
			return sendResponse ( response, NmsUtil.GetString("webclient.reports.name.exists") );
		}

		return sendResponse ( response, "true" );
	}

	/**
	 * Writes the text as the whole UTF-8 response and returns null, so Struts does not forward
	 * after it.
	 */
	private ActionForward sendResponse ( final HttpServletResponse response, final String responseTxt )
	{
		try
		{
			response.setContentType("text/html; charset=utf-8");
			PrintWriter out=response.getWriter();
			out.println ( responseTxt );
			out.flush();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Creates a report from the one whose ID is in originalID. Type, data source and the time and
	 * range flags come from the original, while name, description and the default settings come
	 * from the form. Rows specific to the data source are copied by its DataSourceHandler. The
	 * browser is then sent to GenerateReports for the new ID.
	 */
	public ActionForward copyAs ( final ActionMapping mapping, final ActionForm form, final HttpServletRequest request,
	  final HttpServletResponse response) throws DataAccessException, ReportException
	{
		DynaValidatorForm dyForm = (DynaValidatorForm) form;

		Long originalID = new Long ( request.getParameter ( "originalID" ) );

		// The original is read with its additional criteria and extra parameters in one joined
		// query, so all three can be copied below.
		DataObject origDO = getBaseDetails ( originalID );
		Row origRow = origDO.getRow ( "ReportDefinition" );

		response.setContentType("text/html; charset=utf-8");

		DataObject toWrite = new WritableDataObject();

		//create the ReportDefinition
        Long repWidgetId = null;
        try
        {
            repWidgetId = getReportWidgetID();
        }
        catch ( DataAccessException dae )
        {
            System.out.println ( "Exception while getting ReportWidgetID:"+dae );
            dae.printStackTrace();
            throw dae;
        }
        Row defRow = new Row ( "ReportDefinition" );
        defRow.set ( "ID", repWidgetId );

		defRow.set ( "NAME", (String)dyForm.get ( "repName" ) );
		defRow.set ( "DESCRIPTION", dyForm.get ( "description" ) );
		defRow.set ( "TYPE", origRow.get ( "TYPE" ) );
		defRow.set ( "DATASOURCE", origRow.get ( "DATASOURCE" ) );
		defRow.set ( "TIMEBASED", origRow.get ( "TIMEBASED" ) );
		defRow.set ( "RANGEBASED", origRow.get ( "RANGEBASED" ) );
		toWrite.addRow ( defRow );
		Object id = defRow.get ( "ID" );

		//create the CustomReport
		Row customRow = new Row ( "CustomReport" );
		if(IT360Util.isSPEdition) {
			associateCustomerForCustomReport(id);
		}
		customRow.set ( "ID", id );
		toWrite.addRow ( customRow );

		// The data source of the original decides which type-specific rows, such as process or
		// interface columns, are copied into toWrite under the new ID.
		DataSourceHandler.getInstance().getDataSource ( origRow.get ( "DATASOURCE" ) ).copyAs ( originalID, id, toWrite );

		Row origACRow = origDO.getRow ( "ReportAdditionalCriteria", origRow );
		if ( origACRow != null )
		{
			Row acRow = new Row ( "ReportAdditionalCriteria" );
			acRow.set ( "REPORTID", id );
			acRow.set ( "CRITERIABLOCK", origACRow.get ( "CRITERIABLOCK" ) );
			toWrite.addRow ( acRow );
		}

		for ( Iterator origIte = origDO.getRows ( "AddnlReportParams", origRow ) ; origIte.hasNext(); )
		{
			Row origAddnlRow = (Row)origIte.next();
			if ( origAddnlRow != null )
			{
				Row addCritRow = new Row ( "AddnlReportParams" );
				addCritRow.set ( "ID", id );
				addCritRow.set ( "KEYCOLUMN", origAddnlRow.get ( "KEYCOLUMN" ) );
				addCritRow.set ( "VALUECOLUMN", origAddnlRow.get ( "VALUECOLUMN" ) );
				toWrite.addRow ( addCritRow );
			}
		}

		//default category
		String category = dyForm.get ( "category" ).toString();
		if ( !category.equals ( Integer.toString ( DEFAULT ) ) )//not all
		{
			Row cateRow = new Row ( "ReportDefaultCategory" );
			cateRow.set ( "REPORTID", id );
			cateRow.set ( "CATEGORYID", CategoryHandler.getInstance().getCategoryID ( category ) );
			toWrite.addRow ( cateRow );
		}

		//default BV
		String bvName = dyForm.get ( "bview" ).toString();
		if ( !bvName.equals ( "All" ) )//not all
		{
			Row bvRow = new Row ( "ReportDefaultBV" );
			bvRow.set ( "REPORTID", id );
			bvRow.set ( "MOID", MODBUtil.getInstance().getIdForMOName ( bvName ) );
			bvRow.set ( "BVNAME", bvName );
			toWrite.addRow ( bvRow );
		}

		//ReportSite
		if ( NmsUtil.getServerRole() == 1 )
		{
			Long site = Long.valueOf ( dyForm.get ( "site" ).toString() );
			if ( site.longValue() != 0 )//not all
			{
				Row siteRow = new Row ( "ReportSettings" );
				siteRow.set ( "ID", id );
				siteRow.set ( "CUSTOMERID", site );
				toWrite.addRow ( siteRow );
			}
		}

		//default time range
		if ( ((Boolean) defRow.get ( "TIMEBASED" )).booleanValue() )
		{
			Row timeRow = new Row ( "ReportDefaultTimePeriod" );
			timeRow.set ( "REPORTID", id );
			timeRow.set ( "TIMEPERIOD", dyForm.get ( "time" ) );
			timeRow.set ( "TIMEWINDOW", dyForm.get ( "timeWindow" ) );
			toWrite.addRow ( timeRow );
		}

		//default range
		if ( ((Boolean) defRow.get ( "RANGEBASED" )).booleanValue() )
		{
			Integer range = Integer.valueOf ( dyForm.get ( "show" ).toString() );
			Row rangeRow = new Row ( "ReportDefaultRange" );
			rangeRow.set ( "REPORTID", id );
			rangeRow.set ( "RANGETYPE", range );
			if ( range.intValue() != 0 )//not all
			{
				rangeRow.set ( "RANGEVALUE", Integer.valueOf ( dyForm.get ( "showOnly" ).toString() ) );
			}
			toWrite.addRow ( rangeRow );
		}

		DataAccess.add ( toWrite );

		request.setAttribute ( "message", NmsUtil.GetString("webclient.reports.create.success") );
		return new ActionForward ( "/GenerateReports.do?firstTime=true&reportID="+toWrite.getRow ( "ReportDefinition" ).get ( "ID" ) );
	}

	/**
	 * Left joins keep the ReportDefinition row when the report has no additional criteria or
	 * parameters, so the related rows may be missing.
	 */
	private DataObject getBaseDetails ( final Long originalID )
		throws DataAccessException
	{
		SelectQuery sq = new SelectQueryImpl ( new Table ( "ReportDefinition" ) );
		sq.addSelectColumn ( new Column ( "ReportDefinition", "*" ) );
		sq.addSelectColumn ( new Column ( "ReportAdditionalCriteria", "*" ) );
		sq.addSelectColumn ( new Column ( "AddnlReportParams", "*" ) );
		sq.addJoin ( new Join ( "ReportDefinition", "ReportAdditionalCriteria", new String [] { "ID" }, new String[] {"REPORTID" }, Join.LEFT_JOIN ) );
		sq.addJoin ( new Join ( "ReportDefinition", "AddnlReportParams", new String [] { "ID" }, new String[] {"ID" }, Join.LEFT_JOIN ) );
		sq.setCriteria ( new Criteria ( new Column ( "ReportDefinition", "ID" ), originalID, Criteria.EQUAL ) );
		return DataAccess.get ( sq );
	}

	private void dump ( final DynaValidatorForm dyForm )
	{
		System.out.println ( " repName " + dyForm.get ( "repName" ) );
		System.out.println ( " description " + dyForm.get ( "description" ) );
		System.out.println ( " category " + dyForm.get ( "category" ) );
		System.out.println ( " bview " + dyForm.get ( "bview" ) );
		System.out.println ( " show " + dyForm.get ( "show" ) );
		System.out.println ( " showOnly " + dyForm.get ( "showOnly" ) );
		System.out.println ( " time " + dyForm.get ( "time" ) );
		System.out.println ( " timeWindow " + dyForm.get ( "timeWindow" ) );
	}

	/**
	 * With isFavRep "true" only the session user's favourite entry for the report is removed;
	 * otherwise the report definition is deleted, and in the SP edition its customer mapping too.
	 * Only a DataAccessException turns the XML status into failure.
	 */
	public ActionForward deleteReport ( final ActionMapping mapping, final ActionForm form, final HttpServletRequest request,
			  		    final HttpServletResponse response)
	{
		String isFavRep = request.getParameter("isFavRep");
		String repID = request.getParameter("repID");
		String status = "success";
		try
		{
			if ("true".equals(isFavRep)) {
				String userId = (String)request.getSession().getAttribute("userId");
				DataAccess.delete(new Criteria(new Column("MyFavouriteReports", "USERID"), new Long(userId), Criteria.EQUAL).and(new Column("MyFavouriteReports", "ID"), new Long(repID), Criteria.EQUAL));
			} else {
				DataAccess.delete(new Criteria(new Column("ReportDefinition", "ID"), new Long(repID), Criteria.EQUAL));
			}
			  	 if(IT360Util.isSPEdition && !"true".equals(isFavRep)){
			 			deleteCustomReportId(new Long(request.getParameter("repID")));
			  	 }
		}
		catch(DataAccessException dae)
		{
			dae.printStackTrace();
			status = "failure";
		}
		try
		{
			response.setContentType("text/xml; charset=utf-8");
			PrintWriter out=response.getWriter();
			out.println("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
			out.println("<response><status>"+status+"</status></response>");
			out.flush();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Answers with an XML list of graphs for the vendor or standard named by venID, built by
	 * appendGraphs inside one response element.
	 */
	public ActionForward getMonitors ( final ActionMapping mapping, final ActionForm form, final HttpServletRequest request,
	  final HttpServletResponse response)
	{
		try
		{
			response.setContentType("text/xml;charset=UTF-8");
			PrintWriter out=response.getWriter();
			out.println("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
			out.println("<response>");

			appendGraphs ( request, out );

			out.println("</response>");
			out.flush();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * venID is "v_" or "s_" followed by a numeric ID; any other prefix returns without output,
	 * leaving an empty response element. Each graph is written with its ID and localized display
	 * name.
	 */
	private void appendGraphs ( final HttpServletRequest request, final PrintWriter out )
	{
		try
		{
			Iterator it;
			String venID = request.getParameter ( "venID" );
			Row gRow = null;
			DataObject graphs = null;
			if ( venID.startsWith ( "v_" ) )
			{
				 graphs = getVendorMonitors ( new Long ( venID.substring ( 2 ) ) );
			}
			else if ( venID.startsWith ( "s_" ) )
			{
				 graphs = getStdMonitors ( new Long ( venID.substring ( 2 ) ) );
			}
			else
			{
				return;
			}
			for( it = graphs.getRows ( "GRAPHDETAILS" ); it.hasNext(); )
			{
				gRow = (Row)it.next();
				out.println("<graph>");
				out.print("<id>");
				out.print ( gRow.get ( "GRAPHID" ) );
				out.println("</id>");
				out.print("<name>");
				out.print( NmsUtil.GetString( gRow.get ( "DISPLAYNAME" ).toString() ) );
				out.println("</name>");
				out.println("</graph>");
			}
		}
		catch( DataAccessException dae )
		{
			dae.printStackTrace();
		}
	}

	/**
	 * Returns the graphs linked to the vendor, sorted by DISPLAYNAME ascending.
	 */
	private DataObject getVendorMonitors ( final Long vendorID )
		throws DataAccessException
	{
		SelectQuery sq = new SelectQueryImpl ( new Table ( "GRAPHDETAILS" ) );
		sq.addSelectColumn ( new Column ( "GRAPHDETAILS", "GRAPHID" ) );
		sq.addSelectColumn ( new Column ( "GRAPHDETAILS", "DISPLAYNAME" ) );
		sq.addSelectColumn ( new Column ( "VENDORGRAPHDETAILS", "*" ) );
		sq.addJoin ( new Join ( "GRAPHDETAILS", "VENDORGRAPHDETAILS", new String[] { "GRAPHID" }, new String[] { "GRAPHID" }, Join.INNER_JOIN ) );
		sq.setCriteria ( new Criteria ( new Column ( "VENDORGRAPHDETAILS", "VENDORID" ), vendorID, Criteria.EQUAL ) );
		sq.addSortColumn ( new SortColumn ( "GRAPHDETAILS", "DISPLAYNAME", true ) );
		return DataAccess.get ( sq );
	}

	/**
	 * Same query as getVendorMonitors, joined through STANDARDGRAPHDETAILS to the given standard.
	 */
	private DataObject getStdMonitors ( final Long stdID )
		throws DataAccessException
	{
		SelectQuery sq = new SelectQueryImpl ( new Table ( "GRAPHDETAILS" ) );
		sq.addSelectColumn ( new Column ( "GRAPHDETAILS", "GRAPHID" ) );
		sq.addSelectColumn ( new Column ( "GRAPHDETAILS", "DISPLAYNAME" ) );
		sq.addSelectColumn ( new Column ( "STANDARDGRAPHDETAILS", "*" ) );
		sq.addJoin ( new Join ( "GRAPHDETAILS", "STANDARDGRAPHDETAILS", new String[] { "GRAPHID" }, new String[] { "GRAPHID" }, Join.INNER_JOIN ) );
		sq.setCriteria ( new Criteria ( new Column ( "STANDARDGRAPHDETAILS", "STANDARDID" ), stdID, Criteria.EQUAL ) );
		sq.addSortColumn ( new SortColumn ( "GRAPHDETAILS", "DISPLAYNAME", true ) );
		return DataAccess.get ( sq );
	}

	/**
	 * Returns true when a ReportDefinition row has this NAME; a query failure is printed and
	 * reported as false.
	 */
	private static boolean isReportPresent ( final String reportName )
	{
		try
		{
			return !DataAccess.get ( "ReportDefinition", new Criteria ( new Column ( "ReportDefinition", "NAME" ), reportName, Criteria.EQUAL, false ) ).isEmpty();
		}
		catch ( DataAccessException dae )
		{
			dae.printStackTrace();
		}
		return false;
	}
	/**
	 * Writes the "0" all-services entry first and then one entry per ServicesDefinition row, keyed
	 * by SERVICENAME with DISPLAYNAME as its text.
	 */
	private void setAllServices(DataObject serviceDO,PrintWriter out)throws Exception{
		out.println("<List><key>0</key>");
		out.println("<value>"+NmsUtil.GetString("webclient.reports.createreport.allservices")+"</value></List>");

		for(Iterator itr=serviceDO.getRows("ServicesDefinition");itr.hasNext();){
			Row serviceRow=(Row)itr.next();
			out.println("<List><key>"+serviceRow.get("SERVICENAME").toString()+"</key>");
			out.println("<value>"+serviceRow.get("DISPLAYNAME").toString()+"</value></List>");

		}
	}
	/**
	 * Keys and shown values are the same service names, in the TreeSet's sorted order.
	 */
	private void setAllServiceMonitors(TreeSet services,PrintWriter out){
		out.println("<List><key>0</key>");
		out.println("<value>"+NmsUtil.GetString("webclient.reports.createreport.allservices")+"</value></List>");

		for(Iterator itr=services.iterator();itr.hasNext();){
			String service=(String)itr.next();
			out.println("<List><key>"+service+"</key>");
			out.println("<value>"+service+"</value></List>");

		}
	}
	private void setAllNTservices(PrintWriter out){
		Vector ntServices = NTServicesDBUtil.getInstance().getAllServices();
		out.println("<List><key>0</key>");
		out.println("<value>"+NmsUtil.GetString("webclient.reports.createreport.allservices")+"</value></List>");

		for(Iterator itr= ntServices.iterator();itr.hasNext();){
			String ntService = (String)itr.next();
			out.println("<List><key>"+ntService+"</key>");
			out.println("<value>"+ntService+"</value></List>");

		}
	}
	/**
	 * The all-processes entry alone carries mouseovertext; each process display name from
	 * ProcessMonitorDBUtil is used as both key and value.
	 */
	private void setAllProcesses(PrintWriter out)throws Exception{
		Map procMap=ProcessMonitorDBUtil.getInstance().getProcessDispNameMap();
		String dispName;
		out.println("<List><key>0</key>");
		out.println("<value>"+NmsUtil.GetString("webclient.reports.createreport.allprocesses")+"</value>");
		out.println("<mouseovertext>"+NmsUtil.GetString("webclient.reports.createreport.allprocesses")+"</mouseovertext></List>");
		for(Iterator itr=procMap.keySet().iterator();itr.hasNext();){
			dispName=(String)itr.next();
			out.println("<List><key>"+dispName+"</key>");
			out.println("<value>"+dispName+"</value></List>");
		}
	}
	/**
	 * The type values 24 and 31 to 35 match the availability categories in addReport that read
	 * availSvc, and 4 equals RESP_SERVICE; any other type gives an empty response element.
	 */
	public ActionForward getDefaultServices(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
		DataObject serviceDO = null;
		ServicesUtil util = null;
		int repType = Integer.parseInt(request.getParameter("type"));
		try{
		response.setContentType("text/xml; charset=utf-8");
		PrintWriter out=response.getWriter();
		out.println("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		out.println("<response>");
		switch(repType){
			case 31:
				setAllNTservices(out);
				break;
			case 32:
				serviceDO = MSSQLMonitoringUtil.getAllMSSQLServiceDefinitions();
				setAllServices(serviceDO,out);
			break;

			case 33:
				serviceDO = ConfigureExchangeMonitors.getAllExchangeServiceDefinitions();
				setAllServices(serviceDO,out);
			break;

			case 34:
				serviceDO = ConfigureExchangeMonitors.getAllADServiceDefinitions();
				setAllServices(serviceDO,out);
			break;

			case 35:
				setAllProcesses(out);
				break;
			case 24:
			case 4:
				util = ServicesUtil.getInstance();
				Map svcMap = util.getServiceDetails();
				// Copying the keys into a TreeSet sorts the service names before they are written.
				TreeSet<String> treeSet = new TreeSet<>(svcMap.keySet());
				setAllServiceMonitors(treeSet,out);
				break;
			default:
				break;
		}
		out.println("</response>");
		out.flush();
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Always answers with the process list, the same one that type 35 of getDefaultServices
	 * returns.
	 */
	public ActionForward getSelectedPerfMonitors(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
		try{
		response.setContentType("text/xml; charset=utf-8");
		PrintWriter out=response.getWriter();
		out.println("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		out.println("<response>");
		setAllProcesses(out);
		out.println("</response>");
		out.flush();
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Stores the report ID with the customer and site from the CustomerSiteHandler properties,
	 * using "0" as the site when siteId is absent. Errors are printed and do not stop the report
	 * from being created.
	 */
	private void associateCustomerForCustomReport(Object id){
		try{
			Properties csProps = CustomerSiteHandler.getCSProperties();
			String siteId = csProps.getProperty("siteId");
			String custId = csProps.getProperty("custId");
			String mappingQuery;
			if(siteId!=null){
				mappingQuery = "insert into CUSTOMREPORT_SITE_MAPPING (CUSTOMREPORTID,CUSTID,SITEID) values ('"+id+"','"+custId+"','"+siteId+"')";
			}
			else{
				mappingQuery = "insert into CUSTOMREPORT_SITE_MAPPING (CUSTOMREPORTID,CUSTID,SITEID) values ('"+id+"','"+custId+"','0')";
			}
			CustomerSiteHandler.executeQuery(mappingQuery);
			}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Removes the customer and site mapping for the report ID; deleteReport calls it only in the
	 * SP edition and only for non-favourite deletes.
	 */
	private void deleteCustomReportId(Long id){
		try{
			String deleteQuery = "delete from CUSTOMREPORT_SITE_MAPPING where CUSTOMREPORTID='"+id+"'";
			CustomerSiteHandler.executeQuery(deleteQuery);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
