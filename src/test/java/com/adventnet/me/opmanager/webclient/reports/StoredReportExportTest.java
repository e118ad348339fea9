/*
 * Checks the PDF, XLS and email output of one stored disk space report, 9201, seeded with a server
 * partition and a desktop partition. Each output must carry the title and the category, period and
 * range header lines. It must also hold only the Server category's row, where 300 used of 400
 * gives 75.00. The email test first expects the no-mail-server answer, then opens a MailSink and
 * reads the single message it received.
 */
package com.adventnet.me.opmanager.webclient.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;


public class StoredReportExportTest
{
	@BeforeClass
	public static void diskSpaceReport() throws Exception
	{
		long now = System.currentTimeMillis();
		WebApp.sql("INSERT INTO ManagedObject (NAME, DISPLAYNAME, CATEGORY) VALUES ('ex-file', 'File Server', 'Server'), ('ex-desk', 'Desk 7', 'Desktop')",
			"INSERT INTO DiskPartitionStats VALUES ('ex-file', 'D:', 300, 400, " + (now - 3600000) + "), ('ex-desk', 'C:', 10, 100, " + (now - 3600000) + ")",
			"INSERT INTO ReportDefinition VALUES (9201, 'EX Server disks', NULL, 1, 1, TRUE, TRUE)",
			"INSERT INTO ReportDefaultTimePeriod VALUES (9201, 'twfourhours', '0-24')", "INSERT INTO ReportDefaultRange VALUES (9201, 1, 10)",
			"INSERT INTO ReportDefaultCategory VALUES (9201, 1)");
	}

	@Test
	public void pdfHoldsTheHeaderLinesAndRows() throws Exception
	{
		WebApp.Reply reply = WebApp.get("/GenerateReports.do?reportID=9201&firstTime=true&viewAs=PDF");
		assertEquals("application/pdf", reply.contentType);
		// The download name is the report name with spaces turned into underscores and more text
		// after it, so only the prefix is checked.
		assertTrue(reply.disposition, reply.disposition.contains("EX_Server_disks_"));
		String text = WebApp.pdfText(reply.body);
		assertTrue(text, text.contains("EX Server disks") && text.contains("Category : Servers") && text.contains("Period : Last 24 Hours")
			&& text.contains("Showing : Only Top10"));
		assertTrue(text, text.contains("File Server") && text.contains("75.00") && !text.contains("Desk 7"));
	}

	@Test
	public void xlsHoldsTheHeaderLinesAndRows() throws Exception
	{
		WebApp.Reply reply = WebApp.get("/GenerateReports.do?reportID=9201&firstTime=true&viewAs=XLS");
		assertEquals("application/vnd.ms-excel", reply.contentType);
		// In the sheet, row 0 holds the title, row 1 the category line, row 3 the column headers
		// and row 4 the first data row, whose sixth cell holds the percentage.
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(reply.body)).getSheetAt(0);
		assertEquals("EX Server disks", sheet.getRow(0).getCell((short)0).getRichStringCellValue().getString());
		assertTrue(sheet.getRow(1).getCell((short)0).getRichStringCellValue().getString().contains("Category : Servers"));
		assertEquals("Partition", sheet.getRow(3).getCell((short)1).getRichStringCellValue().getString());
		assertEquals("File Server", sheet.getRow(4).getCell((short)0).getRichStringCellValue().getString());
		assertEquals("75.00", sheet.getRow(4).getCell((short)5).getRichStringCellValue().getString());
	}

	@Test
	public void mailSendsThePdfOrSaysThereIsNoMailServer() throws Exception
	{
		// Asked before any MailSink is open, the same request answers NoMailServer instead of
		// success.
		assertEquals("NoMailServer", WebApp.get("/GenerateReports.do?reportID=9201&firstTime=true&viewAs=EMAIL&emailID=ops@example.com").text());
		MailSink mail = new MailSink();
		try
		{
			assertEquals("success", WebApp.get("/GenerateReports.do?reportID=9201&firstTime=true&viewAs=EMAIL&emailID=ops@example.com").text());
			MimeMessage[] sent = mail.received();
			assertEquals(1, sent.length);
			assertEquals("ops@example.com", sent[0].getAllRecipients()[0].toString());
			// The second body part carries the PDF, named with the same prefix as the download.
			MimeMultipart parts = (MimeMultipart)sent[0].getContent();
			assertTrue(parts.getBodyPart(1).getFileName().startsWith("EX_Server_disks_"));
			assertTrue(WebApp.pdfText(parts.getBodyPart(1).getInputStream().readAllBytes()).contains("File Server"));
		}
		finally
		{
			mail.stop();
		}
	}
}
