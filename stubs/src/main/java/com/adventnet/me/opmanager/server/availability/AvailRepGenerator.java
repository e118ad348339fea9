// Stand-in for the monitoring server's AvailRepGenerator: the availability report generator and its iText table helpers.
package com.adventnet.me.opmanager.server.availability;

import java.awt.Color;
import java.sql.Timestamp;
import java.util.Calendar;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;

public class AvailRepGenerator
{
	private static AvailRepGenerator generator = null;

	public static synchronized AvailRepGenerator getInstance()
	{
		if(generator == null)
		{
			generator = new AvailRepGenerator();
		}
		return generator;
	}

	/** The start of today. */
	public static Timestamp getCurrentDay()
	{
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return new Timestamp(cal.getTimeInMillis());
	}

	/** A table of the given columns and width in percent, with its border width, padding, spacing and border colour. */
	public Table getTable(int columns, int widthPercent, float borderWidth, float padding, float spacing, Color borderColor) throws BadElementException
	{
		Table table = new Table(columns);
		table.setWidth(widthPercent);
		table.setBorderWidth(borderWidth);
		table.setPadding(padding);
		table.setSpacing(spacing);
		table.setBorderColor(borderColor);
		return table;
	}

	/** A cell holding the phrase, with its background and border colours, border width and column span. */
	public Cell getCell(Phrase phrase, Color background, Color borderColor, float borderWidth, int colspan) throws BadElementException
	{
		Cell cell = new Cell(phrase);
		cell.setBackgroundColor(background);
		cell.setBorderColor(borderColor);
		cell.setBorderWidth(borderWidth);
		cell.setColspan(colspan);
		return cell;
	}
}
