/*
 * Produces an overview PDF of images laid out three per row under a heading the caller passes in,
 * then reports the file location to the caller or the servlet request. generatePDFFile chooses the
 * folder and file name and rejects names that leave that folder. It then calls getCustomPDF, which
 * installs the header (addHeader) and footer (addFooter) before opening the document and adds one
 * cell per map entry or sub-entry. Values may be an image name read from the temp folder, NODATA,
 * or a Properties holding more such pairs. Besides the singleton, no state is kept between calls.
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

public class OverviewReportsHandler {

	/**
	 * Sole shared instance; with no other fields, every request can use the same object.
	 */
	private static OverviewReportsHandler handlerInstance = null;

	/**
	 * Synchronized so that concurrent first calls end up with one instance.
	 */
	public static synchronized OverviewReportsHandler getInstance() {
		if (handlerInstance == null) {
			handlerInstance = new OverviewReportsHandler();
		}
		return handlerInstance;
	}

	/**
	 * If fileNameAlone is non-null the full path is returned. Otherwise the bare name and the
	 * folder go into the request attributes fileName and fileLocation, and null is returned.
	 * Exceptions, including a rejected name, are printed and give null.
	 */
	public String generatePDFFile(LinkedHashMap prop, String startDate, String endDate, String generatedAt, String repName,
			String fileNameAlone, String reportHeader,HttpServletRequest request) {

		try {
			String repDir = "customreports" + File.separator + "OverviewReports";
			// An empty or null name falls back to OverviewReports in the temp folder. For example,
			// repName weekly gives customreports/OverviewReports/weekly_<date>.pdf under AIM_ROOT.
			if (repName == null || repName.equals("")) {
				repName = "OverviewReports";
				repDir = "temp";
			}
			String fName = repName + "_" + OpManagerWebClientUtil.getInstance().getDateString() + ".pdf";
			String fileName = NmsUtil.AIM_ROOT + repDir + File.separator + fName;
			String dirName = NmsUtil.AIM_ROOT + repDir;
			// Only the file is checked, against its own output folder, so a name that resolves
			// outside that folder is refused.
			if (!isWithin(new File(dirName), new File(fileName))) {
				throw new IllegalArgumentException("Invalid report name: " + repName);
			}
			fileName = getCustomPDF(fileName, prop, dirName,startDate, endDate, generatedAt, reportHeader);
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
	 * Canonical paths resolve .. and symbolic links before comparing. The trailing separator stops
	 * /r/temp from matching /r/temp2/x, and an identical path is accepted.
	 */
	private static boolean isWithin(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.equals(basePath) || targetPath.startsWith(prefix);
	}

	/**
	 * Creates dirName when absent, writes the PDF to fileName and returns fileName even if an
	 * exception stopped the writing. Page margins are 5, 5, 40 and 20 points for left, right, top
	 * and bottom.
	 */
	public String getCustomPDF(String fileName, LinkedHashMap nameVsImageMap, String dirName, String startDate,
			String endDate, String generatedAt, String reportHeader) {
		Document pdfDoc = new Document(PageSize.LETTER, 5.0F, 5.0F, 40.0F, 20.0F);
		try {
			File file = new File(dirName);
			if (!file.exists()) {
				file.mkdirs();
			}
			PdfWriter.getInstance(pdfDoc, new FileOutputStream(fileName));
			// The header and footer must be installed before open to appear on the first page.
			addHeader(pdfDoc, startDate, endDate, generatedAt, reportHeader);
			addFooter(pdfDoc);
			pdfDoc.open();
			// Three columns; i tracks every cell added so that the final row can be completed.
			PdfPTable table = new PdfPTable(3);
			table.getDefaultCell().setBorderWidth(0.0f);
			table.getDefaultCell().setBorderColor(new Color(255,255,255));
			int i = 0;
			BaseFont bFont = PDFUtil.getPDFFont();
			Font f=new Font(bFont,8f,Font.NORMAL,new Color(0, 0, 0));
			for (Iterator it = nameVsImageMap.keySet().iterator(); it.hasNext();) {
				
				String eachKey = (String) it.next();
				try
				{
				// A Properties value makes this cast throw ClassCastException, which sends it to
				// the catch block below, as does an image that cannot be loaded.
				String eachVal = (String) nameVsImageMap.get(eachKey);
				if (eachVal!=null && !eachVal.equals("NODATA")) 
				{
					// The image always comes from AIM_ROOT/temp, regardless of the report folder,
					// and is scaled to 60 percent.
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
					// The key becomes {0} in the localized no-data message shown in place of the
					// image.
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
					// Every sub-entry adds its own cell using the same rules, so a single key may
					// fill several cells. The order follows the Properties hash order.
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
			// Incomplete rows are not rendered by PdfPTable, so blanks fill the row. For example,
			// 5 cells give filledCells 2, and one blank completes the second row.
			for(int j= filledCells;j<3;j++)
			{
				PdfPCell cell=new PdfPCell(new Phrase(""));
				cell.setBorderColor(new Color(255,255,255));
				table.addCell(cell);
			}
			pdfDoc.add(table);
			pdfDoc.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileName;
	}

	/**
	 * The title is reportHeader used as given, underlined in blue, followed by a small red italic
	 * line with the period and generation time. The header has no page number or border, and
	 * errors are only printed.
	 */
	public void addHeader(Document doc, String startDate, String endDate, String generatedAt, String reportHeader) {
		try
		{
			BaseFont bFont =PDFUtil.getPDFFont();
			Font f=new Font(bFont,15f,Font.UNDERLINE, new Color(0, 0, 255));
			Chunk  title= new Chunk(reportHeader,f);
			Chunk newLine = Chunk.NEWLINE;
			Paragraph headerText = new Paragraph(title);
			headerText.add(newLine);
			
			Font f1=new Font(bFont,8f,Font.ITALIC, new Color(255, 0, 0));
			// Reads as start to end, then the generated-at label and time, joined with no added
			// spaces.
			Paragraph reportPeriod=new Paragraph(NmsUtil.GetString("webclient.reports.ataglance.reportperiod") +startDate +" to "+endDate + NmsUtil.GetString("webclient.reports.ataglance.genat") +generatedAt,f1);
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
	 * An isConsole value of true delegates the footer to PDFUtil.addIT360Footer. Otherwise the
	 * localized footer text is used, with the page number appended because of the true flag.
	 */
	public void addFooter(Document doc)
	{
		if (System.getProperty("isConsole")!=null && System.getProperty("isConsole").equals("true")){
			PDFUtil pdfUtil= new PDFUtil();
			pdfUtil.addIT360Footer(doc);
		}
		else
		{
			BaseFont bFont =PDFUtil.getPDFFont();
			Font f=new Font(bFont,10f,Font.NORMAL, new Color(0, 0, 0));
			HeaderFooter footer = new HeaderFooter(new Phrase(NmsUtil.GetString("webclient.reports.ataglance.footer"), f), true);
			
			footer.setBorder(Rectangle.NO_BORDER);
			footer.setAlignment(Element.ALIGN_CENTER);
			doc.setFooter(footer);
		}
	}

	
}
