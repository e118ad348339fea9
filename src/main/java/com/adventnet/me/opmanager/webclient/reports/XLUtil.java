/*
 * Builds Excel .xls files with Apache POI HSSF from report data. createXLFile writes a merged
 * title and subtitle, a styled header row and one row per data Vector. createXLSFile converts a
 * ReportResponse and a header map into that Vector form, dropping the indices set through
 * setSkipColumns and setSkipTableHeader, and then delegates to createXLFile. createDiskUsageXLFile
 * writes a fixed six-column layout from one of two input shapes, chosen by the title. Cell styles
 * are cached in cellStyles for as long as the instance lives, and getColumnsForReports maps a
 * report group name to column labels.
 */
package com.adventnet.me.opmanager.webclient.reports;

import com.adventnet.me.opmanager.server.reports.ReportResponse;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.hssf.util.Region;

public class XLUtil 
{
	/**
	 * Zero-based data column indices, held as Integer, that createXLSFile leaves out of each row;
	 * they must match the skipped header positions, or cells shift under the wrong header.
	 */
	private List skipColumns = new ArrayList();
	/**
	 * Zero-based header indices, held as Integer, that createXLSFile leaves out of the column
	 * names.
	 */
	private List skipTableHeader = new ArrayList();
	/**
	 * Maps a [workbook, alignment, bold, font colour] list to its HSSFCellStyle; createCell fills
	 * it, and its entries keep their workbooks reachable while this object lives.
	 */
	private Map cellStyles = new HashMap();

