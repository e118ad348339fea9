// Stand-in for the persistence framework's com.adventnet.ds.query.Join: type 1 is a left outer join, 2 an inner join.
package com.adventnet.ds.query;

import java.util.List;

public class Join
{
	public static final int INNER_JOIN = 2;
	public static final int LEFT_JOIN = 1;

	private String baseTable;
	private String referencedTable;
	private Criteria criteria;
	private String[] baseColumns;
	private String[] referencedColumns;
	private int joinType;

	public Join(String baseTable, String referencedTable, String[] baseColumns, String[] referencedColumns, int joinType)
	{
		this.baseTable = baseTable;
		this.referencedTable = referencedTable;
		this.baseColumns = baseColumns;
		this.referencedColumns = referencedColumns;
		this.joinType = joinType;
	}

	public Join(String baseTable, String referencedTable, Criteria criteria, int joinType)
	{
		this.baseTable = baseTable;
		this.referencedTable = referencedTable;
		this.criteria = criteria;
		this.joinType = joinType;
	}

	public String getReferencedTableName()
	{
		return referencedTable;
	}

	public String toSQL(List params)
	{
		String on;
		if(criteria != null)
		{
			on = criteria.toSQL(params);
		}
		else
		{
			StringBuffer buf = new StringBuffer();
			for(int i = 0; i < baseColumns.length; i++)
			{
				buf.append(i == 0 ? "" : " AND ").append(baseTable + "." + baseColumns[i] + " = " + referencedTable + "." + referencedColumns[i]);
			}
			on = buf.toString();
		}
		return (joinType == INNER_JOIN ? " INNER JOIN " : " LEFT OUTER JOIN ") + referencedTable + " ON " + on;
	}
}
