// Stand-in for the monitoring server's device inventory data source: the devices' fields as a table, or counted by one field.
package com.adventnet.me.opmanager.server.reports;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import com.adventnet.nms.util.NmsUtil;

public class DeviceInventory extends DBDataSource
{
	private static final int TABULAR = 1;
	private static final int SUMMARY = 2;

	protected String[] definitionTables()
	{
		return new String[]{"DeviceInventoryDefinition"};
	}

	public void copyAs(Long originalID, Object newID, com.adventnet.persistence.DataObject toWrite) throws com.adventnet.persistence.DataAccessException, ReportException
	{
		super.copyAs(originalID, newID, toWrite);
		try
		{
			List fields = new ArrayList(fields(originalID, "InventoryFieldProps"));
			fields.addAll(fields(originalID, "InventorySummaryField"));
			for(Iterator it = fields.iterator(); it.hasNext();)
			{
				String[] f = (String[])it.next();
				com.adventnet.persistence.Row uid = new com.adventnet.persistence.Row("InventoryFieldUID");
				toWrite.addRow(uid);
				com.adventnet.persistence.Row field = new com.adventnet.persistence.Row(f[4]);
				field.set("ID", uid.get("ID"));
				if(f[4].equals("InventoryFieldProps"))
				{
					field.set("LEVEL", Integer.valueOf(f[3]));
				}
				toWrite.addRow(field);
				com.adventnet.persistence.Row source = new com.adventnet.persistence.Row(f[0].startsWith("c_") ? "InventoryCustomFields" : "InventoryMOFields");
				source.set("ID", uid.get("ID"));
				source.set("REPORTID", newID);
				source.set(f[0].startsWith("c_") ? "FIELDID" : "PROPID", f[0].startsWith("c_") ? (Object)Integer.valueOf(f[0].substring(2)) : (Object)Long.valueOf(f[0]));
				toWrite.addRow(source);
			}
		}
		catch(SQLException e)
		{
			throw new ReportException(e);
		}
	}

	/** The report's fields of one kind, in order: each {code, display name, device column or null, level, kind}. */
	private static List fields(Long reportID, String kind) throws SQLException
	{
		boolean tabular = kind.equals("InventoryFieldProps");
		List args = new ArrayList();
		args.add(reportID);
		args.add(reportID);
		String sql = "SELECT 'c_' || InventoryCustomFields.FIELDID, CustomFieldsDefinition.FIELDNAME, NULL, " + (tabular ? "K.LEVEL" : "0")
			+ " FROM " + kind + " K JOIN InventoryCustomFields ON InventoryCustomFields.ID = K.ID"
			+ " JOIN CustomFieldsDefinition ON CustomFieldsDefinition.CUSTOMFIELDID = InventoryCustomFields.FIELDID WHERE InventoryCustomFields.REPORTID = ?"
			+ " UNION ALL SELECT CAST(InventoryMOFields.PROPID AS VARCHAR), MOPropsForReport.DISPLAYNAME, MOPropsForReport.PROPNAME, " + (tabular ? "K.LEVEL" : "0")
			+ " FROM " + kind + " K JOIN InventoryMOFields ON InventoryMOFields.ID = K.ID"
			+ " JOIN MOPropsForReport ON MOPropsForReport.ID = InventoryMOFields.PROPID WHERE InventoryMOFields.REPORTID = ? ORDER BY 4";
		List fields = new ArrayList();
		for(Iterator it = query(sql, args).iterator(); it.hasNext();)
		{
			Object[] r = (Object[])it.next();
			fields.add(new String[]{(String)r[0], (String)r[1], (String)r[2], String.valueOf(r[3]), kind});
		}
		return fields;
	}

