// Stand-in for the persistence framework's com.adventnet.ds.query.SortColumn: one ORDER BY column.
package com.adventnet.ds.query;

public class SortColumn
{
	private Column column;
	private boolean ascending;

	public SortColumn(String tableName, String columnName, boolean ascending)
	{
		this.column = new Column(tableName, columnName);
		this.ascending = ascending;
	}

	public String toString()
	{
		return column + (ascending ? " ASC" : " DESC");
	}
}
