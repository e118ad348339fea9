/*
 * Checks that ShowPDF.do streams a named file as a PDF download from the temp folder under
 * NmsUtil.AIM_ROOT, and returns an empty body for the same file in another folder. A second test
 * checks that the disk usage JSP renders its bundle texts.
 */
package com.adventnet.me.opmanager.webclient.reports;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

import com.adventnet.nms.util.NmsUtil;

public class ShowPDFTest
{
	@Test
	public void downloadsTheNamedFileAsPdf() throws Exception
	{
		byte[] bytes = "%PDF-1.4 made by hand".getBytes("UTF-8");
		// The same bytes go into both folders, so the two requests differ only in the location
		// they name.
		for(String folder : new String[]{"target/showpdf", NmsUtil.AIM_ROOT + "temp"})
		{
			File dir = new File(folder);
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, "hand.pdf"));
			out.write(bytes);
			out.close();
		}
		WebApp.Reply reply = WebApp.get("/ShowPDF.do?fileName=hand.pdf&fileLocation=" + new File(NmsUtil.AIM_ROOT + "temp").getAbsolutePath());
		assertEquals(200, reply.status);
		assertEquals("application/pdf", reply.contentType);
		assertTrue(reply.disposition.contains("filename=hand.pdf"));
		assertArrayEquals(bytes, reply.body);
		reply = WebApp.get("/ShowPDF.do?fileName=hand.pdf&fileLocation=" + new File("target/showpdf").getAbsolutePath());
		assertEquals("a file outside the reports folder", 0, reply.body.length);
	}

	@Test
	public void diskUsagePageShowsTheBundleTexts() throws Exception
	{
		String page = WebApp.get("/webclient/reports/jsp/DiskUsageReports.jsp").text();
		assertTrue(page, page.contains("Used Space"));
		// JSTL message tags print an unresolved key between ??? marks, so their absence means
		// every text was found.
		assertTrue(page, !page.contains("???"));
	}
}