	/** Every device of the report's category and business view with the value of each field. */
	private static Map devices(ReportParams params, List fields) throws SQLException
	{
		StringBuffer select = new StringBuffer("SELECT NAME");
		for(Iterator f = fields.iterator(); f.hasNext();)
		{
			String[] field = (String[])f.next();
			select.append(", ").append(field[2] != null ? "ManagedObject." + field[2] : "(SELECT MAX(FIELDVALUE) FROM RelationshipTable WHERE RelationshipTable.NAME = ManagedObject.NAME AND CUSTOMFIELDID = ?)");
		}
		List args = new ArrayList();
		for(Iterator f = fields.iterator(); f.hasNext();)
		{
			String[] field = (String[])f.next();
			if(field[2] == null)
			{
				args.add(Long.valueOf(field[0].substring(2)));
			}
		}
		select.append(" FROM ManagedObject WHERE").append(deviceFilter(params, args)).append(" ORDER BY DISPLAYNAME");
		Map devices = new LinkedHashMap();
		for(Iterator it = query(select.toString(), args).iterator(); it.hasNext();)
		{
			Object[] r = (Object[])it.next();
			Map values = new LinkedHashMap();
			for(int i = 0; i < fields.size(); i++)
			{
				values.put(((String[])fields.get(i))[0], r[i + 1] == null ? "" : r[i + 1].toString());
			}
			devices.put(r[0], values);
		}
		return devices;
	}

	public ReportResponse generateReport(ReportParams params) throws DataNotFoundException
	{
		try
		{
			Object type = definitionValue("DeviceInventoryDefinition", "TYPE", params.reportID);
			int kind = type == null ? TABULAR : ((Number)type).intValue();
			List columns = fields(params.reportID, "InventoryFieldProps");
			List summary = fields(params.reportID, "InventorySummaryField");
			String detailsBy = parameter(params, "detailsBy", null);
			if(columns.isEmpty())
			{
				columns = new ArrayList();
				columns.add(new String[]{"DISPLAYNAME", NmsUtil.GetString("webclient.reports.tags.DeviceName"), "DISPLAYNAME", "0", "InventoryFieldProps"});
			}
			List all = new ArrayList(columns);
			all.addAll(summary);
			Map devices = devices(params, all);
			ReportResponse resp = new ReportResponse();
			resp.pageHeader = params.name;
			resp.title = params.name;
			if(kind == SUMMARY && detailsBy == null && !summary.isEmpty())
			{
				String code = ((String[])summary.get(0))[0];
				Map counts = new TreeMap();
				for(Iterator it = devices.values().iterator(); it.hasNext();)
				{
					String value = (String)((Map)it.next()).get(code);
					Integer n = (Integer)counts.get(value);
					counts.put(value, Integer.valueOf(n == null ? 1 : n.intValue() + 1));
				}
				Vector rows = new Vector();
				for(Iterator it = counts.entrySet().iterator(); it.hasNext();)
				{
					Map.Entry entry = (Map.Entry)it.next();
					Vector row = new Vector();
					row.add(entry.getKey());
					row.add(entry.getKey());
					row.add(entry.getValue().toString());
					rows.add(row);
				}
				Vector headers = new Vector();
				headers.add(((String[])summary.get(0))[1]);
				headers.add(NmsUtil.GetString("webclient.reports.inventory.devicecount"));
				resp.headers = headers;
				resp.reportData = rows;
				resp.additionalRespData.put("SKIPCOLUMNS", Collections.singletonList(Integer.valueOf(1)));
				resp.pageDef = "deviceSummary";
				return resp;
			}
			String group = summary.isEmpty() ? null : ((String[])summary.get(0))[0];
			Vector headers = new Vector();
			for(Iterator it = columns.iterator(); it.hasNext();)
			{
				headers.add(((String[])it.next())[1]);
			}
			List rows = new ArrayList();
			for(Iterator it = devices.values().iterator(); it.hasNext();)
			{
				Map values = (Map)it.next();
				if(detailsBy != null && group != null && !detailsBy.equals(values.get(group)))
				{
					continue;
				}
				Vector row = new Vector();
				for(Iterator f = columns.iterator(); f.hasNext();)
				{
					row.add(values.get(((String[])f.next())[0]));
				}
				rows.add(row);
			}
			resp.headers = headers;
			resp.reportData = page(params, rows, resp);
			resp.pageDef = "inventoryList";
			return resp;
		}
		catch(SQLException e)
		{
			throw new DataNotFoundException(e);
		}
	}
}