	/**
	 * Element 0 of dataVec is skipped as the header row. Each later element must be a Vector of
	 * Strings with at least columnNames.length entries; otherwise the cast or index throws, is
	 * printed, and the workbook is never written, leaving the opened file empty.
	 */
	public void createXLFile(Vector dataVec, String fileName, String[] columnNames, String title, String subTitle)
	{
		FileOutputStream fileOut = null;
		try
		{
			System.out.println("Data Vector:"+dataVec);
			// Returns before the stream is opened, so no file is created for empty input.
			if((dataVec == null) || dataVec.isEmpty())
			{
				return;
			}	
			int hdrLen = columnNames.length;
			HSSFWorkbook wb = new HSSFWorkbook();
			fileOut = new FileOutputStream(fileName);     
			HSSFSheet sheet1 = wb.createSheet("OpManagerReport");     
			sheet1.setDefaultColumnWidth((short)20);
			String repHdr = title;
			int n1 = title.indexOf("${top}");
			int n2 = title.indexOf("${time}");
			// Both markers must be present: the text runs from 7 past ${top} to 2 before ${time},
			// e.g. "${top} CPU, ${time}" has n1=0 and n2=12, giving substring(7,10) = "CPU". With
			// only one marker the whole title is used.
			if(n1 != -1 && n2!= -1)
			{
                repHdr = title.substring(n1+7,n2-2);
			}
			System.out.println("Title:"+repHdr);
			HSSFRow row1 = sheet1.createRow(0); 
			createCell(wb,row1,(short)0,HSSFCellStyle.ALIGN_CENTER,repHdr,true,HSSFColor.ORANGE.index);
			HSSFRow row2 = sheet1.createRow(1); 
			createCell(wb, row2,(short)0,HSSFCellStyle.ALIGN_CENTER,subTitle,true,HSSFColor.ORANGE.index);
			// Rows 0 and 1 are merged across every header column so the title and subtitle span
			// the table; row 2 stays empty and the header goes on row 3.
			Region reg1 = new Region(0, (short)0, 0, (short)(hdrLen-1));
			Region reg2 = new Region(1, (short)0, 1, (short)(hdrLen-1));	
			sheet1.addMergedRegion(reg1);	
			sheet1.addMergedRegion(reg2);
			int len = dataVec.size();
			System.out.println("column names:"+columnNames);
			int rowNum = 3;
			HSSFRow row = sheet1.createRow((short)rowNum++);
			for(int i=0;i<hdrLen;i++)
			{
				String hdr = columnNames[i];	
				createHeaderCell(wb,row,(short)i,HSSFCellStyle.ALIGN_CENTER,hdr,true,HSSFColor.PALE_BLUE.index,HSSFColor.DARK_BLUE.index);
			}	
			// Starts at 1 because element 0 is the header row, already written from columnNames.
			for(int i=1;i<len;i++)
			{
				Vector rowVec = (Vector) dataVec.elementAt(i);
				HSSFRow eachRow = sheet1.createRow((short)rowNum++);
				for(int j=0;j<hdrLen;j++)
				{
					String val = (String) rowVec.elementAt(j);
					createCell(wb,eachRow,(short)j,HSSFCellStyle.ALIGN_LEFT,val,false,HSSFColor.DARK_BLUE.index);
				}
			}
			wb.write(fileOut);   
			fileOut.close(); 
		}
		catch(Exception e)
		{
			System.out.println("Exception while creating File"+e);
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(fileOut != null) fileOut.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Writes a stored report: the title, the entries of hdrMap as one "name : value" line, then the
	 * response's headers and rows without the skipped columns and headers.
	 */
	public void createXLSFile(String reportName, String title, String fileName, ReportResponse resp, Map hdrMap)
	{
		// Joins entries in the map's iteration order, e.g. {Period=Today, Group=Servers} gives
		// "Period : Today, Group : Servers".
		StringBuffer subTitle = new StringBuffer();
		for(Iterator it = hdrMap.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry)it.next();
			subTitle.append(subTitle.length() == 0 ? "" : ", ").append(entry.getKey()+" : "+entry.getValue());
		}
		// Any headers value that is not a List yields no column names.
		List headers = resp.headers instanceof List ? (List)resp.headers : new ArrayList();
		List columnNames = new ArrayList();
		for(int i=0;i<headers.size();i++)
		{
			// contains relies on Integer.equals, so the skip lists must hold Integer values, not
			// Long or Short.
			if(!skipTableHeader.contains(new Integer(i)))
			{
				columnNames.add(String.valueOf(headers.get(i)));
			}
		}
		Vector dataVec = new Vector();
		// createXLFile skips this header element. Since it is always present, the empty-input
		// return there never fires from here, and a report with no rows gives only the title and
		// header.
		dataVec.add(new Vector(columnNames));
		if(resp.reportData instanceof List)
		{
			for(Iterator it = ((List)resp.reportData).iterator(); it.hasNext();)
			{
				List row = (List)it.next();
				Vector rowVec = new Vector();
				for(int j=0;j<row.size();j++)
				{
					if(!skipColumns.contains(new Integer(j)))
					{
						// Null cells become empty strings so createXLFile's String cast still gets
						// text.
						rowVec.add(row.get(j) != null ? row.get(j).toString() : "");
					}
				}
				dataVec.add(rowVec);
			}
		}
		// The remaining column names set how many cells createXLFile reads per row, so each row
		// must keep at least that many after skipping.
		createXLFile(dataVec, fileName, (String[])columnNames.toArray(new String[0]), title, subTitle.toString());
	}

	public void setSkipColumns(List skipColumns)
	{
		this.skipColumns = skipColumns;
	}

	public void setSkipTableHeader(List skipTableHeader)
	{
		this.skipTableHeader = skipTableHeader;
	}

	/**
	 * The layout depends on the title. With "${top}", each element after the first is a Vector of
	 * six Strings in column order. Without it, each is a Properties whose "listSize" counts the
	 * Properties in its "list" Vector, one sheet row per entry.
	 */
	public void createDiskUsageXLFile(Vector dataVec, String fileName, String title, String subTitle)
	{
		FileOutputStream fileOut = null;
		try
		{
			System.out.println("Data Vector:"+dataVec);
			if((dataVec == null) || dataVec.isEmpty())
			{
				return;
			}	
			String[] columnNames = {"Device Name", "Partition","Used Space","Free Space","Total Space","Disk Space Used Percentage(%)"};
			System.out.println("column names:"+columnNames);
			int hdrLen = columnNames.length;
			HSSFWorkbook wb = new HSSFWorkbook();
			fileOut = new FileOutputStream(fileName);     
			HSSFSheet sheet1 = wb.createSheet("OpManagerReport");     
			sheet1.setDefaultColumnWidth((short)20);
			System.out.println("title:"+title);
			String repHdr = title;
			int n1 = title.indexOf("${top}");
			if(n1 != -1)
			{
				// Drops "${top}" and the next character, e.g. "${top} Disk" gives "Disk".
				repHdr = title.substring(n1+7);
				System.out.println("Title:"+repHdr);
				HSSFRow row1 = sheet1.createRow(0); 
				createCell(wb,row1,(short)0,HSSFCellStyle.ALIGN_CENTER,repHdr,true,HSSFColor.ORANGE.index);
				Region reg1 = new Region(0, (short)0, 0, (short)(hdrLen-1));
				sheet1.addMergedRegion(reg1);	
				int len = dataVec.size();
				// There is only one title row, so the header goes on row 2 after one empty row.
				int rowNum = 2;
				HSSFRow row = sheet1.createRow((short)rowNum++);
				for(int i=0;i<hdrLen;i++)
				{
					String hdr = columnNames[i];	
					createHeaderCell(wb,row,(short)i,HSSFCellStyle.ALIGN_CENTER,hdr,true,HSSFColor.PALE_BLUE.index,HSSFColor.DARK_BLUE.index);
				}	
				int n = 1;
				for(int i=1;i<len;i++)
				{
					HSSFRow eachRow = sheet1.createRow((short)rowNum++);
					Vector rowVec = (Vector) dataVec.elementAt(i);
					for(int j=0;j<hdrLen;j++)
					{
						String val = (String) rowVec.elementAt(j);
						createCell(wb,eachRow,(short)j,HSSFCellStyle.ALIGN_LEFT,val,false,HSSFColor.DARK_BLUE.index);
					}
				}
			}
			else
			{
				System.out.println("Title:"+repHdr);
				HSSFRow row1 = sheet1.createRow(0); 
				createCell(wb,row1,(short)0,HSSFCellStyle.ALIGN_CENTER,repHdr,true,HSSFColor.ORANGE.index);
				Region reg1 = new Region(0, (short)0, 0, (short)(hdrLen-1));
				sheet1.addMergedRegion(reg1);	
				int len = dataVec.size();
				int rowNum = 2;
				HSSFRow row = sheet1.createRow((short)rowNum++);
				for(int i=0;i<hdrLen;i++)
				{
					String hdr = columnNames[i];	
					createHeaderCell(wb,row,(short)i,HSSFCellStyle.ALIGN_CENTER,hdr,true,HSSFColor.PALE_BLUE.index,HSSFColor.DARK_BLUE.index);
				}	
				for(int i=1;i<len;i++)
				{
					Properties rowProps = (Properties) dataVec.elementAt(i);
					String listSize = rowProps.getProperty("listSize");
					// listSize must parse as an int no larger than the list's size; a missing
					// value makes parseInt throw, so the file is left unwritten.
					int eachRowCnt = Integer.parseInt(listSize);
					Vector rowData = (Vector) rowProps.get("list");
					for(int j=0;j<eachRowCnt;j++)
					{
						Properties dataProps = (Properties) rowData.elementAt(j);
						HSSFRow eachRow = sheet1.createRow((short)rowNum++);
						// The property keys are fixed and follow the order of columnNames.
						createCell(wb, eachRow,(short)0,HSSFCellStyle.ALIGN_LEFT,dataProps.getProperty("displayName"),false,HSSFColor.DARK_BLUE.index);
						createCell(wb, eachRow,(short)1,HSSFCellStyle.ALIGN_LEFT,dataProps.getProperty("partition"),false,HSSFColor.DARK_BLUE.index);
						createCell(wb, eachRow,(short)2, HSSFCellStyle.ALIGN_LEFT,dataProps.getProperty("usedSpace"),false,HSSFColor.DARK_BLUE.index);
						createCell(wb, eachRow,(short)3, HSSFCellStyle.ALIGN_LEFT,dataProps.getProperty("freeSpace"),false,HSSFColor.DARK_BLUE.index);
						createCell(wb, eachRow,(short)4, HSSFCellStyle.ALIGN_LEFT,dataProps.getProperty("totalSpace"),false,HSSFColor.DARK_BLUE.index);
						createCell(wb, eachRow,(short)5, HSSFCellStyle.ALIGN_LEFT,dataProps.getProperty("percentageValue"),false,HSSFColor.DARK_BLUE.index);
					}
				}
			}	
			wb.write(fileOut);   
			fileOut.close(); 
		}
		catch(Exception e)
		{
			System.out.println("Exception while creating File"+e);
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(fileOut != null) fileOut.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Builds a new style and font on every call, unlike createCell, with a solid fgColor fill
	 * behind fontColor text; the files here call it once per header column.
	 */
	private void createHeaderCell(HSSFWorkbook wb,HSSFRow row,short column,short align,String val,boolean fontBold,short fgColor, short fontColor)
	{
		HSSFCell cell = row.createCell(column);
		cell.setCellValue(val);
		HSSFCellStyle cellStyle = wb.createCellStyle();
		cellStyle.setAlignment(align);
		cellStyle.setFillForegroundColor(fgColor);
		cellStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		HSSFFont font = wb.createFont();
		font.setFontHeightInPoints((short)12);
		font.setFontName("Arial");
		if(fontBold)
		{
			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		}
		font.setColor(fontColor);
		cellStyle.setFont(font);
		cell.setCellStyle(cellStyle);
	}
	private void createCell(HSSFWorkbook wb,HSSFRow row,short column,short align,String val,boolean fontBold, short fontColor)
	{
		HSSFCell cell = row.createCell(column);
		cell.setCellValue(val);
		// One style for each look in a workbook: an .xls file holds at most 4000 styles.
		List styleKey = Arrays.asList(new Object[]{wb, new Short(align), Boolean.valueOf(fontBold), new Short(fontColor)});
		// List.equals compares the four parts in order, and the workbook part keeps one workbook's
		// style off another workbook's cells.
		HSSFCellStyle cellStyle = (HSSFCellStyle)cellStyles.get(styleKey);
		if(cellStyle != null)
		{
			cell.setCellStyle(cellStyle);
			return;
		}
		cellStyle = wb.createCellStyle();
		cellStyle.setAlignment(align);
		HSSFFont font = wb.createFont();
		font.setFontHeightInPoints((short)12);
		font.setFontName("Arial");
		font.setColor(fontColor);
		if(fontBold)
		{
			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		}
		cellStyle.setFont(font);
		cellStyles.put(styleKey, cellStyle);
		cell.setCellStyle(cellStyle);
	}
	/**
	 * Each check below overwrites colArr, so the last match wins, e.g. a name starting with
	 * "DC_CPU_Utilization_Report" that also contains "Inventory" gets the inventory columns. A
	 * name matching none returns the starting ten-element array of nulls, and repGrpName must not
	 * be null.
	 */
	public String[] getColumnsForReports(String repGrpName, String repTitle, String reportType)
	{
		String[] colArr = new String[10];
		if(repGrpName.equals("Utilization_Report")||repGrpName.startsWith("DC_CPU_Utilization_Report")|| repGrpName.startsWith("DC_Memory_Utilization_Report") || repGrpName.startsWith("DC_Disk_Utilization_Report"))
		colArr = new String[]{"Device Name", "Min","Max","Avg"};
		
		Vector trafficVec = new Vector();
		trafficVec.addElement("Interface_In_Traffic_Report");
		trafficVec.addElement("Interface_Out_Traffic_Report");
		trafficVec.addElement("Interface_In_Utilization_Report");
		trafficVec.addElement("Interface_Out_Utilization_Report");
		trafficVec.addElement("Interface_In_Error_Report");
		trafficVec.addElement("Interface_Out_Error_Report");
		trafficVec.addElement("SwitchPorts_In_Traffic_Report");
		trafficVec.addElement("SwitchPorts_Out_Traffic_Report");
		trafficVec.addElement("SwitchPorts_In_Error_Report");
		trafficVec.addElement("SwitchPorts_Out_Error_Report");
		trafficVec.addElement("SwitchPorts_In_Utilization_Report");
		trafficVec.addElement("SwitchPorts_Out_Utilization_Report");

		// This is an exact match against the twelve listed names.
		if(trafficVec.contains(repGrpName))
		colArr = new String[]{"Device Name", "Interface/Port","Min","Max","Avg"};
				
		// A substring match, unlike the other checks.
		if(repGrpName.indexOf("Inventory") != -1)
		colArr = new String[]{"Name","IP Adress","OS","RAM(in MB)","Disk(in GB)"};
		
		if(repGrpName.equals("ResponseTime_Report")) 
		{
			// reportType matters only here: "stat" adds a Service column.
			if((reportType != null) && reportType.equals("stat"))
			{
				colArr = new String[]{"Name","Service","Min","Max","Avg"};
			} 
			else
			{
				colArr = new String[]{"Name","Min","Max","Avg"};
			}
		}
		
		if(repGrpName.equals("Disk_Usage_Report"))
		{
			colArr = new String[]{"Device Name", "Partition","Used Space","Free Space","Total Space","Disk Space Used Percentage(%)"};
		} 
		
		if(repGrpName.equals("Server_Availability_Report")|| repGrpName.equals("AllDevices_Availability_Report")|| repGrpName.equals("DC_Availability_Report"))
		{
			colArr = new String[]{"Device Name","Total Down Time","MTTR", "MTBF", "UpTime Percentage"};
		} 
		
		if(repGrpName.equals("RouterInterface_Availability_Report"))
		{
			colArr = new String[]{"Router Name","Interface Name","Description","Total Down Time","MTTR", "MTBF", "UpTime Percentage"};
		}
		return colArr;
	}
}
