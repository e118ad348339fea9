/*
 * Writes report PDF files with iText. Most paths first build a small DOM tree: a PDF root whose
 * ROW children hold COLUMN elements typed HEADING, TEXT or DISPLAY_TABLE. A renderer then walks
 * the rows in document order, writes each heading or text as its own table, and hands the
 * DISPLAY_TABLE column to a table builder chosen by its attributes. Those builders read a Vector
 * whose first element holds headers, settings or a placeholder, and whose later elements are the
 * rows or graphs. Other writers put titles, charts and tables straight onto the page, and every
 * font shares one lazily created BaseFont.
 */
package com.adventnet.me.opmanager.webclient.reports;

import com.adventnet.me.opmanager.server.availability.AvailRepGenerator;
import com.adventnet.me.opmanager.server.reports.ReportResponse;
import com.adventnet.nms.util.NmsUtil;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PDFUtil {

	static Properties sysProp = System.getProperties();
    /**
     * The platform's path separator, read once at class load and used to join image paths under
     * NmsUtil.AIM_ROOT.
     */
    static String fileSep = sysProp.getProperty("file.separator");

	/**
	 * Cache filled by getPDFFont on its first successful call and shared by every font below. It
	 * must stay declared above the static Font fields, because static initializers run in textual
	 * order. Placed after them, this null initializer would wipe the font they had already loaded.
	 * A failed creation leaves it null, so the next call tries again.
	 */
	private static BaseFont commonBasicFont = null;

	/** Labels printed above the table of a stored report, and the row and header positions it leaves out. */
	public List parentHeaders = null;
	/**
	 * Zero-based positions in each response row that the stored-report writer leaves out. The
	 * lookup is contains(new Integer(j)), which matches by equals, so the list must hold Integer
	 * values; a Long or String index never matches. setSkipColumns replaces the list, and a null
	 * list makes that lookup throw.
	 */
	private List skipColumns = new ArrayList();
	/**
	 * Zero-based header positions left out of a stored report, looked up the same way as
	 * skipColumns. The two lists are independent, so they must leave out matching counts. Each
	 * kept row needs at least as many values as there are kept headers, or generateTable runs past
	 * the end of a row and drops its table.
	 */
	private List skipTableHeader = new ArrayList();

	/**
	 * Blue label font for the summary grid of the bandwidth and zoom reports; the bold variant
	 * below prints the value beside each label.
	 */
	public static Font newCellFont = getFont(11,Font.NORMAL,new java.awt.Color(0,0,155));

	public static Font newCellFontBold = getFont(11,Font.BOLD,new java.awt.Color(0,0,155));

    /**
     * Passes no report type. That gives ResponseTime_Report its four-column layout and
     * Disk_Usage_Report its plain six-column one.
     */
    public Element getPDFRootElementForReport(String repGrpName,String reportName,String reportTitle) throws Exception{
        return getPDFRootElementForReport(repGrpName,reportName,reportTitle,null);
    }

    /**
     * Builds the three-row layout that convertXML2PDF renders: a HEADING taken from reportName, a
     * TEXT row with reportTitle, and a DISPLAY_TABLE. The table's columns, widths and flags come
     * from getColumnsForReports for the group. Callers reach the tree through the returned root
     * and its owner document.
     */
    public Element getPDFRootElementForReport(String repGrpName,String reportName,String reportTitle,String reportType) throws Exception{
        DocumentBuilderFactory docBuildFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = docBuildFactory.newDocumentBuilder();
        Document document = docBuilder.newDocument();
        Element rootElement = document.createElement("PDF");

        Element rowElement1 = document.createElement("ROW");
        Element colElement11 = document.createElement("COLUMN");
        colElement11.setAttribute("TYPE","HEADING");
        String repHdr ="";
        // The heading is the text between the ${top} and ${time} markers. It starts seven
        // characters after ${top} begins, which skips the six-character marker and one more
        // character, and it ends two characters before ${time}. For "Top ${top} Devices, ${time}"
        // that is substring(11,18), giving "Devices". Without both markers the heading stays
        // empty; when ${time} starts fewer than nine characters after ${top}, substring throws.
        int n1=reportName.indexOf("${top}");
        int n2=reportName.indexOf("${time}");
        if((n1!=-1) && (n2!=-1)){
        	repHdr=reportName.substring(n1+7,n2-2);
        }        
        colElement11.setAttribute("VALUE",repHdr);
        rowElement1.appendChild(colElement11);

        Element rowElement2 = document.createElement("ROW");
        Element colElement21 = document.createElement("COLUMN");
        colElement21.setAttribute("TYPE","TEXT");
        colElement21.setAttribute("VALUE",reportTitle);
        rowElement2.appendChild(colElement21);

        Element rowElement3 = document.createElement("ROW");
        Element colElement31 = document.createElement("COLUMN");
        colElement31.setAttribute("TYPE","DISPLAY_TABLE");
        // The message addCellToTable prints instead of a table when the row vector is null or
        // empty.
        colElement31.setAttribute("NO_DATA_FOUND_MESSAGE" , "No data Available");
        colElement31.setAttribute("KEY","tableList");
        // Only the properties that the group's layout set are copied onto the column. An unset
        // attribute reads back from getAttribute as an empty string. IMGREQD then counts as not
        // Yes and TABLETYPE routes to generateTable. HAS_DISPLAY, being unequal to No, makes
        // generateTable write no value into the last column.
        Properties columnProps = getColumnsForReports(repGrpName,reportTitle,reportType);
        String colNames = columnProps.getProperty("COLUMN_NAMES");
        String colSize = columnProps.getProperty("COLUMN_WIDTHS");
        String hasDisp = columnProps.getProperty("HAS_DISPLAY");
        String imgReqd = columnProps.getProperty("IMGREQD");
        String tableType = columnProps.getProperty("TABLETYPE");
        if(colNames != null){
            colElement31.setAttribute("COLUMN_NAMES" , colNames);
        }
        if(colSize != null){
            colElement31.setAttribute("COLUMN_WIDTHS" , colSize);
        }
        if(hasDisp != null){
            colElement31.setAttribute("HAS_DISPLAY" , hasDisp);
        }
        if(imgReqd != null){
            colElement31.setAttribute("IMGREQD" , imgReqd);
        }
        if(tableType != null){
            colElement31.setAttribute("TABLETYPE" , tableType);
        }

        rowElement3.appendChild(colElement31);
       
        rootElement.appendChild(rowElement1);
        rootElement.appendChild(rowElement2);
        rootElement.appendChild(rowElement3);

        return rootElement;
    }

    /**
     * The layout of a stored report: a HEADING with the report's name, a TEXT row with the
     * response's title and a DISPLAY_TABLE whose columns convertXML2PDF takes from the response.
     */
    public Element getPDFRootElementForReport(String reportName,ReportResponse resp) throws Exception{
        // An empty group name matches no layout, so the table column starts with empty
        // COLUMN_NAMES and COLUMN_WIDTHS, which convertXML2PDF fills from the response. The empty
        // report name leaves the heading blank until the next statement sets it. A null title
        // becomes an empty TEXT row.
        Element rootElement = getPDFRootElementForReport("","",resp.title != null ? resp.title.toString() : "",null);
        ((Element)rootElement.getElementsByTagName("COLUMN").item(0)).setAttribute("VALUE",reportName);
        return rootElement;
    }

    /**
     * Same as the three-argument form with no report type.
     */
    public Properties getColumnsForReports(String repGrpName,String repTitle){
        return getColumnsForReports(repGrpName,repTitle,null);
    }

    /**
     * Maps a report group to its table layout. The checks run in order and are not exclusive: each
     * match overwrites COLUMN_NAMES and COLUMN_WIDTHS but only adds flags, so a name matching two
     * checks keeps the later columns and every flag either set. The result always holds
     * COLUMN_NAMES and COLUMN_WIDTHS, both empty when nothing matches. Each layout keeps its
     * header count equal to its width count, since generateTable sizes the table from the names
     * and drops widths of another length. A null group name throws.
     */
    public Properties getColumnsForReports(String repGrpName,String repTitle,String reportType){
        Properties colProp = new Properties();
        String colNames = "";
        String colSize = "";

        if(repGrpName.equals("Utilization_Report") || repGrpName.startsWith("DC_CPU_Utilization_Report")
                || repGrpName.startsWith("DC_Memory_Utilization_Report") || repGrpName.startsWith("DC_Disk_Utilization_Report")){
            // The list ends in ", ", so tokenizing yields a fifth header made of a single space, over
            // the bar drawn from the average: five columns for the five widths below.
            colNames = NmsUtil.GetString("opmanager.reports.column.header.response_time.devicename")+","+
                       NmsUtil.GetString("opmanager.reports.column.header.response_time.minvalue")+","+
                       NmsUtil.GetString("opmanager.reports.column.header.response_time.maxvalue")+","+
                       NmsUtil.GetString("opmanager.reports.column.header.response_time.averagevalue")+", ";
            // The widths are relative weights, summing to 100 here. Their count must equal the
            // five header tokens.
            colSize = "40,10,10,10,30";
            // With IMGREQD set, generateTable prints the first four values and then draws the
            // fourth one, the average, again as a bar in the fifth column. The bar is green up to
            // 60, yellow up to 80 and red above.
            colProp.put("IMGREQD" , "Yes");
        }

        // Exact group names of the interface and switch-port reports. The list is rebuilt on each
        // call and matched with equals.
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
        if(trafficVec.contains(repGrpName)){
            colNames = NmsUtil.GetString("opmanager.reports.column.header.response_time.devicename")+","+
                       NmsUtil.GetString("Interface/Port")+","+
                       NmsUtil.GetString("opmanager.reports.column.header.response_time.minvalue")+","+
                       NmsUtil.GetString("opmanager.reports.column.header.response_time.maxvalue")+","+
                       NmsUtil.GetString("opmanager.reports.column.header.response_time.averagevalue");
            // Five headers and five widths. HAS_DISPLAY No makes generateTable fill every column
            // with a value and draw no bar.
            colSize = "35,35,10,10,10";
            colProp.put("HAS_DISPLAY" , "No");

            // Utilization variants replace that layout. The trailing ", " adds a blank sixth
            // header, and with IMGREQD set generateTable prints five values and draws the fifth,
            // the average, as a bar in the sixth column. For example, an average of "45" gives a
            // green bar filling 45 of the 100 width units.
            if(repGrpName.indexOf("Utilization") != -1){
                colProp.put("IMGREQD" , "Yes");
                colNames = NmsUtil.GetString("opmanager.reports.column.header.response_time.devicename")+","+
                       NmsUtil.GetString("Interface/Port")+","+
                       NmsUtil.GetString("opmanager.reports.column.header.response_time.minvalue")+","+
                       NmsUtil.GetString("opmanager.reports.column.header.response_time.maxvalue")+","+
                       NmsUtil.GetString("opmanager.reports.column.header.response_time.averagevalue")+", ";
                colSize = "30,10,10,10,10,30";
            }
        }

        // This is a substring match, so any group name containing Inventory takes this five-column
        // layout, even one already matched above.
        if(repGrpName.indexOf("Inventory") != -1){
            colNames = NmsUtil.GetString("Name")+","+
                    NmsUtil.GetString("IP Adress")+","+
                    NmsUtil.GetString("OS")+","+
                    NmsUtil.GetString("RAM(in MB)")+","+
                    NmsUtil.GetString("Disk(in GB)");
            colSize = "30,25,15,15,15";
            colProp.put("HAS_DISPLAY" , "No");
        }

        // The stat report type adds a service column, giving five headers. Any other type,
        // including null, keeps four.
        if(repGrpName.equals("ResponseTime_Report")){
           if(reportType != null && reportType.equals("stat")) {
             colNames = NmsUtil.GetString("Name")+","+
                    NmsUtil.GetString("opmanager.reports.column.header.response_time.servicename")+","+
                    NmsUtil.GetString("opmanager.reports.column.header.response_time.minvalue")+","+
                    NmsUtil.GetString("opmanager.reports.column.header.response_time.maxvalue")+","+
                    NmsUtil.GetString("opmanager.reports.column.header.response_time.averagevalue");
              colSize = "40,15,15,15,15";
           }
           else {
             colNames = NmsUtil.GetString("Name")+","+
                    NmsUtil.GetString("opmanager.reports.column.header.response_time.minvalue")+","+
                    NmsUtil.GetString("opmanager.reports.column.header.response_time.maxvalue")+","+
                    NmsUtil.GetString("opmanager.reports.column.header.response_time.averagevalue");
             colSize = "40,20,20,20";
           }
            colProp.put("HAS_DISPLAY" , "No");
        }

       // Hop and call-path reports route by TABLETYPE to generateIpslaGraphTable. That builder
       // draws the charts and tables described in the row vector's settings and does not read
       // these names or widths.
       Vector ipslaVec = new Vector();
       ipslaVec.addElement("HopGraph_Report");
       ipslaVec.addElement("voipJitterHistory");
       ipslaVec.addElement("voipMOSHistory");
       ipslaVec.addElement("voipErrorsHistory");
       ipslaVec.addElement("voipLatencyHistory");
       ipslaVec.addElement("voipRTTHistory");
       ipslaVec.addElement("icmpEchoRttHistory");
       ipslaVec.addElement("icmpEchoSLAViolation");
       ipslaVec.addElement("icmpEchoErrorsHistory");
       ipslaVec.addElement("IfUtilization");
       ipslaVec.addElement("topCallPathsByJitter");
       ipslaVec.addElement("topCallPathsByLatency");
       ipslaVec.addElement("topCallPathsByMOS");
       ipslaVec.addElement("topCallPathsByPacketLoss");
       ipslaVec.addElement("topCallPathsBySLA");
       ipslaVec.addElement("topCallPathsByRTT");

       if(ipslaVec.contains(repGrpName)){
           colNames = "Hop,Path,RTT";
           colSize = "20,60,20";
           colProp.put("HAS_DISPLAY" , "No");
           colProp.put("IMGREQD" , "Yes");
           colProp.put("TABLETYPE" , "IpslaReport");
       }

       // Plain disk usage gets six headers and six widths, with a value in every column.
       if(repGrpName.equals("Disk_Usage_Report")){
           colNames  = NmsUtil.GetString("opmanager.reports.column.header.response_time.devicename")+","+
                       NmsUtil.GetString("webclient.reports.tags.Partition")+","+
                       NmsUtil.GetString("webclient.reports.tags.UsedSpace") +","+
                       NmsUtil.GetString("webclient.reports.tags.FreeSpace")+","+
                       NmsUtil.GetString("webclient.reports.tags.TotalSpace")+","+
                       NmsUtil.GetString("webclient.reports.tags.UserPercentage");
           colSize = "30,20,10,10,10,20";
           colProp.put("HAS_DISPLAY" , "No");
           // A report type containing Detailed_Reports switches to seven columns, the last one
           // blank, and routes to generateAllDiskUsageTable. That builder writes six property
           // values and a usage bar for each disk. A null type keeps the plain layout.
           if(reportType != null && reportType.indexOf("Detailed_Reports") != -1){
                colNames = NmsUtil.GetString("opmanager.reports.column.header.response_time.devicename")+","+
                       NmsUtil.GetString("webclient.reports.tags.Partition")+","+
                       NmsUtil.GetString("webclient.reports.tags.UsedSpace") +","+
                       NmsUtil.GetString("webclient.reports.tags.FreeSpace")+","+
                       NmsUtil.GetString("webclient.reports.tags.TotalSpace")+","+
                       NmsUtil.GetString("webclient.reports.tags.UserPercentage")+", ";
                colSize = "30,14,9,9,9,9,20";
                colProp.put("IMGREQD" , "Yes");
                colProp.put("TABLETYPE" , "AllDiskUsage");
           }
       }
       // The three availability groups share five columns. generateAvailabilityTable fills them
       // from row values 0, 3, 5 and 6, then adds a bar from value 7, so each row needs at least
       // eight values.
       if(repGrpName.equals("Server_Availability_Report") || repGrpName.equals("AllDevices_Availability_Report") || repGrpName.equals("DC_Availability_Report"))
        {
           colNames = NmsUtil.GetString("opmanager.reports.column.header.response_time.devicename")+","+
                      NmsUtil.GetString("webclient.reports.tags.TotalDownTime") +","+
                      NmsUtil.GetString("opmanager.reports.column.header.availability.mttr" )+","+
                      NmsUtil.GetString("opmanager.reports.column.header.availability.mtbf")+","+
                      NmsUtil.GetString("webclient.reports.tags.UpTimePercentage");
           colSize = "30,15,15,15,25";
           colProp.put("IMGREQD" , "Yes");
           colProp.put("HAS_DISPLAY" , "No");
           colProp.put("TABLETYPE" , "ServerAvailability");
        }

       // Seven columns for interface availability. generateAvailabilityTable fills them from row
       // values 10, 0, 2, 4, 6 and 7 in that order, then adds a bar from value 8, so each row
       // needs at least eleven values.
       if(repGrpName.equals("RouterInterface_Availability_Report"))
        {
           colNames = NmsUtil.GetString("webclient.reports.tags.RouterName")+","+
                      NmsUtil.GetString("webclient.topo.interfaceName")+","+
                      NmsUtil.GetString("webclient.reports.Description")+","+
                      NmsUtil.GetString("webclient.reports.tags.TotalDownTime") +","+
                      NmsUtil.GetString("opmanager.reports.column.header.availability.mttr" )+","+
                      NmsUtil.GetString("opmanager.reports.column.header.availability.mtbf")+","+
                      NmsUtil.GetString("webclient.reports.tags.UpTimePercentage");
           colSize = "25,10,15,10,10,10,20";
           colProp.put("IMGREQD" , "Yes");
           colProp.put("HAS_DISPLAY" , "No");
           colProp.put("TABLETYPE" , "InterfaceAvailability");
        }

       // Node and interface lists get three plain columns. The space after Category stays in that
       // header's text, since tokenizing splits on commas only.
       Vector nodeVec = new Vector();
       nodeVec.addElement("Down_Interfaces_Report");
       nodeVec.addElement("Down_Nodes_Report");
       nodeVec.addElement("Managed_Nodes_Report");
       nodeVec.addElement("UnManaged_Nodes_Report");

       if(nodeVec.contains(repGrpName)){
           colNames = "Device Name,IP Address,Category ";
           colSize = "40,30,30";
           colProp.put("HAS_DISPLAY" , "No");
       }
        // Always set, possibly to empty strings, so callers can read both without a null check.
        colProp.put("COLUMN_NAMES" , colNames);
        colProp.put("COLUMN_WIDTHS" , colSize);
        return colProp;
    }

/**
 * @param element This is an XML Element which is basically a ROOT Element
 * @param fileName Name of the File where this PDF has to be written
 * @param vec Row Vector contains the data which is to be added in the table.
 */
    public static void convertXML2PDF(Element element,String fileName,Vector vec) throws Exception{
        // A null root writes no file at all; the method returns before any output stream is
        // created.
        if(element == null){
            System.out.println("Error in creating pdf file since element is null");
            return;
        }
        com.lowagie.text.Document pdfDoc  = new com.lowagie.text.Document(PageSize.A4, 10, 10, 40, 20);//Margin Left,Margin Right,Margin Top ,Margin Bottom
         try{
            // Binding the writer opens the output file at once. A bad path throws here and is
            // printed by the catch below, with no page written.
            PdfWriter.getInstance(pdfDoc , new FileOutputStream(fileName));
            // The header and footer are set before open() so that the first page carries them too.
            addHeader(pdfDoc);
            addFooter(pdfDoc);
            pdfDoc.open();
            // getElementsByTagName returns every descendant ROW in document order. Rows are
            // therefore rendered top to bottom as they sit in the tree, including rows the
            // stored-report writer inserted before the table row.
            NodeList nodeList = element.getElementsByTagName("ROW");
            int rowlength = (nodeList).getLength();
            PdfPTable table = new PdfPTable(1);
            table.getDefaultCell().setBorderWidth(0);
            for(int i=0;i<rowlength;i++){
                Node node=nodeList.item(i);
                NodeList subList=((Element)node).getElementsByTagName("COLUMN");
                int subLength=(subList).getLength();
                // A fresh table per row, with one column per COLUMN element. The cell adders write
                // it to the document themselves, so each row becomes its own table in the page
                // flow.
                PdfPTable stable = new PdfPTable(subLength);
                stable.getDefaultCell().setBorderWidth(0);
                for(int j=0;j<subLength;j++){
                    Node nde = subList.item(j);
                    Element elmt=(Element)nde;
                    addCellToTable(elmt,stable,vec,pdfDoc);
                }
            }
             // close() finishes and writes out the file. An exception from any row is printed by
             // the catch and not rethrown, so close() is skipped and the caller gets no sign that
             // the file is incomplete.
             pdfDoc.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

/**
 * Writes a stored report: the heading is the page title, each entry of hdrMap becomes a
 * "name : value" line under it, and the table holds the response's headers and rows without the
 * skipped columns and headers. With imgReqd the last column is also drawn as a bar.
 */
    public void convertXML2PDF(String title,Element element,String fileName,ReportResponse resp,Map hdrMap,boolean imgReqd) throws Exception{
        // New text rows must come from the same DOM document as the tree, hence the owner
        // document.
        Document document = element.getOwnerDocument();
        ((Element)element.getElementsByTagName("COLUMN").item(0)).setAttribute("VALUE",title);
        // The third ROW is the DISPLAY_TABLE row of the layout built by
        // getPDFRootElementForReport. This method relies on that three-row order.
        Node tableRow = element.getElementsByTagName("ROW").item(2);
        // A copy, so adding parentHeaders never changes the caller's map. LinkedHashMap keeps
        // hdrMap's iteration order for the lines.
        Map lines = new LinkedHashMap(hdrMap);
        // parentHeaders goes in under the empty key, after every hdrMap entry. If hdrMap already
        // had an empty key, it takes that key's place instead.
        if(parentHeaders != null && !parentHeaders.isEmpty()){
            lines.put("",parentHeaders);
        }
        for(Iterator it = lines.entrySet().iterator();it.hasNext();){
            Map.Entry entry = (Map.Entry)it.next();
            Element rowElement = document.createElement("ROW");
            Element colElement = document.createElement("COLUMN");
            colElement.setAttribute("TYPE","TEXT");
            // An empty key prints just the value, so parentHeaders shows as the List's toString,
            // such as "[In, Out]". Other entries print as key, colon, value, for example "Period :
            // Last 7 days".
            colElement.setAttribute("VALUE",entry.getKey().equals("") ? entry.getValue().toString() : entry.getKey()+" : "+entry.getValue());
            rowElement.appendChild(colElement);
            // Each line goes directly above the table row, so the lines keep their map order
            // between the title and the table.
            element.insertBefore(rowElement,tableRow);
        }
        Vector vec = new Vector();
        StringBuffer colNames = new StringBuffer();
        // Headers that are not a List give an empty header row and COLUMN_NAMES without names.
        List headers = resp.headers instanceof List ? (List)resp.headers : new ArrayList();
        Vector hdrRow = new Vector();
        for(int i=0;i<headers.size();i++){
            // Kept headers are joined with commas for COLUMN_NAMES, and generateTable splits them
            // again on commas. A header text containing a comma therefore turns into two columns.
            if(!skipTableHeader.contains(new Integer(i))){
                hdrRow.add(String.valueOf(headers.get(i)));
                colNames.append(colNames.length() == 0 ? "" : ",").append(headers.get(i));
            }
        }
        // The blank trailing header is the column for the bar that generateTable draws from the
        // last kept value.
        if(imgReqd){
            colNames.append(", ");
        }
        // The header row is element 0, which generateTable's row loop skips; the printed headers
        // come from COLUMN_NAMES.
        vec.add(hdrRow);
        if(resp.reportData instanceof List){
            for(Iterator it = ((List)resp.reportData).iterator();it.hasNext();){
                List row = (List)it.next();
                Vector eachVec = new Vector();
                for(int j=0;j<row.size();j++){
                    if(!skipColumns.contains(new Integer(j))){
                        // Null cells print as empty text. The kept values must be at least as many
                        // as the kept headers; extra values are ignored.
                        eachVec.add(row.get(j) != null ? row.get(j).toString() : "");
                    }
                }
                vec.add(eachVec);
            }
        }
        Element tableElement = (Element)((Element)tableRow).getElementsByTagName("COLUMN").item(0);
        tableElement.setAttribute("COLUMN_NAMES",colNames.toString());
        // Without widths, generateTable keeps iText's equal column widths and default table width.
        // HAS_DISPLAY No gives every kept header a value, and with imgReqd the blank column gets
        // the bar.
        tableElement.setAttribute("COLUMN_WIDTHS","");
        tableElement.setAttribute("HAS_DISPLAY","No");
        tableElement.setAttribute("IMGREQD",imgReqd ? "Yes" : "No");
        // With only the header row there is no data; the empty vector shows the no-data message.
        convertXML2PDF(element,fileName,vec.size() > 1 ? vec : new Vector());
    }

    /**
     * Writes the overview report: its title, the hdrMap lines, then its charts three to a row.
     * charts maps each chart's name to its image under AIM_ROOT/temp, or to "NODATA".
     */
    public void generateOverviewPDF(LinkedHashMap charts,Map hdrMap,String repName,String fileName,String title) throws Exception{
        // Same A4 page and margins as the other writers. There is no catch here, so any failure,
        // such as a chart image that cannot be read, reaches the caller and the rest of the
        // document is not written.
        com.lowagie.text.Document pdfDoc = new com.lowagie.text.Document(PageSize.A4, 10, 10, 40, 20);
        PdfWriter.getInstance(pdfDoc , new FileOutputStream(fileName));
        addHeader(pdfDoc);
        addFooter(pdfDoc);
        pdfDoc.open();
        addTitleLines(pdfDoc,title,hdrMap);
        PdfPTable table = new PdfPTable(3);
        table.setWidthPercentage(100);
        table.getDefaultCell().setBorderWidth(0);
        int cells = 0;
        // A null chart map yields no cells. cells counts every chart, including the no-data ones,
        // for the padding below.
        for(Iterator it = (charts != null ? charts.entrySet().iterator() : new ArrayList().iterator());it.hasNext();cells++){
            Map.Entry entry = (Map.Entry)it.next();
            PdfPCell cell;
            // A null or NODATA entry prints the chart's name with the localized no-data text in
            // place of the image.
            if(entry.getValue() == null || entry.getValue().equals("NODATA")){
                cell = new PdfPCell(new Phrase(entry.getKey()+" : "+NmsUtil.GetString("webclient.reports.ataglance.nodata"),cellFont));
            }
            else{
                // The entry value is a file name in the temp folder under NmsUtil.AIM_ROOT. The
                // image is drawn at 60 percent of its size.
                Image img = Image.getInstance(NmsUtil.AIM_ROOT+"temp"+fileSep+entry.getValue());
                img.scalePercent(60);
                cell = new PdfPCell(img);
            }
            // A white border hides the cell frame on the white page.
            cell.setBorderColor(new Color(255,255,255));
            table.addCell(cell);
        }
        // The last row is filled up, or iText leaves it out.
        for(;cells % 3 != 0;cells++){
            table.addCell("");
        }
        // Without any chart the table is left out, and the page holds only the title lines.
        if(cells > 0){
            pdfDoc.add(table);
        }
        pdfDoc.close();
    }

    /**
     * Writes a virtual machine report: its page header and title, its chart, then its table.
     */
    public void generateViMonitorPDF(ReportResponse resp,String fileName) throws Exception{
        com.lowagie.text.Document pdfDoc = new com.lowagie.text.Document(PageSize.A4, 10, 10, 40, 20);
        PdfWriter.getInstance(pdfDoc , new FileOutputStream(fileName));
        addHeader(pdfDoc);
        addFooter(pdfDoc);
        pdfDoc.open();
        // The page header serves as the centred title, with no label lines. The response title,
        // when present, follows as plain text.
        addTitleLines(pdfDoc,resp.pageHeader,new LinkedHashMap());
        if(resp.title != null){
            pdfDoc.add(new Paragraph(resp.title.toString(),cellFont));
        }
        // Only a chart path under /temp/ is drawn. The six characters of that prefix are cut and
        // the rest is looked up in the temp folder, so "/temp/vm.png" loads AIM_ROOT + "temp" +
        // separator + "vm.png". additionalRespData must be non-null.
        Object chart = resp.additionalRespData.get("chartFileName");
        if(chart != null && chart.toString().startsWith("/temp/")){
            Image img = Image.getInstance(NmsUtil.AIM_ROOT+"temp"+fileSep+chart.toString().substring(6));
            img.scalePercent(70);
            pdfDoc.add(img);
        }
        Vector vec = new Vector();
        // Element 0 only fills the header slot that generateTable skips; the printed headers are
        // the joined names built below.
        vec.add(resp.headers);
        StringBuffer colNames = new StringBuffer();
        // headers and reportData must be Lists. A cast failure reaches the caller, since this
        // method has no catch.
        for(Iterator it = ((List)resp.headers).iterator();it.hasNext();){
            colNames.append(colNames.length() == 0 ? "" : ",").append(it.next());
        }
        for(Iterator it = ((List)resp.reportData).iterator();it.hasNext();){
            Vector eachVec = new Vector();
            for(Iterator values = ((List)it.next()).iterator();values.hasNext();){
                Object value = values.next();
                eachVec.add(value != null ? value.toString() : "");
            }
            vec.add(eachVec);
        }
        // No widths and no bar, so all columns are equal and each gets a value. A row shorter than
        // the headers makes generateTable print the error and add no table.
        generateTable(vec,colNames.toString(),null,null,false,"No",pdfDoc);
        pdfDoc.close();
    }

    /**
     * Writes a bold 14-point centred title, then one "key : value" paragraph per hdrMap entry in
     * its iteration order. A blank paragraph after them spaces off whatever follows.
     */
    private static void addTitleLines(com.lowagie.text.Document doc,String title,Map hdrMap) throws Exception{
        Paragraph heading = new Paragraph(title,getFont(14,Font.BOLD,new Color(0,0,0)));
        heading.setAlignment(Paragraph.ALIGN_CENTER);
        doc.add(heading);
        for(Iterator it = hdrMap.entrySet().iterator();it.hasNext();){
            Map.Entry entry = (Map.Entry)it.next();
            doc.add(new Paragraph(entry.getKey()+" : "+entry.getValue(),cellFont));
        }
        doc.add(new Paragraph(" "));
    }

    /**
     * Replaces the list, which must hold zero-based Integer positions and must not be null when
     * the stored-report writer runs.
     */
    public void setSkipColumns(List skipColumns){
        this.skipColumns = skipColumns;
    }

    /**
     * Same contract for header positions. The number left out must match the number of row
     * positions left out.
     */
    public void setSkipTableHeader(List skipTableHeader){
        this.skipTableHeader = skipTableHeader;
    }

/**
 *
 * @param doc This is a Document Object
 * This method just add a header to the document
 */
    public static void addHeader(com.lowagie.text.Document doc){
            try{
            // The logo comes from the webclient images folder under NmsUtil.AIM_ROOT and is scaled
            // to fit 130 by 50 points with its aspect ratio kept. It is set as an unnumbered
            // header with a white border. If the image cannot be read, the error is printed and
            // the document simply has no header.
            Image img = Image.getInstance((NmsUtil.AIM_ROOT)+fileSep+"webclient"+fileSep+"common"+fileSep+"images"+fileSep+"opmanager_logo_report.gif");
            img.scaleToFit(130,50);
            img.setAlignment(Image.LEFT);
            Chunk imgCh =new Chunk(img,0,0);
                Phrase ph = new Phrase(imgCh);
                HeaderFooter header = new HeaderFooter(ph , false);
                header.setBorderColor(new Color(255,255,255));
                doc.setHeader(header);
            }catch(Exception e){
            e.printStackTrace();
            }

    }
/**
 *
 * @param doc This is a Document Object
 * This method just add a footer to the document
 */
    public static void addFooter(com.lowagie.text.Document doc){
	// A blue 10-point font built on the shared BaseFont, so the footer follows the
	// language-specific font choice of getPDFFont.
	BaseFont bFont1 = getPDFFont();
        Font f = new Font(bFont1 , 10 ,Font.NORMAL,new Color(0,0,255));
        // true appends the current page number after this text. NO_BORDER removes the default
        // top and bottom rules.
        HeaderFooter footer = new HeaderFooter(new Phrase("CalvoDex OpManager - Page: " , f), true);
        footer.setBorder(Rectangle.NO_BORDER);
        footer.setAlignment(footer.ALIGN_CENTER);
        doc.setFooter(footer);

       }

/**
 *
 * @param elmt  This Element is a XML Element which contains the information about the Column.
 *              Its TYPE can be IMAGE, TEXT, HEADING or DISPLAY_TABLE.
 * @param table Table to which the text and heading cells are added
 * @param vec   Row data used for a DISPLAY_TABLE column
 * @param doc   Document to which the tables are written
 */
    private static void addCellToTable(Element elmt , PdfPTable table,Vector vec,com.lowagie.text.Document doc) throws Exception{
        String type = elmt.getAttribute("TYPE");
        if(type.equals("IMAGE")){
            // HEIGHT must parse as a number. An absent attribute reads as "", Float.parseFloat
            // throws, and rendering stops in convertXML2PDF. When the other attributes are blank,
            // the defaults are horizontal left, vertical top and 70 percent.
            float img_height = Float.parseFloat(elmt.getAttribute("HEIGHT"));
            String sPercent = elmt.getAttribute("PERCENT");
            int hAlign = com.lowagie.text.Element.ALIGN_LEFT;
            int vAlign = com.lowagie.text.Element.ALIGN_TOP;
            String strHAlign = elmt.getAttribute("HORIZONTAL_ALIGNMENT");
            String strVAlign = elmt.getAttribute("VERTICAL_ALIGNMENT");
            if(strHAlign != null && !strHAlign.equals(""))
                hAlign = Integer.parseInt(strHAlign);
            if(strVAlign != null && !strVAlign.equals(""))
                vAlign = Integer.parseInt(strVAlign);

            if((sPercent == null) || sPercent.equals(""))
                sPercent = "70";
            String imgType = elmt.getAttribute("TEXT");
        }
        else if(type.equals("TEXT")){
            // The value is added as a 12-point black phrase through the default cell, whose border
            // the caller set to zero. A blank white-bordered cell follows as a spacer row, and
            // then the one-column table is written to the page.
            BaseFont bFont = getPDFFont();
            Font f1 = new Font(bFont , 12 ,Font.NORMAL,new Color(0,0,0));
            Phrase phrase = new Phrase(elmt.getAttribute("VALUE") , f1);
            PdfPCell c1 = new PdfPCell(phrase);
            c1.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_CENTER);
            table.addCell(phrase);

            c1 = new PdfPCell(new Phrase(" "));
            c1.setBorderColor(new Color(255,255,255));
            table.addCell(c1);

            doc.add(table);

        }
        else if(type.equals("HEADING")){
            // A 14-point bold centred cell with a white border, written at once as its own one-row
            // table.
            BaseFont bFont = getPDFFont();
            Font f1 = new Font(bFont , 14 ,Font.BOLD,new Color(0,0,0));
            PdfPCell c1 = new PdfPCell(new Phrase (elmt.getAttribute("VALUE"),f1));
            c1.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_CENTER);
            c1.setBorderColor(new Color(255,255,255));
            table.addCell(c1);
            doc.add(table);
        }
        else if(type.equals("DISPLAY_TABLE")){
            // Reads the table settings; absent attributes come back as empty strings.
            String Key = elmt.getAttribute("KEY");
            String NoDataFoundMessage = elmt.getAttribute("NO_DATA_FOUND_MESSAGE");
            String column_keys = elmt.getAttribute("COLUMN_KEYS");
            String column_names = elmt.getAttribute("COLUMN_NAMES");
            String column_widths = elmt.getAttribute("COLUMN_WIDTHS");
            String hasDisp = elmt.getAttribute("HAS_DISPLAY");
            String reqImg = elmt.getAttribute("IMGREQD");
            // TABLETYPE picks the builder below. An empty or unknown type falls through to
            // generateTable.
            String tableType = elmt.getAttribute("TABLETYPE");
            boolean imgReqd = false;
            // Only the exact value Yes turns on the bar.
            if((reqImg != null) && (reqImg.equals("Yes"))){
                imgReqd = true;
            }
            if(hasDisp == null){
                hasDisp = "Yes";
            }
            // A null or empty vector prints the no-data message in the row's own table, instead of
            // any data table.
            if(vec == null || vec.size() == 0){
                table.addCell(new Phrase(NoDataFoundMessage , cellFont));
                doc.add(table);
            }
            else if((tableType!=null) && (tableType.equals("AllDiskUsage"))){
                generateAllDiskUsageTable(vec,column_names,column_keys,column_widths,imgReqd,hasDisp,doc);
            }
            else if((tableType!=null) && (tableType.equals("ServerAvailability"))){
            	generateAvailabilityTable(vec,column_names,column_keys,column_widths,imgReqd,hasDisp,doc,"ServerAvailability");
            }
            else if((tableType!=null) && (tableType.equals("InterfaceAvailability"))){
            	generateAvailabilityTable(vec,column_names,column_keys,column_widths,imgReqd,hasDisp,doc,"InterfaceAvailability");
            }
            else if((tableType!=null) && (tableType.equals("IpslaReport"))){
            	// The hop and call-path builder reads its columns from the vector's settings, not
            	// from these attributes.
            	generateIpslaGraphTable(vec,doc);
            }
            else{
                 generateTable(vec,column_names,column_keys,column_widths,imgReqd,hasDisp,doc);
            }
        }
    }

    /**
     * These fonts are built once at class initialization on the shared BaseFont and are shared by
     * every document written afterwards.
     */
    public static Font headerFont = getFont(11,Font.NORMAL,new java.awt.Color(0,0,0));
    public static Font cellFont = getFont(11,Font.NORMAL,new java.awt.Color(0,0,0));
    public static Font ipslaCellFont = getFont(9,Font.NORMAL,new java.awt.Color(0,0,0));
	public static Font ipslaErrorFont = getFont(9,Font.NORMAL,new java.awt.Color(0,0,0));
	public static Font ipslaHeaderFont = getFont(9,Font.BOLD,new java.awt.Color(0,0,0));
	

    /**
     * Builds a Font on the shared BaseFont. It is called from static initializers as well as
     * during rendering.
     */
    private static Font getFont(float size, int style,Color color){
	BaseFont bFont = getPDFFont();
        Font f = new Font(bFont , size ,style,color);
        return f;
    }

    /**
     * Splits on commas only. Empty tokens are dropped and spaces are kept, so "a,,b" gives two
     * tokens, ", " gives one token made of a space, and an empty string gives none.
     */
    private static String[] tokenizeString(String str){
        StringTokenizer token = new StringTokenizer(str,",");
        int length = token.countTokens();
        String[] s= new String[length];
        for(int i=0;i<length;i++){
            s[i] = token.nextToken();
        }
        return s;
    }

    /**
     * Parses comma-separated relative widths, for example "35,35,10,10,10" into five ints. Tokens
     * are not trimmed, so "35, 35" makes parseInt throw; callers catch that and keep equal widths.
     */
    private static int[] tokenizeInt(String str){
        StringTokenizer token = new StringTokenizer(str,",");
        int length = token.countTokens();
        int[] values = new int[length];
        for(int i=0;i<length;i++){
            String s = token.nextToken();
            if(s != null){
                values[i] = Integer.parseInt(s);
            }
        }
        return values;
    }

    /**
     * Draws a bordered table with one header row from colNames and one row per element of vec from
     * index 1; element 0 is never read. Each row must be a Vector of Strings. Row fill alternates
     * white and light gray, and with imgReqd the last value written is drawn again as a percentage
     * bar. Any failure while adding rows is printed, and the whole table is left out of the
     * document.
     */
    public static void generateTable(Vector vec,String colNames,String colKeys,String columnWidths,
                                boolean imgReqd,String hasDisp,com.lowagie.text.Document doc){
            String[] columnNames = tokenizeString(colNames);
            int length = columnNames.length;
            PdfPTable dataTable = new PdfPTable(length);
           // Widths are applied only when given. setWidths throws when their count differs from
           // the header count, and because the width percentage is set after it, the table then
           // keeps iText's defaults for both.
           if(columnWidths != null && !columnWidths.equals("")){
                try{
                    int[] colWidths = tokenizeInt(columnWidths);
                    dataTable.setWidths(colWidths);
                    dataTable.setWidthPercentage(100);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            //Setting the Properties of the DefaultCell

            dataTable.getDefaultCell().setPadding(3);
            dataTable.getDefaultCell().setBorderWidth(1);
            dataTable.getDefaultCell().setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
            dataTable.getDefaultCell().setMinimumHeight(15);


            //Adding the Header rows
            for(int i=0;i<length;i++){
                dataTable.addCell(new Phrase(columnNames[i] , headerFont));
            }
            // The first row is marked as a header row, so iText repeats it on each page the table
            // spills onto.
            dataTable.setHeaderRows(1);
            //Setting the border width of the data cells.
            dataTable.getDefaultCell().setBorderWidth(1);
            try{
                if(vec!=null){
                        int max = vec.size();
                        float n1,n2;
                        // Rows are read from index 1, past the header slot.
                        for(int i=1;i<max;i++){
                                // addCell(Phrase) copies the default cell, so changing the fill
                                // before a row's cells affects only that row. Row 1 gets 1.0 (white), row
                                // 2 gets 0.9, and so on alternately.
                                if(i%2 == 0){
                                        dataTable.getDefaultCell().setGrayFill(0.9f);
                                }
                                else{
                                        dataTable.getDefaultCell().setGrayFill(1.0f);
                                }
                                Vector eachVec = (Vector)vec.elementAt(i);
                                // tot is how many values the row writes. It covers all columns
                                // when HAS_DISPLAY is No and no bar is drawn; otherwise it is one
                                // fewer, leaving the last column for the bar. For example, five
                                // columns with imgReqd give tot 4: values 0 to 3, then the bar
                                // from value 3 in column 5.
                                length = columnNames.length;
                                int tot = length-1;
                                if(hasDisp.equals("No") && !imgReqd){
                                    tot=length;
                                }
                                for(int j=0;j<tot;j++){
                                    String value = (String)eachVec.elementAt(j);
                                    dataTable.addCell(new Phrase(value, cellFont));

                                    // The bar is a two-column inner table whose widths are the
                                    // percentage and the rest of 100.
                                    if(imgReqd == true && j == tot - 1){
                                        PdfPTable imgTable = new PdfPTable(2);
                                        // Text from the first percent sign on is dropped and the
                                        // rest trimmed, so "72.5 %" gives 72.5 and the int casts
                                        // make the widths 72 and 27. NA keeps 0 and 100, an empty
                                        // bar. Any other non-number throws and the table is lost.
                                        int percentPos = value.indexOf('%');
                                        if(percentPos!=-1)
                                            value = value.substring(0,percentPos);
                                        n1 = 0;
                                        n2 = 100;
                                        if(value != null && !value.equals("NA")){
                                            n1 = Float.parseFloat(value.trim());
                                            n2 = 100 - Float.parseFloat(value.trim());
                                        }

                                        int[] wdthArr = {(int)n1,(int)n2};
                                        imgTable.setWidths(wdthArr);

                                        PdfPCell imgCell = new PdfPCell(new Phrase(""));
                                        // Up to 60 fills green, up to 80 yellow, and above 80 red.
                                        if(n1 <= 60){
                                            imgCell.setBackgroundColor(new java.awt.Color(0,225,0));
                                        }
                                        else if(n1 <=80){
                                            imgCell.setBackgroundColor(new java.awt.Color(255,255,0));
                                        }
                                        else if(n1 >80){
                                            imgCell.setBackgroundColor(new java.awt.Color(225,0,0));
                                        }

                                        // The filled part has borders top, bottom and left, and
                                        // the rest has bottom, right and top. Together they frame
                                        // one bar with no line between the parts.
                                        imgCell.setBorderColor(new java.awt.Color(0,0,225));
                                        imgCell.setBorder(Rectangle.TOP|Rectangle.BOTTOM|Rectangle.LEFT);

                                        imgTable.addCell(imgCell);
                                        PdfPCell c2 = new PdfPCell(new Phrase(""));
                                        c2.setBorderColor(new java.awt.Color(0,0,225));
                                        c2.setBorder(Rectangle.BOTTOM|Rectangle.RIGHT|Rectangle.TOP);

                                        imgTable.addCell(c2);
                                        // The bar table is wrapped in a padded cell so that it
                                        // sits inside the column like a value.
                                        PdfPCell cell1 = new PdfPCell(imgTable);
                                        cell1.setPadding(3);
                                        dataTable.addCell(cell1);
                                    }
                                }
                        }
                    // The table is added only after every row has succeeded.
                    doc.add(dataTable);
                }
            }catch(Exception e){
                    e.printStackTrace();

            }
    }

    /**
     * Draws the detailed disk table. Elements from index 1 are Hashtables whose "list" Vector
     * holds one Properties per disk. Each disk writes displayName, partition, usedSpace,
     * freeSpace, totalSpace and percentageValue as text, then a bar from "percentage": seven
     * cells, matching the seven-column layout. The gray fill switches per Hashtable, so all disks
     * of one entry share a shade.
     */
    public static void generateAllDiskUsageTable(Vector vec,String colNames,String colKeys,String columnWidths,
                                boolean imgReqd,String hasDisp,com.lowagie.text.Document doc){
            String[] columnNames = tokenizeString(colNames);
            int length = columnNames.length;
            PdfPTable dataTable = new PdfPTable(length);
           if(columnWidths != null && !columnWidths.equals("")){
                try{
                    int[] colWidths = tokenizeInt(columnWidths);
                    dataTable.setWidths(colWidths);
                    dataTable.setWidthPercentage(100);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            //Setting the Properties of the DefaultCell

            dataTable.getDefaultCell().setPadding(3);
            dataTable.getDefaultCell().setBorderWidth(1);
            dataTable.getDefaultCell().setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
            dataTable.getDefaultCell().setMinimumHeight(15);


            //Adding the Header rows
            for(int i=0;i<length;i++){
                dataTable.addCell(new Phrase(columnNames[i] , headerFont));
            }
            dataTable.setHeaderRows(1);
            //Setting the border width of the data cells.
            dataTable.getDefaultCell().setBorderWidth(1);
            try{
                if(vec!=null){
                        int max = vec.size();
                        for(int i=1;i<max;i++){
                                if(i%2 == 0){
                                        dataTable.getDefaultCell().setGrayFill(0.9f);
                                }
                                else{
                                        dataTable.getDefaultCell().setGrayFill(1.0f);
                                }
                                Hashtable dataHash = (Hashtable)vec.elementAt(i);
                                Vector eachVec = (Vector)dataHash.get("list");
                                for(int j=0;j<eachVec.size();j++){
                                    Properties eachProp = (Properties)eachVec.elementAt(j);
                                    String[] resArr = {"displayName","partition","usedSpace","freeSpace","totalSpace","percentageValue"};
                                    for(int k=0;k<resArr.length;k++){
                                        String value = eachProp.getProperty(resArr[k]);
                                        dataTable.addCell(new Phrase(value, cellFont));
                                    }
                                    String imgVal = eachProp.getProperty("percentage");
                                    PdfPTable imgTable = new PdfPTable(2);
                                    int n1 = 0;
                                    int n2 = 100;
                                    // percentage is parsed as an integer, so "72" works but "72.5"
                                    // throws and drops the table. NA gives an empty bar.
                                    if(imgVal != null && !imgVal.equals("NA")){
                                        n1 = Integer.parseInt(imgVal.trim());
                                        n2 = 100 - Integer.parseInt(imgVal.trim());
                                    }
                                    int[] wdthArr = {n1,n2};
                                    imgTable.setWidths(wdthArr);

                                    PdfPCell imgCell = new PdfPCell(new Phrase(""));
                                    // Disk bars are green up to 85, yellow up to 95, and red
                                    // above.
                                    if(n1 <= 85){
                                        imgCell.setBackgroundColor(new java.awt.Color(0,225,0));
                                    }
                                    else if(n1 <=95){
                                        imgCell.setBackgroundColor(new java.awt.Color(255,255,0));
                                    }
                                    else if(n1 >95){
                                        imgCell.setBackgroundColor(new java.awt.Color(225,0,0));
                                    }

                                    imgCell.setBorderColor(new java.awt.Color(0,0,225));
                                    imgCell.setBorder(Rectangle.TOP|Rectangle.BOTTOM|Rectangle.LEFT);

                                    imgTable.addCell(imgCell);
                                    PdfPCell c2 = new PdfPCell(new Phrase(""));
                                    c2.setBorderColor(new java.awt.Color(0,0,225));
                                    c2.setBorder(Rectangle.BOTTOM|Rectangle.RIGHT|Rectangle.TOP);

                                    imgTable.addCell(c2);
                                    PdfPCell cell1 = new PdfPCell(imgTable);
                                    cell1.setPadding(3);
                                    dataTable.addCell(cell1);
                                }
                        }
                    doc.add(dataTable);
                }
            }catch(Exception e){
                    e.printStackTrace();
            }
    }

         /**
          * Draws the availability tables with a bar for the uptime value. For ServerAvailability,
          * each row writes values 0, 3, 5 and 6, then a bar from value 7. For
          * InterfaceAvailability, the cells come from values 10, 0, 2, 4, 6 and 7, then the bar
          * from value 8. Other indexes are skipped with continue, which also skips the bar check.
          */
         public static void generateAvailabilityTable(Vector vec,String colNames,String colKeys,String columnWidths,
                                boolean imgReqd,String hasDisp,com.lowagie.text.Document doc, String category){
            String[] columnNames = tokenizeString(colNames);
            int length = columnNames.length;
            PdfPTable dataTable = new PdfPTable(length);
           if(columnWidths != null && !columnWidths.equals("")){
                try{
                    int[] colWidths = tokenizeInt(columnWidths);
                    dataTable.setWidths(colWidths);
                    dataTable.setWidthPercentage(100);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            //Setting the Properties of the DefaultCell

            dataTable.getDefaultCell().setPadding(3);
            dataTable.getDefaultCell().setBorderWidth(1);
            dataTable.getDefaultCell().setHorizontalAlignment(com.lowagie.text.Element.ALIGN_MIDDLE);
            dataTable.getDefaultCell().setMinimumHeight(15);


            //Adding the Header rows
            for(int i=0;i<length;i++){
                dataTable.addCell(new Phrase(columnNames[i] , headerFont));
            }
            dataTable.setHeaderRows(1);
            //Setting the border width of the data cells.
            dataTable.getDefaultCell().setBorderWidth(1);

                 float n1,n2;
                int imgInt;
            try{
                 if(vec!=null){
                          int max = vec.size();
                          for(int i=1;i<max;i++){
                                  if(i%2 == 0){
                                          dataTable.getDefaultCell().setGrayFill(0.9f);
                                  }
                                  else{
                                          dataTable.getDefaultCell().setGrayFill(1.0f);
                                  }
                                  Vector eachVec = (Vector)vec.elementAt(i);

                                  for(int j=0;j<eachVec.size();j++){

                                      imgInt = 0;
                                      // imgInt names the row index whose value feeds the bar for
                                      // this category.
                                      if((category!=null) && (category.equals("ServerAvailability"))){
                                          imgInt = 7;
                                          if(j==0 ||j==3||j==5||j==6 ){

                                              String value = (String)eachVec.elementAt(j);
                                              dataTable.addCell(new Phrase(value, cellFont));
                                          }
                                          else if(j==imgInt){
                                          }
                                          else{
                                              continue;
                                          }
                                      }
                                      else if((category!=null) && (category.equals("InterfaceAvailability"))){
                                          imgInt = 8;
                                          // Indexes 2, 4, 6 and 7 print in place. Index 0 prints
                                          // value 10 and index 1 prints value 0, so value 10 leads
                                          // the row and value 0 follows it.
                                          if(j==2 || j==4 || j==6 || j==7){
                                            String value = (String)eachVec.elementAt(j);
                                            dataTable.addCell(new Phrase(value, cellFont));
                                          }
                                          if(j==0){
                                            String value = (String)eachVec.elementAt(10);
                                            dataTable.addCell(new Phrase(value, cellFont));
                                          }
                                          if(j==1){
                                            String value = (String)eachVec.elementAt(0);
                                            dataTable.addCell(new Phrase(value, cellFont));
                                          }
                                          else if(j==imgInt){
                                          }
                                          else{
                                              continue;
                                          }
                                      }


                                      // The bar uses float widths, so fractions survive: 99.5
                                      // gives widths 99.5 and 0.5, unlike the int-cast bars of
                                      // generateTable.
                                      if(imgReqd == true && j == imgInt){

                                          String imgVal = (String)eachVec.elementAt(j);
                                          PdfPTable imgTable = new PdfPTable(2);
                                           n1 = 0;
                                           n2 = 100;
                                          if(imgVal != null && !imgVal.equals("NA")){
                                              n1 = Float.parseFloat(imgVal.trim());
                                              n2 = 100 - Float.parseFloat(imgVal.trim());
                                          }
                                          float[] wdthArr = {n1,n2};


                                          String percent = String.valueOf(n1);
                                          String otherpercent = String.valueOf(n2);
                                          imgTable.setWidths(wdthArr);

                                          PdfPCell imgCell = new PdfPCell(new Phrase(""));
                                          // The colours run the other way from the utilization
                                          // bars: red up to 60, yellow up to 80, and green above
                                          // 80.
                                          if(n1<= 60){
                                              imgCell.setBackgroundColor(new java.awt.Color(225,0,0));
                                          }
                                          else if(n1 <=80){
                                              imgCell.setBackgroundColor(new java.awt.Color(255,255,0));
                                          }
                                          else if(n1 >80){
                                              imgCell.setBackgroundColor(new java.awt.Color(0,225,0));
                                          }

                                          if(n1 == 0){
                                              imgCell.setPhrase(new Phrase(n1));
                                          }
                                          else if(n1>=60)
                                          imgCell.setPhrase(new Phrase(percent+"%",cellFont));



                                          imgCell.setBorderColor(new java.awt.Color(0,0,225));
                                          imgCell.setBorder(Rectangle.TOP|Rectangle.BOTTOM|Rectangle.LEFT);

                                          imgTable.addCell(imgCell);
                                          PdfPCell c2 = new PdfPCell(new Phrase(""));
                                          c2.setBorderColor(new java.awt.Color(0,0,225));
                                          c2.setBorder(Rectangle.BOTTOM|Rectangle.RIGHT|Rectangle.TOP);


                                          // The percentage label sits in the filled part from 60
                                          // up and in the empty part below 60, where the filled
                                          // part is narrow. String.valueOf of the float gives
                                          // labels such as "45.0%".
                                          if(n1<60)
                                          c2.setPhrase(new Phrase(percent+"%",cellFont));



                                          imgTable.addCell(c2);
                                          PdfPCell cell1 = new PdfPCell(imgTable);
                                          cell1.setPadding(3);


                                          dataTable.addCell(cell1);

                                         }
                                  }

                          }
                      doc.add(dataTable);
                  }
              }catch(Exception e){
                      e.printStackTrace();

              }
      }
	
	/**
	 * Draws charts and hop or call-path tables from the Properties in element 0 of vec. Its
	 * "chartInfoList" holds one HashMap per chart with title, subTitle and imagePath. Its
	 * "reportTableAttr" holds one Map per table with columnNames, columnWidths, columnUnits,
	 * parentColHeaders and dataset, and "risingThreshold" is an integer string. Drawing uses
	 * iText's older Table and Cell classes rather than PdfPTable.
	 */
	public static void generateIpslaGraphTable(Vector vec,com.lowagie.text.Document doc){
            Properties prop = (Properties)vec.elementAt(0);
			ArrayList chartList = (ArrayList)prop.get("chartInfoList");
            String risingThreshold = (String)prop.get("risingThreshold");
			try{
            // All charts sit side by side in a single row, one column each, under a caption that
            // spans them.
            if(chartList!=null && chartList.size()>0){
            		Table imageTable = null;
                	imageTable = new Table(chartList.size());
					imageTable.setPadding(10);
					imageTable.setWidth(100);
					imageTable.setBorderWidth(0);
					HashMap map1 = (HashMap)chartList.get(0);
					// The caption puts the first chart's title and subTitle on two lines. Both
					// must be present, or toString throws and no chart is drawn.
					Phrase iphrase = new Phrase(map1.get("title").toString()+"\n"+map1.get("subTitle").toString(),ipslaCellFont);
					Cell c = new Cell(iphrase);
					c.setColspan(chartList.size());
					c.setBorderWidth(.5f);
					imageTable.addCell(c);
					for(int i=0;i<chartList.size();i++){
						HashMap p = (HashMap)chartList.get(i);
						// imagePath is relative to NmsUtil.AIM_ROOT and joined with the platform
						// separator.
						String fname = NmsUtil.AIM_ROOT +File.separator+ p.get("imagePath");
						Image hopImage = Image.getInstance(fname);
                		Cell imageCell = new Cell(hopImage);
						imageCell.setBackgroundColor(Color.white);
                		imageCell.setColspan(1);
                		imageTable.addCell(imageCell);
					}

                	doc.add(imageTable);                
			}


               // Each table is added as soon as it is built, so a failure in a later table keeps
               // the charts and earlier tables already on the page. A missing reportTableAttr
               // throws here, after the charts are written.
               ArrayList tableList = (ArrayList)prop.get("reportTableAttr");
               for(int a=0;a<tableList.size();a++){
                   Map tableMap = (Map)tableList.get(a);
                   if(tableMap!=null && tableMap.size()>0){
                       // columnNames is required, since its length sets the table's column count.
                       // columnWidths and columnUnits may be null.
                       String[] columnNames = (String[])tableMap.get("columnNames");
                       int[] columnWidth = (int[])tableMap.get("columnWidths");
                       String[] columnUnits = (String[])tableMap.get("columnUnits");
                       ArrayList parentHeader = (ArrayList)tableMap.get("parentColHeaders");
                       ArrayList tableData = (ArrayList)tableMap.get("dataset");

					   Table dataTable = new Table(columnNames.length);
					   // When charts were drawn, an 80-point offset separates them from the table.
					   if(chartList!=null && chartList.size()>0){
							dataTable.setOffset((float)80);
						}
					   dataTable.setWidth(100);
					
					   if(columnWidth!=null){ dataTable.setWidths(columnWidth); }
					   // Each parent header spans three columns.
					   if(parentHeader!=null){
							for(int i=0;i<parentHeader.size();i++){
								HashMap hm = (HashMap)parentHeader.get(i);
								Cell parentHdr = new Cell(new Phrase(hm.get("col_title").toString(),ipslaHeaderFont));
								parentHdr.setBackgroundColor(Color.white);
								parentHdr.setColspan(3);
								parentHdr.setBorderWidth(.5f);
								parentHdr.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_CENTER);
								dataTable.addCell(parentHdr);
							}
					   }
					   // Hop tables get a borderless caption numbered from the zero-based table
					   // index, so the first reads "Path 0". They are drawn at 80 percent width
					   // with a 10-point offset.
					   if(columnNames[0].equals("Hop")){
					   		Cell tableHdr = new Cell(new Phrase("Path "+a,headerFont));									
							tableHdr.setColspan(columnNames.length);
							tableHdr.setBorderWidth(0);	
							dataTable.addCell(tableHdr);							
							dataTable.setOffset((float)10);
							dataTable.setWidth(80);							
					   }
					   for(int i=0;i<columnNames.length;i++){					   	
					   		// An empty first column name means no header row. The table is then
					   		// narrowed to 80 percent with a 1-point offset.
					   		if(!columnNames[0].equals("")){										   
					   			dataTable.addCell(new Phrase(columnNames[i],ipslaHeaderFont));
							}
							else{	 
								dataTable.setWidth(80);
								dataTable.setOffset((float)1);								   
							}
					   }				  					   
					   dataTable.setPadding(3);
					   dataTable.setBorderWidth(0);
					   ArrayList datalist = (ArrayList)tableMap.get("dataset");
					   for(int i=0;i<datalist.size();i++){
					   		// Each dataset row is an Object array; a null value throws at
					   		// toString.
					   		Object[] pr = (Object[])datalist.get(i);
					   		for(int j=0;j<pr.length;j++){
								// With units, each value prints with its unit after a space, such
								// as "12.5 ms", and NOT COMPLETED prints as it is.
								if(columnUnits!=null){									
									if(pr[j].toString().equals("NOT COMPLETED")){
										Cell c = new Cell(new Phrase(pr[j].toString(),ipslaErrorFont));
										c.setBorderWidth(.5f);
										dataTable.addCell(c);
									}
									else{
										if(columnNames[0].equals("Hop")){
											// In hop tables, the integer part of the third value,
											// the text before the first dot, is compared with
											// risingThreshold, so "123.4" against "100" uses the
											// error font. The value must contain a dot, or
											// substring throws and the remaining tables are lost.
											if((j==2) && Integer.parseInt(pr[j].toString().substring(0,pr[j].toString().indexOf(".")))>Integer.parseInt(risingThreshold)){
												Cell c2 = new Cell(new Phrase(pr[j].toString()+" "+columnUnits[j],ipslaErrorFont));
												c2.setBorderWidth(.5f);
												dataTable.addCell(c2); 
											}else{
												Cell c1 = new Cell(new Phrase(pr[j].toString()+" "+columnUnits[j],ipslaCellFont));
												c1.setBorderWidth(.5f);
												dataTable.addCell(c1);
											}
										}
										else {
											Cell c1 = new Cell(new Phrase(pr[j].toString()+" "+columnUnits[j],ipslaCellFont));
											c1.setBorderWidth(.5f);
											dataTable.addCell(c1);
										}
									}								    									
								}
								else{
									dataTable.addCell(new Phrase(pr[j].toString(),ipslaCellFont));
								}								
							}
					   } 
                       doc.add(dataTable);					   
                   }
               }
			}catch(Exception e){
				e.printStackTrace();
			}
    }

    
    /**
     * Same as the four-argument form, without a title block.
     */
    public void getCustomPDF(String fileName,TreeMap tm,String dirName){
        getCustomPDF(fileName,tm,dirName,null);
    }

    /**
     * The same grid under a title: the deviceName of timeMap, with its start and end (Dates) as
     * the report period. A null timeMap leaves the title out.
     */
    public void getCustomPDF(String fileName,TreeMap tm,String dirName,Map timeMap){
        com.lowagie.text.Document pdfDoc  = new com.lowagie.text.Document(PageSize.A4, 5, 20, 40, 5);//Margin Left,Margin Right,Margin Top ,Margin Bottom
        try{
            // The dirName folder, with any missing parents, is created before the output stream
            // opens.
            File file = new File(dirName);
            if(!file.exists())
            file.mkdirs();
            PdfWriter.getInstance(pdfDoc , new FileOutputStream(fileName));
            addHeader(pdfDoc);
            addFooter(pdfDoc);
            pdfDoc.open();
            if(timeMap != null){
                // Start and end print to the minute on a 24-hour clock. Both must be Dates, or the
                // error ends the document in the outer catch.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Map hdrMap = new LinkedHashMap();
                hdrMap.put("Start Time",format.format((Date)timeMap.get("start")));
                hdrMap.put("End Time",format.format((Date)timeMap.get("end")));
                addTitleLines(pdfDoc,(String)timeMap.get("deviceName"),hdrMap);
            }
            // Two charts per row, with no visible borders.
            PdfPTable table = new PdfPTable(2);
            table.getDefaultCell().setBorderWidth(0);
            table.getDefaultCell().setBorderColor(new Color(255,255,255));
            int i=0;
            // Keys must be Strings; they are visited in sorted order.
            TreeSet sortedSet = new TreeSet(tm.keySet());
            Iterator it = sortedSet.iterator();
            while(it.hasNext()){
                String eachKey = (String)it.next();
                try{
                    // A value that is not a String fails this cast and lands in the catch below,
                    // which is how Properties values reach their branch.
                    String eachVal = (String)tm.get(eachKey);
                    if((eachVal != null) && (!eachVal.equals("NODATA"))){
                        i++;
                        String fname = (NmsUtil.AIM_ROOT)+"temp"+fileSep+eachVal;
                        Image img = Image.getInstance(fname);
                        img.scalePercent(60f);
                        PdfPCell cell=new PdfPCell(img);
                        cell.setBorderColor(new Color(255,255,255));
                        table.addCell(cell);

                    }
                }catch(Exception ce){
                    // an image name whose file could not be loaded is left out
                    if(!(tm.get(eachKey) instanceof Properties)){
                        continue;
                    }
                    // The images of a Properties value are added in its enumeration order, not
                    // sorted. A sub-image that cannot be read is not caught per image; it ends the
                    // document through the outer catch.
                    Properties subProp = (Properties)tm.get(eachKey);
                    Enumeration en1 = subProp.keys();
                    while(en1.hasMoreElements()){
                        String eachSubKey = (String)en1.nextElement();
                        String eachSubVal = subProp.getProperty(eachSubKey);
                        if((eachSubVal != null) && (!eachSubVal.equals("NODATA"))){
                            i++;
                            String fname = (NmsUtil.AIM_ROOT)+"temp"+fileSep+eachSubVal;
                            Image img = Image.getInstance(fname);
                            img.scalePercent(60f);
                            PdfPCell cell=new PdfPCell(img);
                            cell.setBorderColor(new Color(255,255,255));
                            table.addCell(cell);

                        }
                    }
                }
            }
            // i counts the images added. An odd count gets one white blank cell so the last row is
            // complete, since iText leaves an incomplete row out.
            if((i%2) == 1){
                PdfPCell cell=new PdfPCell(new Phrase(""));
                cell.setBorderColor(new Color(255,255,255));
                table.addCell(cell);

            }

            pdfDoc.add(table);
            pdfDoc.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the at-a-glance layout for one interface and renders it through
     * createRootTableForAtAGlanceGraph, returning fileName on success or null on failure. The
     * table row's three column names only set the column count, because the grid prints no header
     * cells. The graph list fixes the grid order, three per row.
     */
    public String createAtAGlancePdfForInterface(String repTitle , Properties imageProps,String interfaceCat,String title,String fileName) throws Exception{
        DocumentBuilderFactory docBuildFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = docBuildFactory.newDocumentBuilder();
        Document document = docBuilder.newDocument();
        Element rootElement = document.createElement("PDF");

        Element rowElement1 = document.createElement("ROW");
        Element colElement11 = document.createElement("COLUMN");
        colElement11.setAttribute("TYPE","HEADING");
        colElement11.setAttribute("VALUE",repTitle);
        rowElement1.appendChild(colElement11);

        Element rowElement2 = document.createElement("ROW");
        Element colElement21 = document.createElement("COLUMN");
        colElement21.setAttribute("TYPE","TEXT");
        colElement21.setAttribute("VALUE",title);
        rowElement2.appendChild(colElement21);

        Element rowElement3 = document.createElement("ROW");
        Element colElement31 = document.createElement("COLUMN");
        colElement31.setAttribute("TYPE","DISPLAY_TABLE");
        colElement31.setAttribute("NO_DATA_FOUND_MESSAGE" , "No data Available");
        colElement31.setAttribute("KEY","tableList");
        colElement31.setAttribute("COLUMN_NAMES" , "col1, col2, col3");
        colElement31.setAttribute("COLUMN_WIDTHS" , "33,33,34");
        colElement31.setAttribute("HAS_DISPLAY" , "No");
        colElement31.setAttribute("IMGREQD" , "No");
        rowElement3.appendChild(colElement31);

        rootElement.appendChild(rowElement1);
        rootElement.appendChild(rowElement2);
        rootElement.appendChild(rowElement3);

        Vector<GraphObject> vec = new Vector<GraphObject>();
        // Placeholder in slot 0, which the grid loop skips.
        vec.add(new GraphObject("","","",new Color(0,0,0)));
        // Image names come from imageProps. A missing key yields a null name, whose path then ends
        // in null, and a load failure drops the whole grid.
        vec.add(new GraphObject("INUTILIZATION",imageProps.getProperty("inUtilization"),NmsUtil.GetString("In Utilization"),new Color(75,245,45)));
        vec.add(new GraphObject("OUTUTILIZATION",imageProps.getProperty("outUtilization"),NmsUtil.GetString("Out Utilization"),new Color(75,45,245)));
        // WAN interfaces show total utilization. Any other category shows unicast and broadcast as
        // one graph with a two-colour legend. Either way, nine graphs follow the placeholder,
        // filling three rows of three.
        if(interfaceCat.equals("WAN")){
            vec.add(new GraphObject("TOTALUTILIZATION",imageProps.getProperty("totalUtilization"),NmsUtil.GetString("Total Utilization"),new Color(195,82,223)));
        }
        else{
            vec.add(new GraphObject("UNICAST",imageProps.getProperty("Unicast"),NmsUtil.GetString("webclient.devices.intftypes.unicast"),NmsUtil.GetString("webclient.devices.intftypes.broadcast"),new Color(255,50,255),new Color(50,183,254)));
        }
        vec.add(new GraphObject("INFRAMES",imageProps.getProperty("inFrames"),NmsUtil.GetString("In Frames"),new Color(153,227,5)));
        vec.add(new GraphObject("OUTFRAMES",imageProps.getProperty("outFrames"),NmsUtil.GetString("Out Frames"),new Color(227,59,120)));
        vec.add(new GraphObject("INBYTES",imageProps.getProperty("inBytes"),NmsUtil.GetString("In Bytes"),new Color(90,204,255)));
        vec.add(new GraphObject("ERRORS",imageProps.getProperty("Errors"),NmsUtil.GetString("In Errors"),NmsUtil.GetString("Out Errors"),new Color(255,193,27),new Color(204,27,27)));
        vec.add(new GraphObject("OUTBYTES",imageProps.getProperty("outBytes"),NmsUtil.GetString("Out Bytes"),new Color(252,77,26)));
        vec.add(new GraphObject("DISCARDS",imageProps.getProperty("Discards"),NmsUtil.GetString("In Discards"),NmsUtil.GetString("Out Discards"),new Color(141,198,63),new Color(255,0,0)));
        return createRootTableForAtAGlanceGraph(rootElement,vec,fileName);
    }
    /**
     * Walks the rows like convertXML2PDF but dispatches to the at-a-glance cell adder. It returns
     * fileName when the document closes, and null for a null root or any exception.
     */
    public static String createRootTableForAtAGlanceGraph(Element element,Vector vec,String fileName) throws Exception{
        if(element == null){
            System.out.println("Error in creating pdf file since element is null");
            return null;
        }
        com.lowagie.text.Document pdfDoc  = new com.lowagie.text.Document(PageSize.A4, 10, 10, 40, 20);//Margin Left,Margin Right,Margin Top ,Margin Bottom
         try{
            PdfWriter.getInstance(pdfDoc , new FileOutputStream(fileName));
            addHeader(pdfDoc);
            addFooter(pdfDoc);
            pdfDoc.open();
            NodeList nodeList = element.getElementsByTagName("ROW");
            int rowlength = (nodeList).getLength();
            PdfPTable table = new PdfPTable(1);
            table.getDefaultCell().setBorderWidth(0);
            for(int i=0;i<rowlength;i++){
                Node node=nodeList.item(i);
                NodeList subList=((Element)node).getElementsByTagName("COLUMN");
                int subLength=(subList).getLength();
                PdfPTable stable = new PdfPTable(subLength);
                stable.getDefaultCell().setBorderWidth(0);
                for(int j=0;j<subLength;j++){
                    Node nde = subList.item(j);
                    Element elmt=(Element)nde;
                    addCellToRootTableForAtaGlanceGraph(elmt,stable,vec,pdfDoc);
                }
            }
             pdfDoc.close();
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
        return fileName;
    }

    /**
     * TEXT writes the value plus a white blank spacer row, and HEADING a 14-point bold line, each
     * as its own table. DISPLAY_TABLE prints the no-data text for an empty vector and otherwise
     * the graph grid.
     */
    private static void addCellToRootTableForAtaGlanceGraph(Element elmt , PdfPTable table,Vector vec,com.lowagie.text.Document doc) throws Exception{
        String type = elmt.getAttribute("TYPE");
        if(type.equals("TEXT")){
            createTableTextCell(table,elmt.getAttribute("VALUE"),12,Font.NORMAL,0,0,new java.awt.Color(0,0,0),new java.awt.Color(255,255,255),0);
            createTableTextCell(table,"",12,Font.NORMAL,0,0,new java.awt.Color(255,255,255),new java.awt.Color(255,255,255),0);
            doc.add(table);
        }
        else if(type.equals("HEADING")){
            createTableTextCell(table,elmt.getAttribute("VALUE"),14,Font.BOLD,0,0,new java.awt.Color(0,0,0),new java.awt.Color(255,255,255),0);
            doc.add(table);
        }
        else if(type.equals("DISPLAY_TABLE")){
            String Key = elmt.getAttribute("KEY");
            String NoDataFoundMessage = elmt.getAttribute("NO_DATA_FOUND_MESSAGE");
            String column_keys = elmt.getAttribute("COLUMN_KEYS");
            String column_names = elmt.getAttribute("COLUMN_NAMES");
            String column_widths = elmt.getAttribute("COLUMN_WIDTHS");
            String tableType = elmt.getAttribute("TABLETYPE");
            if(vec == null || vec.size() == 0){
                table.addCell(new Phrase("NO Data found" , cellFont));
                doc.add(table);
            }
            else{
                addCellsToInnerTableForAtaGlanceGraph(vec,column_names,column_keys,column_widths,doc);
            }
        }
    }

     /**
      * Lays out the graphs from index 1 of vec, each a GraphObject, as cells of a borderless table
      * with one column per name token. Each cell holds an inner table with the image from the temp
      * folder, scaled to fit 165 by 95 points, and its legend below it. Any failure, such as an
      * unreadable image, is printed and the whole grid is left out.
      */
     public static void addCellsToInnerTableForAtaGlanceGraph(Vector vec,String colNames,String colKeys,String columnWidths,
                                      com.lowagie.text.Document doc){

        String[] columnNames = tokenizeString(colNames);
        int length = columnNames.length;
        PdfPTable dataTable = new PdfPTable(length);
        if(columnWidths != null && !columnWidths.equals("")){
            try{
                int[] colWidths = tokenizeInt(columnWidths);
                dataTable.setWidths(colWidths);
                dataTable.setWidthPercentage(100);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        //Setting the Properties of the DefaultCell

        dataTable.getDefaultCell().setPadding(3);
        dataTable.getDefaultCell().setHorizontalAlignment(com.lowagie.text.Element.ALIGN_CENTER);
        dataTable.getDefaultCell().setVerticalAlignment(com.lowagie.text.Element.ALIGN_CENTER);
        dataTable.getDefaultCell().setMinimumHeight(15);
        dataTable.setHeaderRows(1);
        dataTable.getDefaultCell().setBorderWidth(0);
        try{
            if(vec!=null){
                    int max = vec.size();
                    for(int i=1;i<max;i++){
                            if(i%2 == 0){
                                    dataTable.getDefaultCell().setGrayFill(0.9f);
                            }
                            else{
                                    dataTable.getDefaultCell().setGrayFill(1.0f);
                            }
                            GraphObject graphObj = (GraphObject)vec.elementAt(i);
                            PdfPTable imgTable = new PdfPTable(1);
                            String value = graphObj.image ;
                            Image img = Image.getInstance((NmsUtil.AIM_ROOT)+fileSep+"temp"+fileSep+value);
                            img.scaleToFit(165,95);
                            img.setAlignment(Image.MIDDLE);
                            Chunk imgCh =new Chunk(img,0,0);
                            Phrase ph = new Phrase(imgCh);
                            imgTable.addCell(ph);
                            String legend = graphObj.legend;
                            // The two-legend constructor leaves legend null, so that case gets a
                            // two-column legend with the in and out texts in their own colours.
                            // Otherwise the graph gets one line in its colour.
                            if(legend == null){
                                String inLegend = graphObj.inLegend;
                                String outLegend = graphObj.outLegend;
                                
                                PdfPTable legendTable = new PdfPTable(2);
                                createTableTextCell(legendTable,inLegend,8,Font.NORMAL,com.lowagie.text.Element.ALIGN_CENTER,com.lowagie.text.Element.ALIGN_CENTER,graphObj.inColor,new java.awt.Color(255,255,255),0);
                                createTableTextCell(legendTable,outLegend,8,Font.NORMAL,com.lowagie.text.Element.ALIGN_CENTER,com.lowagie.text.Element.ALIGN_CENTER,graphObj.outColor,new java.awt.Color(255,255,255),0);
                                // Inner table first, outer second: the legend table becomes a row
                                // of the image table.
                                createEmbeddedTableCell(legendTable,imgTable);
                            }
                            else{
                                createTableTextCell(imgTable,legend,8,Font.NORMAL,com.lowagie.text.Element.ALIGN_CENTER,com.lowagie.text.Element.ALIGN_CENTER,graphObj.color,new java.awt.Color(255,255,255),0);
                            }                      
                            createEmbeddedTableCell(imgTable,dataTable);

                    }
                doc.add(dataTable);
            }
        }catch(Exception e){
                e.printStackTrace();

        }

    }

    /**
     * Builds heading, title and table rows for the bandwidth utilization report. details is used
     * twice: here its keys and values become COLUMN_NAMES and COLUMN_WIDTHS, and later the
     * same pairs are printed as a label/value summary.
     */
    public String generateIntfBWUtilPDF(Properties imageProps, LinkedList stateHistoryProps , Map details , String heading, String title,String fileName) throws Exception{
      DocumentBuilderFactory docBuildFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = docBuildFactory.newDocumentBuilder();
        Document document = docBuilder.newDocument();
        Element rootElement = document.createElement("PDF");

        Element rowElement1 = document.createElement("ROW");
        Element colElement11 = document.createElement("COLUMN");
        colElement11.setAttribute("TYPE","HEADING");
        colElement11.setAttribute("VALUE",heading);
        rowElement1.appendChild(colElement11);

        Element rowElement2 = document.createElement("ROW");
        Element colElement21 = document.createElement("COLUMN");
        colElement21.setAttribute("TYPE","TEXT");
        colElement21.setAttribute("VALUE",title);
        rowElement2.appendChild(colElement21);

        Element rowElement3 = document.createElement("ROW");
        Element colElement31 = document.createElement("COLUMN");
        colElement31.setAttribute("TYPE","DISPLAY_TABLE");
        colElement31.setAttribute("NO_DATA_FOUND_MESSAGE" , "No data Available");
        colElement31.setAttribute("KEY","tableList");

        String colNameStr = "";
        String colWidthStr = "";

        // Values must be Strings. For {Interface=eth0, Speed=100 Mbps} in that order, the names
        // become "Interface,Speed" and the widths "eth0,100 Mbps", following details' own
        // iteration order.
        Iterator it = details.keySet().iterator();
        while(it.hasNext()){
            String colName = (String)it.next();
            String colWidth = (String)details.get(colName);
            colNameStr += colName;
            colWidthStr += colWidth;
            if(it.hasNext()){
                colNameStr += ',';
                colWidthStr += ',';
            }
        }

        colElement31.setAttribute("COLUMN_NAMES" , colNameStr);
        colElement31.setAttribute("COLUMN_WIDTHS" , colWidthStr);
        colElement31.setAttribute("IMGREQD" , "No");
        colElement31.setAttribute("TABLETYPE" , "DISPLAY_TABLE");
        rowElement3.appendChild(colElement31);

        rootElement.appendChild(rowElement1);
        rootElement.appendChild(rowElement2);
        rootElement.appendChild(rowElement3);

        return createRootTableForBWUtil(rootElement,imageProps,stateHistoryProps,details,fileName);
    }

    /**
     * Same row walk as the other renderers, passing the images, history and details to the
     * bandwidth cell adder. Returns fileName, or null on failure.
     */
    private static String createRootTableForBWUtil(Element element , Properties imageProps,LinkedList stateHistoryProps, Map details,String fileName) throws Exception{
        if(element == null){
            System.out.println("Error in creating pdf file since element is null");
            return null;
        }
        com.lowagie.text.Document pdfDoc  = new com.lowagie.text.Document(PageSize.A4, 10, 10, 40, 20);//Margin Left,Margin Right,Margin Top ,Margin Bottom
         try{
            PdfWriter.getInstance(pdfDoc , new FileOutputStream(fileName));
            addHeader(pdfDoc);
            addFooter(pdfDoc);
            pdfDoc.open();
            NodeList nodeList = element.getElementsByTagName("ROW");
            int rowlength = (nodeList).getLength();
            PdfPTable table = new PdfPTable(1);
            table.getDefaultCell().setBorderWidth(0);
            for(int i=0;i<rowlength;i++){
                Node node=nodeList.item(i);
                NodeList subList=((Element)node).getElementsByTagName("COLUMN");
                int subLength=(subList).getLength();
                PdfPTable stable = new PdfPTable(subLength);
                stable.getDefaultCell().setBorderWidth(0);
                for(int j=0;j<subLength;j++){
                    Node nde = subList.item(j);
                    Element elmt=(Element)nde;
                    addCellToRootTableForBWUtil(elmt,stable,imageProps,stateHistoryProps,details,pdfDoc);
                }
            }
             pdfDoc.close();
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
        return fileName;
    }

    /**
     * TEXT and HEADING write centred cells. DISPLAY_TABLE writes a summary grid of details and a
     * blank line, then either the no-data text or the charts and state history.
     */
    private static void addCellToRootTableForBWUtil(Element elmt , PdfPTable table,Properties imageProps,LinkedList stateHistoryProps, Map details, com.lowagie.text.Document doc) throws Exception{
        String type = elmt.getAttribute("TYPE");
        if(type.equals("TEXT")){
            createTableTextCell(table,elmt.getAttribute("VALUE"),12,Font.NORMAL,com.lowagie.text.Element.ALIGN_CENTER,com.lowagie.text.Element.ALIGN_CENTER,new java.awt.Color(0,0,0),new java.awt.Color(255,255,255),0);
            createTableTextCell(table,"",12,Font.NORMAL,com.lowagie.text.Element.ALIGN_CENTER,com.lowagie.text.Element.ALIGN_CENTER,new java.awt.Color(255,255,255),new java.awt.Color(255,255,255),0);
            doc.add(table);
        }
        else if(type.equals("HEADING")){
            createTableTextCell(table,elmt.getAttribute("VALUE"),14,Font.BOLD,com.lowagie.text.Element.ALIGN_CENTER,com.lowagie.text.Element.ALIGN_CENTER,new java.awt.Color(0,0,0),new java.awt.Color(255,255,255),0);
            doc.add(table);
        }
        else if(type.equals("DISPLAY_TABLE")){
            String NoDataFoundMessage = elmt.getAttribute("NO_DATA_FOUND_MESSAGE");
            String column_keys = elmt.getAttribute("COLUMN_KEYS");
            String column_names = elmt.getAttribute("COLUMN_NAMES");
            String column_widths = elmt.getAttribute("COLUMN_WIDTHS");
            String tableType = elmt.getAttribute("TABLETYPE");

            Phrase phrase = new Phrase("", cellFont);
            phrase.add("\n");
            int[] colWidths = {20, 40, 20, 20};

            // The four columns, weighted 20, 40, 20 and 20, take two details entries per row as
            // label, value, label, value. Labels are localized with NmsUtil.GetString.
            PdfPTable hdrTable = new PdfPTable(4);
            hdrTable.setWidthPercentage(100);
            hdrTable.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_CENTER);
            hdrTable.setWidths(colWidths);
            hdrTable.getDefaultCell().setPadding(3);
            hdrTable.getDefaultCell().setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
            hdrTable.getDefaultCell().setMinimumHeight(15);
            hdrTable.getDefaultCell().setBorderWidth(0);
            int colCnt = 0;
            Iterator it = details.keySet().iterator();
            while(it.hasNext()){
                String hdrName = (String)it.next();
                String hdrVal = (String)details.get(hdrName);

                Phrase iphrase = new Phrase(NmsUtil.GetString(hdrName) , newCellFont);
                hdrTable.addCell(iphrase);
                colCnt++;

                iphrase = new Phrase(hdrVal, newCellFontBold);
                hdrTable.addCell(iphrase);
                colCnt++;
            }
            // colCnt is always even, so colVal is 0 or 2. Three entries make six cells, leaving
            // two blanks to complete the last row, which iText would otherwise leave out.
            int colVal = colCnt % 4;
            if(colVal > 0){
                for(int i = 0; i < colVal; i++){
                    Phrase iphrase = new Phrase("", newCellFont);
                    hdrTable.addCell(iphrase);
                }
            }
            doc.add(hdrTable);
            doc.add(phrase);

            // A null or empty imageProps skips the charts and the history.
            if(imageProps == null || imageProps.size() == 0){
                table.addCell(new Phrase("N0 Data found" , cellFont));
                doc.add(table);
            }
            else{
                addCellsToInnerTableForBWUtil(imageProps, stateHistoryProps,column_names,column_keys,column_widths,doc);
            }
        }
    }

    /**
     * Writes a one-column chart table: the availability chart from "ImagePath" and, when the
     * nested "ImgProp" Properties is non-empty, the bandwidth chart from its "FileStr". Each chart
     * sits under a bold caption and is followed by a blank spacer row. Each entry of
     * stateHistoryProps then becomes its own three-column history table.
     */
    public static void addCellsToInnerTableForBWUtil(Properties imageProps, LinkedList stateHistoryProps, String colNames, String colKeys,String columnWidths,com.lowagie.text.Document doc){
        try{
             PdfPTable dataTable = new PdfPTable(1);

            // A single relative width at 100 percent, so every chart spans the full text width.
            dataTable.setWidths(new int[]{1});
            dataTable.setWidthPercentage(100);
            dataTable.getDefaultCell().setPadding(3);
            dataTable.getDefaultCell().setBorderWidth(0);
            dataTable.getDefaultCell().setHorizontalAlignment(com.lowagie.text.Element.ALIGN_CENTER);
            dataTable.getDefaultCell().setVerticalAlignment(com.lowagie.text.Element.ALIGN_CENTER);
            dataTable.getDefaultCell().setMinimumHeight(15);
            dataTable.setHeaderRows(1);

            dataTable.getDefaultCell().setGrayFill(0.9f);

            PdfPTable availTable = new PdfPTable(1);

            com.lowagie.text.Paragraph cellContent = new com.lowagie.text.Paragraph( NmsUtil.GetString("webclient.widget.availability") ,getFont(12f, Font.BOLD, new Color(32, 98, 150)));
            PdfPCell aCell = new PdfPCell(cellContent);
            aCell.setColspan(1);
            availTable.addCell(aCell);
            String availImage = imageProps.getProperty("ImagePath");
            // The image is scaled to fit 550 by 275 points with its aspect ratio kept.
            Image availImg = Image.getInstance((NmsUtil.AIM_ROOT)+fileSep+"temp"+fileSep+availImage);
            availImg.scaleToFit(550,275);
            availImg.setAlignment( Image.MIDDLE);
            Chunk availImgCh = new Chunk(availImg,0,0);
            Phrase availPh = new Phrase(availImgCh);
            availTable.addCell(availPh);
            
            createEmbeddedTableCell(availTable, dataTable);

            createTableTextCell(dataTable,"",10,Font.BOLD,com.lowagie.text.Element.ALIGN_CENTER,com.lowagie.text.Element.ALIGN_CENTER,new java.awt.Color(255,255,255),new java.awt.Color(255,255,255),0);
            

            // get is used rather than getProperty, because getProperty returns null for a value
            // that is not a String, such as a nested Properties.
            Properties prop = (Properties)imageProps.get("ImgProp");
            if(prop != null &&  !prop.isEmpty()){
                PdfPTable imgTable = new PdfPTable(1);
                com.lowagie.text.Paragraph imgTableContent = new com.lowagie.text.Paragraph( NmsUtil.GetString("webclient.devices.details.bandwidth") ,getFont(12f, Font.BOLD, new Color(32, 98, 150)));
                PdfPCell cell = new PdfPCell(imgTableContent);
                imgTable.addCell(cell);
                String value = prop.getProperty("FileStr");
                Image img = Image.getInstance((NmsUtil.AIM_ROOT)+fileSep+"temp"+fileSep+value);
                img.scaleToFit(550,275);
                img.setAlignment( Image.MIDDLE);
                Chunk imgCh =new Chunk(img,0,0);
                Phrase ph = new Phrase(imgCh);
                imgTable.addCell(ph);
                createEmbeddedTableCell(imgTable, dataTable);
                createTableTextCell(dataTable,"",10,Font.BOLD,com.lowagie.text.Element.ALIGN_CENTER,com.lowagie.text.Element.ALIGN_CENTER,new java.awt.Color(255,255,255),new java.awt.Color(255,255,255),0);

            }            
            
            // The charts go on the page before the history, so a failure in the history keeps
            // them.
            doc.add(dataTable);
            Font tableHeaderFont = getFont(12f, Font.BOLD, new Color(32,98,150));
            Font tableSubHeaderFont = getFont(12f,Font.NORMAL,new Color(32,98,150));
            AvailRepGenerator availRepGen = AvailRepGenerator.getInstance();
            try{
                // Each entry is a LinkedHashMap with "tableDispName" and a "histData" Vector of
                // LinkedHashMaps holding StartTime, EndTime and Reason strings. The table gets the
                // name, the three localized labels, then three cells per record in relative widths
                // 25, 25 and 50. A bad entry stops the remaining history tables through the inner
                // catch.
                for(Iterator it = stateHistoryProps.iterator();it.hasNext();){
                    LinkedHashMap historyData = (LinkedHashMap) it.next();
                    Vector histData = (Vector) historyData.get("histData");
                    Table stateHistTable = availRepGen.getTable(3, 100, 0.0f, 2.0f, 0.1f,
                                                new Color(147, 198, 217));
                     int[] iw1 = {25,25,50};
                    stateHistTable.setWidths(iw1);
                    stateHistTable.setDefaultVerticalAlignment(0);
                    stateHistTable.addCell(availRepGen.getCell(new Phrase((String) historyData.get("tableDispName"), tableHeaderFont), new Color(239, 242, 247), new Color(147, 198, 217), 0.5f, 3));
                    stateHistTable.addCell(availRepGen.getCell(new Phrase(NmsUtil.GetString("webclient.devices.snapshot.statfrom"), tableSubHeaderFont), new Color(239, 242, 247), new Color(147, 198, 217), 0.5f, 1));
                    stateHistTable.addCell(availRepGen.getCell(new Phrase(NmsUtil.GetString("webclient.devices.snapshot.statto"), tableSubHeaderFont), new Color(239, 242, 247), new Color(147, 198, 217), 0.5f, 1));
                    stateHistTable.addCell(availRepGen.getCell(new Phrase(NmsUtil.GetString("webclient.devices.snapshot.statreason"), tableSubHeaderFont), new Color(239, 242, 247), new Color(147, 198, 217), 0.5f, 1));
                    for(Iterator it2 = histData.iterator();it2.hasNext();) {
                        LinkedHashMap stats = (LinkedHashMap)it2.next();
                        stateHistTable.addCell(availRepGen.getCell(new Phrase((String) stats.get("StartTime"), tableSubHeaderFont), Color.white, new Color(225,235,234), 0.5f, 1));
                        stateHistTable.addCell(availRepGen.getCell(new Phrase((String) stats.get("EndTime"), tableSubHeaderFont), Color.white, new Color(225,235,234), 0.5f, 1));
                        stateHistTable.addCell(availRepGen.getCell(new Phrase((String) stats.get("Reason"), tableSubHeaderFont), Color.white, new Color(225,235,234), 0.5f, 1));
                    }
                    doc.add(stateHistTable);
                }
            }catch(Exception e){
                e.printStackTrace();
            }            
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the zoom-graph layout from the "Details" map in imageProps and renders it through
     * createRootTableForZoomGraph, returning fileName or null.
     */
    public String generateIntfZoomGraphPDF(Properties imageProps, String heading, String title,String fileName) throws Exception{
      DocumentBuilderFactory docBuildFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = docBuildFactory.newDocumentBuilder();
        Document document = docBuilder.newDocument();
        Element rootElement = document.createElement("PDF");

        Element rowElement1 = document.createElement("ROW");
        Element colElement11 = document.createElement("COLUMN");
        colElement11.setAttribute("TYPE","HEADING");
        colElement11.setAttribute("VALUE",heading);
        rowElement1.appendChild(colElement11);

        Element rowElement2 = document.createElement("ROW");
        Element colElement21 = document.createElement("COLUMN");
        colElement21.setAttribute("TYPE","TEXT");
        colElement21.setAttribute("VALUE",title);
        rowElement2.appendChild(colElement21);

        Element rowElement3 = document.createElement("ROW");
        Element colElement31 = document.createElement("COLUMN");
        colElement31.setAttribute("TYPE","DISPLAY_TABLE");
        colElement31.setAttribute("NO_DATA_FOUND_MESSAGE" , "No data Available");
        colElement31.setAttribute("KEY","tableList");

        Map details = (Map) imageProps.get("Details");
        String colNameStr = "";
        String colWidthStr = "";

        Iterator it = details.keySet().iterator();
        while(it.hasNext()){
            String colName = (String)it.next();
            String colWidth = (String)details.get(colName);
            // Each width is its value minus the last character, so "25%" becomes "25". An empty or
            // null value throws before any file is opened, and the exception reaches the caller.
            colWidth = colWidth.substring(0,colWidth.length()-1);
            colNameStr += colName;
            colWidthStr += colWidth;
            if(it.hasNext()){
                colNameStr += ',';
                colWidthStr += ',';
            }
        }

        colElement31.setAttribute("COLUMN_NAMES" , colNameStr);
        colElement31.setAttribute("COLUMN_WIDTHS" , colWidthStr);
        colElement31.setAttribute("IMGREQD" , "No");
        colElement31.setAttribute("TABLETYPE" , "DISPLAY_TABLE");
        rowElement3.appendChild(colElement31);

        rootElement.appendChild(rowElement1);
        rootElement.appendChild(rowElement2);
        rootElement.appendChild(rowElement3);

        return createRootTableForZoomGraph(rootElement,imageProps,fileName);
    }

    /**
     * Same row walk as the other renderers, passing imageProps to the zoom cell adder. Returns
     * fileName, or null on failure.
     */
    private static String createRootTableForZoomGraph(Element element , Properties imageProps,String fileName) throws Exception{
        if(element == null){
            System.out.println("Error in creating pdf file since element is null");
            return null;
        }
        com.lowagie.text.Document pdfDoc  = new com.lowagie.text.Document(PageSize.A4, 10, 10, 40, 20);//Margin Left,Margin Right,Margin Top ,Margin Bottom
         try{
            PdfWriter.getInstance(pdfDoc , new FileOutputStream(fileName));
            addHeader(pdfDoc);
            addFooter(pdfDoc);
            pdfDoc.open();
            NodeList nodeList = element.getElementsByTagName("ROW");
            int rowlength = (nodeList).getLength();
            PdfPTable table = new PdfPTable(1);
            table.getDefaultCell().setBorderWidth(0);
            for(int i=0;i<rowlength;i++){
                Node node=nodeList.item(i);
                NodeList subList=((Element)node).getElementsByTagName("COLUMN");
                int subLength=(subList).getLength();
                PdfPTable stable = new PdfPTable(subLength);
                stable.getDefaultCell().setBorderWidth(0);
                for(int j=0;j<subLength;j++){
                    Node nde = subList.item(j);
                    Element elmt=(Element)nde;
                    addCellToRootTableForZoomGraph(elmt,stable,imageProps,pdfDoc);
                }
            }
             pdfDoc.close();
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
        return fileName;
    }

    /**
     * Same as the bandwidth cell adder, except that the summary entries come from the "Details"
     * map in imageProps and the charts from addCellsToInnerTableForZoomGraph.
     */
    private static void addCellToRootTableForZoomGraph(Element elmt , PdfPTable table, Properties imageProps,com.lowagie.text.Document doc) throws Exception{
        String type = elmt.getAttribute("TYPE");
        if(type.equals("TEXT")){
            createTableTextCell(table,elmt.getAttribute("VALUE"),12,Font.NORMAL,com.lowagie.text.Element.ALIGN_CENTER,com.lowagie.text.Element.ALIGN_CENTER,new java.awt.Color(0,0,0),new java.awt.Color(255,255,255),0);
            createTableTextCell(table,"",12,Font.NORMAL,com.lowagie.text.Element.ALIGN_CENTER,com.lowagie.text.Element.ALIGN_CENTER,new java.awt.Color(255,255,255),new java.awt.Color(255,255,255),0);
            doc.add(table);
        }
        else if(type.equals("HEADING")){
            createTableTextCell(table,elmt.getAttribute("VALUE"),14,Font.BOLD,com.lowagie.text.Element.ALIGN_CENTER,com.lowagie.text.Element.ALIGN_CENTER,new java.awt.Color(0,0,0),new java.awt.Color(255,255,255),0);
            doc.add(table);
        }
        else if(type.equals("DISPLAY_TABLE")){
            String NoDataFoundMessage = elmt.getAttribute("NO_DATA_FOUND_MESSAGE");
            String column_keys = elmt.getAttribute("COLUMN_KEYS");
            String column_names = elmt.getAttribute("COLUMN_NAMES");
            String column_widths = elmt.getAttribute("COLUMN_WIDTHS");
            String tableType = elmt.getAttribute("TABLETYPE");

            Map details = (Map) imageProps.get("Details");

            Phrase phrase = new Phrase("", cellFont);
            phrase.add("\n");
            int[] colWidths = {20, 40, 20, 20};

            PdfPTable hdrTable = new PdfPTable(4);
            hdrTable.setWidthPercentage(100);
            hdrTable.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_CENTER);
            hdrTable.setWidths(colWidths);
            hdrTable.getDefaultCell().setPadding(3);
            hdrTable.getDefaultCell().setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
            hdrTable.getDefaultCell().setMinimumHeight(15);
            hdrTable.getDefaultCell().setBorderWidth(0);
            int colCnt = 0;
            Iterator it = details.keySet().iterator();
            while(it.hasNext()){
                String hdrName = (String)it.next();
                String hdrVal = (String)details.get(hdrName);

                Phrase iphrase = new Phrase(NmsUtil.GetString(hdrName) , newCellFont);
                hdrTable.addCell(iphrase);
                colCnt++;

                iphrase = new Phrase(hdrVal, newCellFontBold);
                hdrTable.addCell(iphrase);
                colCnt++;
            }
            int colVal = colCnt % 4;
            if(colVal > 0){
                for(int i = 0; i < colVal; i++){
                    Phrase iphrase = new Phrase("", newCellFont);
                    hdrTable.addCell(iphrase);
                }
            }
            doc.add(hdrTable);
            doc.add(phrase);

            if(imageProps == null || imageProps.size() == 0){
                table.addCell(new Phrase("N0 Data found" , cellFont));
                doc.add(table);
            }
            else{
                addCellsToInnerTableForZoomGraph(imageProps,column_names,column_keys,column_widths,doc);
            }
        }
    }

    /**
     * Writes one graph image from "FileStr", followed by its legend. The legend has two borderless
     * spacer rows, a bordered title row of Max, Min, Avg and 95th percentile labels, then data
     * rows picked by graphName from the "LegendProps" map.
     */
    public static void addCellsToInnerTableForZoomGraph(Properties imageProps, String colNames, String colKeys,String columnWidths,com.lowagie.text.Document doc){
        try{
            PdfPTable dataTable = new PdfPTable(1);
            dataTable.setWidths(new int[] {1});
            dataTable.setWidthPercentage(100);
            dataTable.getDefaultCell().setPadding(3);
            dataTable.getDefaultCell().setBorderWidth(0);
            dataTable.getDefaultCell().setHorizontalAlignment(com.lowagie.text.Element.ALIGN_CENTER);
            dataTable.getDefaultCell().setVerticalAlignment(com.lowagie.text.Element.ALIGN_CENTER);
            dataTable.getDefaultCell().setMinimumHeight(15);
            dataTable.setHeaderRows(1);

            dataTable.getDefaultCell().setGrayFill(0.9f);
            PdfPTable imgTable = new PdfPTable(1);
            String value = imageProps.getProperty("FileStr");
            Map legProps = (Map) imageProps.get("LegendProps");
            Image img = Image.getInstance((NmsUtil.AIM_ROOT)+fileSep+"temp"+fileSep+value);
            img.scaleToFit(550,275);
            img.setAlignment( Image.MIDDLE);
            Chunk imgCh =new Chunk(img,0,0);
            Phrase ph = new Phrase(imgCh);
            imgTable.addCell(ph);

            // The empty borderless title rows only add space between the image and the labelled
            // title row.
            createLegendTableTitleRow(imgTable, "", "", "", "", "", 0);
            createLegendTableTitleRow(imgTable, "", "", "", "", "", 0);
            createLegendTableTitleRow(imgTable, "" ,NmsUtil.GetString("webclient.reports.tags.max"), NmsUtil.GetString("webclient.reports.tags.min"), NmsUtil.GetString("webclient.reports.tags.avg"), NmsUtil.GetString("webclient.devices.intftypes.95percentile"), 1);

            String graphName = imageProps.getProperty("graphName");

            // The exact names are tested before the prefixes, so InDiscards takes the suffixed
            // keys rather than the plain In row. Traffic rows add each percentage in brackets:
            // RxMaxVal "12.3 Mbps" and RxMaxPercent "45" give "12.3 Mbps (45%)". A missing key
            // prints as null.
            if(graphName.equals("Traffic")){
                createLegendTableDataRow(imgTable, (String) legProps.get("RxTitle"), (String) legProps.get("RxMaxVal")+" ("+(String) legProps.get("RxMaxPercent")+"%)", (String) legProps.get("RxMinVal")+" ("+(String) legProps.get("RxMinPercent")+"%)", (String) legProps.get("RxAvgVal")+" ("+(String) legProps.get("RxAvgPercent")+"%)", (String) legProps.get("Rx95thperc")+" ("+(String) legProps.get("Rx95thPercent")+"%)", (Color)imageProps.get("InColor"), 1);
                createLegendTableDataRow(imgTable, (String) legProps.get("TxTitle"), (String) legProps.get("TxMaxVal")+" ("+legProps.get("TxMaxPercent")+"%)", (String) legProps.get("TxMinVal")+" ("+(String) legProps.get("TxMinPercent")+"%)", (String) legProps.get("TxAvgVal")+" ("+(String) legProps.get("TxAvgPercent")+"%)", (String) legProps.get("Tx95thperc")+" ("+(String) legProps.get("Tx95thPercent")+"%)", (Color)imageProps.get("OutColor"), 1);
            }
            else if(graphName.equals("InDiscards")){
                createLegendTableDataRow(imgTable, (String) legProps.get("RxTitle1"), (String) legProps.get("RxMaxVal1"), (String) legProps.get("RxMinVal1"), (String) legProps.get("RxAvgVal1"), (String) legProps.get("Rx95thperc1") , (Color)imageProps.get("InColor"), 1);
            }
            else if(graphName.equals("OutDiscards")){
                createLegendTableDataRow(imgTable, (String) legProps.get("TxTitle1"), (String) legProps.get("TxMaxVal1"), (String) legProps.get("TxMinVal1"), (String) legProps.get("TxAvgVal1"), (String) legProps.get("Tx95thperc1") , (Color)imageProps.get("OutColor"), 1);
            }
            else if(graphName.startsWith("In") || graphName.startsWith("UtilRate") || graphName.startsWith("ErrorsRate") || graphName.startsWith("DiscardsRate")){
                createLegendTableDataRow(imgTable, (String) legProps.get("RxTitle"), (String) legProps.get("RxMaxVal"), (String) legProps.get("RxMinVal"), (String) legProps.get("RxAvgVal"), (String) legProps.get("Rx95thperc") , (Color)imageProps.get("InColor"), 1);
            }
            else if(graphName.startsWith("Out")){
                createLegendTableDataRow(imgTable, (String) legProps.get("TxTitle"), (String) legProps.get("TxMaxVal"), (String) legProps.get("TxMinVal"), (String) legProps.get("TxAvgVal"), (String) legProps.get("Tx95thperc") , (Color)imageProps.get("OutColor"), 1);
            }
            else if(graphName.equals("Errors")){
                // Errors gets four rows, the plain and suffixed In and Out values. Any name not
                // matched above gets the plain In and Out rows.
                createLegendTableDataRow(imgTable, (String) legProps.get("RxTitle"), (String) legProps.get("RxMaxVal"), (String) legProps.get("RxMinVal"), (String) legProps.get("RxAvgVal"), (String) legProps.get("Rx95thperc") , (Color)imageProps.get("InColor"), 1);
                createLegendTableDataRow(imgTable, (String) legProps.get("TxTitle"), (String) legProps.get("TxMaxVal"), (String) legProps.get("TxMinVal"), (String) legProps.get("TxAvgVal"), (String) legProps.get("Tx95thperc") , (Color)imageProps.get("OutColor"), 1);
                createLegendTableDataRow(imgTable, (String) legProps.get("RxTitle1"), (String) legProps.get("RxMaxVal1"), (String) legProps.get("RxMinVal1"), (String) legProps.get("RxAvgVal1"), (String) legProps.get("Rx95thperc1") , (Color)imageProps.get("InColor"), 1);
                createLegendTableDataRow(imgTable, (String) legProps.get("TxTitle1"), (String) legProps.get("TxMaxVal1"), (String) legProps.get("TxMinVal1"), (String) legProps.get("TxAvgVal1"), (String) legProps.get("Tx95thperc1") , (Color)imageProps.get("OutColor"), 1);
            }
            else{
                createLegendTableDataRow(imgTable, (String) legProps.get("RxTitle"), (String) legProps.get("RxMaxVal"), (String) legProps.get("RxMinVal"), (String) legProps.get("RxAvgVal"), (String) legProps.get("Rx95thperc") , (Color)imageProps.get("InColor"), 1);
                createLegendTableDataRow(imgTable, (String) legProps.get("TxTitle"), (String) legProps.get("TxMaxVal"), (String) legProps.get("TxMinVal"), (String) legProps.get("TxAvgVal"), (String) legProps.get("Tx95thperc") , (Color)imageProps.get("OutColor"), 1);
            }

            createEmbeddedTableCell(imgTable,dataTable);
            createTableTextCell(dataTable,"",10,Font.BOLD,com.lowagie.text.Element.ALIGN_CENTER,com.lowagie.text.Element.ALIGN_CENTER,new java.awt.Color(255,255,255),new java.awt.Color(255,255,255),0);

            doc.add(dataTable);
        }catch(Exception e){
            e.printStackTrace();
        }        
    }

    /**
     * A five-column row of 10-point bold blue labels with gray borders of the given width,
     * embedded as one row of imgTable.
     */
    private static void createLegendTableTitleRow(PdfPTable imgTable, String str1, String str2, String str3, String str4, String str5, int borderWidth){
        PdfPTable legendTable = new PdfPTable(5);
        createTableTextCell(legendTable, str1,10,Font.BOLD,com.lowagie.text.Element.ALIGN_CENTER,com.lowagie.text.Element.ALIGN_CENTER,new java.awt.Color(0,0,255),new java.awt.Color(210,210,210), borderWidth );
        createTableTextCell(legendTable, str2, 10,Font.BOLD,com.lowagie.text.Element.ALIGN_CENTER,com.lowagie.text.Element.ALIGN_CENTER,new java.awt.Color(0,0,255),new java.awt.Color(210,210,210), borderWidth);
        createTableTextCell(legendTable, str3,10,Font.BOLD,com.lowagie.text.Element.ALIGN_CENTER,com.lowagie.text.Element.ALIGN_CENTER,new java.awt.Color(0,0,255),new java.awt.Color(210,210,210), borderWidth);
        createTableTextCell(legendTable, str4,10,Font.BOLD,com.lowagie.text.Element.ALIGN_CENTER,com.lowagie.text.Element.ALIGN_CENTER,new java.awt.Color(0,0,255),new java.awt.Color(210,210,210), borderWidth);
        createTableTextCell(legendTable, str5,10,Font.BOLD,com.lowagie.text.Element.ALIGN_CENTER,com.lowagie.text.Element.ALIGN_CENTER,new java.awt.Color(0,0,255),new java.awt.Color(210,210,210), borderWidth);
        createEmbeddedTableCell(legendTable,imgTable);
    }

    /**
     * Like the title row but in 8-point, with only the first cell bold and in fontColor; the four
     * values stay blue.
     */
    private static void createLegendTableDataRow(PdfPTable imgTable, String str1, String str2, String str3, String str4, String str5, Color fontColor, int borderWidth){
        PdfPTable legendTable = new PdfPTable(5);
        createTableTextCell(legendTable, str1,8,Font.BOLD,com.lowagie.text.Element.ALIGN_CENTER,com.lowagie.text.Element.ALIGN_CENTER,fontColor,new java.awt.Color(210,210,210), borderWidth);
        createTableTextCell(legendTable, str2,8,Font.NORMAL,com.lowagie.text.Element.ALIGN_CENTER,com.lowagie.text.Element.ALIGN_CENTER,new java.awt.Color(0,0,255),new java.awt.Color(210,210,210), borderWidth);
        createTableTextCell(legendTable, str3,8,Font.NORMAL,com.lowagie.text.Element.ALIGN_CENTER,com.lowagie.text.Element.ALIGN_CENTER,new java.awt.Color(0,0,255),new java.awt.Color(210,210,210), borderWidth);
        createTableTextCell(legendTable, str4,8,Font.NORMAL,com.lowagie.text.Element.ALIGN_CENTER,com.lowagie.text.Element.ALIGN_CENTER,new java.awt.Color(0,0,255),new java.awt.Color(210,210,210), borderWidth);
        createTableTextCell(legendTable, str5,8,Font.NORMAL,com.lowagie.text.Element.ALIGN_CENTER,com.lowagie.text.Element.ALIGN_CENTER,new java.awt.Color(0,0,255),new java.awt.Color(210,210,210), borderWidth);
        createEmbeddedTableCell(legendTable,imgTable);
    }

    /**
     * Takes vertical alignment before horizontal, the reverse of the setter order below. A border
     * width of 0 hides the border whatever its colour. The Font is built fresh on the shared
     * BaseFont.
     */
    private static void createTableTextCell(PdfPTable legendTable, String str, int fontSize, int fontWeight, int vertAlignment, int horizAlignment, java.awt.Color fontColor, java.awt.Color borderColor, int borderWidth){
        BaseFont bFont = getPDFFont();
        Font f = new Font(bFont , fontSize ,fontWeight,fontColor);
        PdfPCell cell = new PdfPCell(new Phrase(str,f));
        cell.setBorderWidth(borderWidth);
        cell.setBorderColor(borderColor);
        cell.setHorizontalAlignment(horizAlignment);
        cell.setVerticalAlignment(vertAlignment);
        legendTable.addCell(cell);
    }

    /**
     * Wraps innerTable in a cell with no border and no padding and appends it to outerTable, so
     * the inner table fills that cell.
     */
    private static void createEmbeddedTableCell(PdfPTable innerTable, PdfPTable outerTable){
        PdfPCell cell = new PdfPCell(innerTable);
        cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_CENTER);
        cell.setVerticalAlignment(com.lowagie.text.Element.ALIGN_CENTER);
        cell.setBorderWidth(0);
        cell.setPadding(0);
        cell.setBorderColor(new java.awt.Color(0,0,0));
        outerTable.addCell(cell);
    }

    /**
     * One graph of the at-a-glance grid: its image file name under temp, plus either a single
     * legend with its colour or, from the six-argument constructor, an in and out legend pair with
     * two colours. As an inner class, it can only be created through a PDFUtil instance.
     */
    class GraphObject{
        private String property;
        private String image;
        private String legend;
        private String inLegend;
        private String outLegend;
        private java.awt.Color color;
        private java.awt.Color inColor;
        private java.awt.Color outColor;

        GraphObject(String property,String image,String legend,java.awt.Color color){
            this.property = property;
            this.image = image;
            this.legend = legend;
            this.color = color;
        }

        GraphObject(String property,String image,String inLegend,String outLegend,java.awt.Color inColor,java.awt.Color outColor){
            this.property = property;
            this.image = image;
            this.inLegend = inLegend;
            this.outLegend = outLegend;
            this.inColor = inColor;
            this.outColor = outColor;
        }

    }
    
    /**
     * Writes a process graph page on iText's default page size and margins. The page has a title
     * with the display name, a localized subtitle, the usage chart from "FileStr" and the instance
     * chart from "ICFileStr", each at 70 percent. A five-column grid follows with minimum,
     * maximum, average and 95th percentile for CPU, memory and instance count, taken from the
     * "LegendProps" Properties.
     */
    public void getProcessStatisticsGraphPDF(String fileName,Properties imgProp){
        com.lowagie.text.Document document = new com.lowagie.text.Document();
        try{
            PdfWriter.getInstance(document, new FileOutputStream(fileName));
            addHeader(document);
            addFooter(document);
            document.open();

            Properties legendProp = (Properties)imgProp.get("LegendProps");
            
            PdfPTable table = new PdfPTable(1);
            table.getDefaultCell().setBorderWidth(0);
            String imageLocation = (NmsUtil.AIM_ROOT)+"temp"+fileSep+imgProp.get("FileStr");
            Image img = Image.getInstance(imageLocation);
            img.scalePercent(70f);
            String pdfTitle = NmsUtil.GetString("webclient.devices.snapshot.processmonitor.graph.title") + " " + imgProp.getProperty("dispName");
            table.addCell(pdfTitle);
            table.addCell(NmsUtil.GetString(imgProp.getProperty("title")));
            table.addCell(img);
            imageLocation = (NmsUtil.AIM_ROOT)+"temp"+fileSep+imgProp.get("ICFileStr");
            img = Image.getInstance(imageLocation);
            img.scalePercent(70f);
            table.addCell(img);

            PdfPTable nested = new PdfPTable(5);
            nested.addCell("");
            nested.addCell(NmsUtil.GetString("webclient.devices.intftypes.min"));
            nested.addCell(NmsUtil.GetString("webclient.devices.intftypes.max"));
            nested.addCell(NmsUtil.GetString("webclient.devices.intftypes.avg"));
            nested.addCell(NmsUtil.GetString("webclient.devices.intftypes.95percentile"));
            
            nested.addCell(NmsUtil.GetString("webclient.devices.details.processcpuusage"));
            nested.addCell(legendProp.getProperty("CPUMinVal"));
            nested.addCell(legendProp.getProperty("CPUMaxVal"));
            nested.addCell(legendProp.getProperty("CPUAvgVal"));
            nested.addCell(legendProp.getProperty("CPU95thPercent"));

            nested.addCell(NmsUtil.GetString("webclient.devices.details.processmemusage"));
            nested.addCell(legendProp.getProperty("MemMinVal"));
            nested.addCell(legendProp.getProperty("MemMaxVal"));
            nested.addCell(legendProp.getProperty("MemAvgVal"));
            nested.addCell(legendProp.getProperty("Mem95thPercent"));

            nested.addCell(NmsUtil.GetString("webclient.devices.details.numofinstances"));
            nested.addCell(legendProp.getProperty("ICMinVal"));
            nested.addCell(legendProp.getProperty("ICMaxVal"));
            nested.addCell(legendProp.getProperty("ICAvgVal"));
            nested.addCell(legendProp.getProperty("IC95thPercent"));

            table.addCell(nested);
            document.add(table);
        }catch(DocumentException de) {
            System.err.println(de.getMessage());
        }catch(IOException ioe) {
            System.err.println(ioe.getMessage());
        }
        // close() still runs after a caught document or I/O error. Other exceptions, such as one
        // from a missing LegendProps, skip it and reach the caller.
        document.close();
    }
    
    /**
     * Creates the shared BaseFont on first use from NmsUtil.language: Japanese and Chinese get
     * iText CJK fonts, and any other language gets Helvetica in Cp1252, none of them embedded. The
     * language is read only while the cache is empty, so later changes to it have no effect. A
     * failure, including a null language, is printed and returns null, and the next call tries
     * again. First calls from several threads may each create a font, and the last assignment
     * stays.
     */
    public static BaseFont getPDFFont() {
		if (commonBasicFont == null) {
			String language = NmsUtil.language;
			System.out.println("Language : " + language);
			try {
				if (language.equals("ja")) {
					commonBasicFont = BaseFont.createFont("HeiseiKakuGo-W5",
							"UniJIS-UCS2-H", false);
				} else if (language.equals("zh")) {
					commonBasicFont = BaseFont.createFont("STSong-Light",
							"UniGB-UCS2-H", false);
				} else {
					commonBasicFont = BaseFont.createFont("Helvetica", "Cp1252",
							false);
				}
			} catch (Exception excep) {
				excep.printStackTrace();
			}
		}
		return commonBasicFont;
	}

    /**
     * Writes a report of charts and one table: the header, the report period line, the charts of
     * nameVsImage two to a row (each an image under the temp folder, a Properties of such images,
     * or "NODATA"), then the table of tableProps, "IF_Headers" over the rows of "IF_Data". Returns
     * fileName.
     */
    public String getCustomPDF(String fileName,LinkedHashMap nameVsImage,String dirName,String timePeriod,String reportHeader,Map tableProps) throws Exception{
        com.lowagie.text.Document pdfDoc = new com.lowagie.text.Document(PageSize.A4, 10, 10, 40, 20);
        PdfWriter.getInstance(pdfDoc , new FileOutputStream(fileName));
        addHeader(pdfDoc);
        addFooter(pdfDoc);
        pdfDoc.open();
        addTitleLines(pdfDoc,reportHeader,new LinkedHashMap());
        // The period line prints directly under the title in the cell font.
        pdfDoc.add(new Paragraph(timePeriod,cellFont));
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100);
        table.getDefaultCell().setBorderWidth(0);
        int cells = 0;
        for(Iterator it = nameVsImage.entrySet().iterator();it.hasNext();){
            Map.Entry entry = (Map.Entry)it.next();
            // A Properties value is itself a Map of images and is walked as one, in Properties
            // order. Any other value is wrapped in a one-entry map under the chart's name, so both
            // cases share the loop.
            Map images = entry.getValue() instanceof Properties ? (Map)entry.getValue() : Collections.singletonMap(entry.getKey(),entry.getValue());
            for(Iterator imgs = images.entrySet().iterator();imgs.hasNext();cells++){
                Map.Entry image = (Map.Entry)imgs.next();
                if(image.getValue() == null || image.getValue().equals("NODATA")){
                    table.addCell(new Phrase(image.getKey()+" : "+NmsUtil.GetString("webclient.reports.ataglance.nodata"),cellFont));
                }
                else{
                    Image img = Image.getInstance(NmsUtil.AIM_ROOT+"temp"+fileSep+image.getValue());
                    // Scaled to fit 280 by 200 points with its aspect ratio kept.
                    img.scaleToFit(280,200);
                    table.addCell(img);
                }
            }
        }
        // The last row is filled up, or iText leaves it out.
        for(;cells % 2 != 0;cells++){
            table.addCell("");
        }
        if(cells > 0){
            pdfDoc.add(table);
        }
        // IF_Headers and IF_Data must both be present. There is no catch here, so a missing entry
        // reaches the caller with the document still open.
        List headers = (List)tableProps.get("IF_Headers");
        StringBuffer colNames = new StringBuffer();
        for(Iterator it = headers.iterator();it.hasNext();){
            colNames.append(colNames.length() == 0 ? "" : ",").append(it.next());
        }
        Vector vec = new Vector();
        // A copy of the headers fills slot 0, which generateTable skips. Each IF_Data element must
        // be a Vector of Strings, since generateTable casts it.
        vec.add(new Vector(headers));
        vec.addAll((List)tableProps.get("IF_Data"));
        pdfDoc.add(new Paragraph(" "));
        // All columns are equal, each gets a value, and no bar is drawn.
        generateTable(vec,colNames.toString(),null,null,false,"No",pdfDoc);
        pdfDoc.close();
        return fileName;
    }

    /** The footer of the integrated console: the same page footer. */
    public void addIT360Footer(com.lowagie.text.Document doc){
        addFooter(doc);
    }
}
