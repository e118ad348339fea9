/*
 * Builds a PDF report of images laid out three per row under a caller-supplied heading, and tells
 * the servlet request or caller where it was written. generatePDFFile picks the output folder and
 * file name and checks the path with isWithin. It then hands off to getCustomPDF, which sets the
 * page header (addHeader) and footer (addFooter) before opening the document and filling a
 * three-column table from the name-to-image map. Map values are an image file name in the temp
 * folder, the marker NODATA, or a Properties of sub-entries of the same form. The only state
 * shared between calls is the lazily created singleton.
 */
package com.adventnet.me.opmanager.webclient.util;

import com.adventnet.me.opmanager.webclient.reports.PDFUtil;
import com.adventnet.nms.util.NmsUtil;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

public class AtAGlanceReportHandler {

	/**
	 * Holds the single shared instance; no other fields exist, so one instance can serve every
	 * request.
	 */
	private static AtAGlanceReportHandler handlerInstance = null;

	/**
	 * Synchronized so that two simultaneous first calls cannot each create their own instance.
	 */
	public static synchronized AtAGlanceReportHandler getInstance() {
		if (handlerInstance == null) {
			handlerInstance = new AtAGlanceReportHandler();
		}
		return handlerInstance;
	}

	/**
	 * Returns the full PDF path only when fileNameAlone is non-null. Otherwise it stores the bare
	 * file name and the folder as the request attributes fileName and fileLocation, and returns
	 * null. Any failure, including a rejected path, is printed and also yields null.
	 */
	public String generatePDFFile(LinkedHashMap prop, String startDate, String endDate, String generatedAt, String repName, String deviceName,
			String fileNameAlone, HttpServletRequest request) {

		try {
			String baseDir = "customreports";
			String repDir = "customreports" + File.separator + deviceName;
			// With no report name, the device name becomes the file name and the file goes to
			// temp. For example, device srv1 gives temp/srv1_<date>.pdf under AIM_ROOT, while
			// repName cpu gives customreports/srv1/cpu_<date>.pdf.
			if (repName == null || repName.equals("")) {
				repName = deviceName;
				repDir = "temp";
				baseDir = "temp";
			}
			String fName = repName + "_" + OpManagerWebClientUtil.getInstance().getDateString() + ".pdf";
			String fileName = NmsUtil.AIM_ROOT + repDir + File.separator + fName;
			String dirName = NmsUtil.AIM_ROOT + repDir;
			File base = new File(NmsUtil.AIM_ROOT + baseDir);
			// Both the folder and the file must resolve inside the base folder, so a report or
			// device name that resolves outside it is rejected here.
			if (!isWithin(base, new File(dirName)) || !isWithin(base, new File(fileName))) {
				throw new IllegalArgumentException("Invalid report name: " + repName);
			}
			fileName = getCustomPDF(fileName, prop, dirName, deviceName, startDate, endDate, generatedAt);
			if (fileNameAlone != null) {
				return fileName;
			}
			request.setAttribute("fileName", fName);
			request.setAttribute("fileLocation", dirName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Compares canonical paths, which resolve .. segments and symbolic links. A separator is
	 * appended before the prefix test so that base /r/temp does not accept /r/temp2/x. The base
	 * path itself counts as within.
	 */
	private static boolean isWithin(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.equals(basePath) || targetPath.startsWith(prefix);
	}

	/**
	 * Writes the PDF to fileName, creating dirName first if it is absent. It returns fileName
	 * whether or not writing succeeded. Margins are 5 points left and right, 40 top and 20 bottom.
	 */
	public String getCustomPDF(String fileName, LinkedHashMap nameVsImageMap, String dirName, String deviceName, String startDate,
			String endDate, String generatedAt) {
		Document pdfDoc = new Document(PageSize.LETTER, 5.0F, 5.0F, 40.0F, 20.0F);
		try {
			File file = new File(dirName);
			if (!file.exists()) {
				file.mkdirs();
			}
			PdfWriter.getInstance(pdfDoc, new FileOutputStream(fileName));
			// Header and footer are set before open so that they take effect from the first page.
			addHeader(pdfDoc,deviceName,startDate,endDate,generatedAt);
			addFooter(pdfDoc);
			pdfDoc.open();
			// Cells fill each row of three from left to right, and i counts every cell added so
			// that the last row can be padded.
			PdfPTable table = new PdfPTable(3);
			table.getDefaultCell().setBorderWidth(0.0f);
			table.getDefaultCell().setBorderColor(new Color(255,255,255));
			int i = 0;
			BaseFont bFont1=PDFUtil.getPDFFont();
			Font f=new Font(bFont1,8f,Font.NORMAL,new Color(0, 0, 0));
			Iterator it = nameVsImageMap.keySet().iterator();
			while (it.hasNext()) {
				
				String eachKey = (String) it.next();
				try
				{
				// A Properties value fails this String cast with ClassCastException and is handled
				// in the catch block below. An image file that cannot be read also lands there.
				String eachVal = (String) nameVsImageMap.get(eachKey);
				if (eachVal!=null && !eachVal.equals("NODATA")) {
					// Images are always read from AIM_ROOT/temp, whichever folder the report goes
					// to, and are drawn at 60 percent of their size.
					String fname = NmsUtil.AIM_ROOT + "temp" + File.separator + eachVal;
					Image img = Image.getInstance(fname);
					img.scalePercent(60);
					PdfPCell cell=new PdfPCell(img);
					cell.setBorderColor(new Color(255,255,255));
					table.addCell(cell);
					i++;
				}
				else
				{
					// The entry key fills the {0} slot of the localized no-data message, so the
					// cell names the entry that had no data.
					Object[] arg={eachKey};
					Paragraph p=new Paragraph(MessageFormat.format(NmsUtil.GetString("webclient.reports.ataglance.nodata"), arg),f);
					p.setAlignment(Paragraph.ALIGN_CENTER);
					
					PdfPCell cell=new PdfPCell(p);
					cell.setBorderColor(new Color(255,255,255));
					table.addCell(cell);
					i++;
				}
				}catch(Exception ce)
				{
					// the entry may hold a Properties of sub-images instead of a single image name
					ce.printStackTrace();
					// an image name whose file could not be loaded is left out
					if(!(nameVsImageMap.get(eachKey) instanceof Properties))
					{
						continue;
					}
					Properties subProp=(Properties)nameVsImageMap.get(eachKey);
					// Each sub-entry becomes its own cell under the same image or no-data rules,
					// so one key can add several cells. Sub-keys come in the Properties hash
					// order, not insertion order.
					Enumeration en1=subProp.keys();
					while(en1.hasMoreElements())
					{
					String eachSubKey=(String)en1.nextElement();
						String eachSubVal = subProp.getProperty(eachSubKey);
			
				if(eachSubVal!=null && !eachSubVal.equals("NODATA"))
				
				{
				
					String fname = NmsUtil.AIM_ROOT + "temp" + File.separator + eachSubVal;
					Image img = Image.getInstance(fname);
					img.scalePercent(60);
					PdfPCell cell=new PdfPCell(img);
					cell.setBorderColor(new Color(255,255,255));
					table.addCell(cell);
					i++;
				
				
				}
				else
				{
					Object[] arg={eachSubKey};
					PdfPCell cell=new PdfPCell(new Phrase(MessageFormat.format(NmsUtil.GetString("webclient.reports.ataglance.nodata"), arg),f));
					cell.setBorderColor(new Color(255,255,255));
				
					table.addCell(cell);
					i++;
				
				}
					}
				}
				
			}
			// pad the last row with empty cells
			int filledCells= i%3;
			// PdfPTable renders only complete rows, so a partial last row would be dropped without
			// this loop. For example, 7 cells give filledCells 1, and two blanks complete the
			// third row.
			for(int j= filledCells;j<3;j++)
			{
				PdfPCell cell=new PdfPCell(new Phrase(""));
				cell.setBorderColor(new Color(255,255,255));
				table.addCell(cell);
			}
			pdfDoc.add(table);
			// Closing writes out the remaining content and closes the file stream opened for the
			// writer.
			pdfDoc.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileName;
	}

	/**
	 * Builds a two-part header: the device name inserted into the localized title, underlined in
	 * blue, then a line in small red italics giving the period and the generation time. The header
	 * has no page number and no border. Any failure is only printed, leaving the document without
	 * a header.
	 */
	public  void addHeader(Document doc,String deviceName,String startDate,String endDate,String generatedAt)
	{
		try
		{
			BaseFont bFont1=PDFUtil.getPDFFont();
			Font f=new Font(bFont1,15f,Font.UNDERLINE, new Color(0, 0, 255));
			Object[] args={deviceName};
			Chunk  title= new Chunk(MessageFormat.format(NmsUtil.GetString("webclient.reports.ataglance.header"), args), f);
			Chunk newLine = Chunk.NEWLINE;
			Paragraph headerText = new Paragraph(title);
			headerText.add(newLine);
			
			Font f1=new Font(bFont1,8f,Font.ITALIC, new Color(255, 0, 0));
			// Reads as start - end followed by the generated-at label and time. No spaces are
			// added around the localized labels, so any spacing must come from the message text.
			Paragraph reportPeriod=new Paragraph(NmsUtil.GetString("webclient.reports.ataglance.reportperiod") +startDate +" - "+endDate + NmsUtil.GetString("webclient.reports.ataglance.genat") +generatedAt,f1);
			reportPeriod.setAlignment(Paragraph.ALIGN_LEFT);
			headerText.add(reportPeriod);
			
			HeaderFooter header = new HeaderFooter(headerText, false);
			header.setBorderColor(new Color(255, 255, 255));
			header.setBorder(Rectangle.NO_BORDER);
			header.setAlignment(Element.ALIGN_CENTER);
			doc.setHeader(header);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * In the other case, the false flag is replaced by true, which makes HeaderFooter append the
	 * page number after the localized footer text.
	 */
	public void addFooter(Document doc)
	{
		// When the isConsole property is "true", the footer comes from PDFUtil.addIT360Footer instead.
		if (System.getProperty("isConsole")!=null && System.getProperty("isConsole").equals("true")){
			PDFUtil pdfUtil= new PDFUtil();
			pdfUtil.addIT360Footer(doc);
		}
		else
		{
			BaseFont bFont1=PDFUtil.getPDFFont();
			Font f=new Font(bFont1,10f,Font.NORMAL, new Color(0, 0, 0));
			HeaderFooter footer = new HeaderFooter(new Phrase(NmsUtil.GetString("webclient.reports.ataglance.footer"), f), true);
			
			footer.setBorder(Rectangle.NO_BORDER);
			footer.setAlignment(Element.ALIGN_CENTER);
			doc.setFooter(footer);
		}
	}

	
}
