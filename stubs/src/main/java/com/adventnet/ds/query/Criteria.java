// Stand-in for the persistence framework's com.adventnet.ds.query.Criteria: a condition on columns, rendered as SQL with parameters.
package com.adventnet.ds.query;

import java.util.List;

public class Criteria
{
	public static final int EQUAL = 0;
	public static final int NOT_IN = 9;

	private Column column;
	private Object value;
	private int comparator;
	private boolean caseSensitive = true;
	private Criteria left;
	private Criteria right;

	public Criteria(Column column, Object value, int comparator)
	{
		this(column, value, comparator, true);
	}

	public Criteria(Column column, Object value, int comparator, boolean caseSensitive)
	{
		// Only EQUAL and NOT_IN are accepted here, and any other comparator code throws, while the
		// framework's Criteria also takes other comparators such as LIKE.
		if(comparator != EQUAL && comparator != NOT_IN)
		{
			throw new IllegalArgumentException("Unsupported comparator " + comparator);
		}
		this.column = column;
		this.value = value;
		this.comparator = comparator;
		this.caseSensitive = caseSensitive;
	}

	private Criteria(Criteria left, Criteria right)
	{
		this.left = left;
		this.right = right;
	}

	public Criteria and(Column column, Object value, int comparator)
	{
		return and(new Criteria(column, value, comparator));
	}

	public Criteria and(Criteria other)
	{
		return new Criteria(this, other);
	}

	/** The table of the first column this condition names. */
	public String getTableName()
	{
		return left != null ? left.getTableName() : column.getTableName();
	}

	/** Appends this condition as SQL, its values as parameters. */
	public String toSQL(List params)
	{
		if(left != null)
		{
			return "(" + left.toSQL(params) + " AND " + right.toSQL(params) + ")";
		}
		String col = column.toString();
		if(value instanceof Column)
		{
			return col + " = " + value;
		}
		if(comparator == NOT_IN)
		{
			Object[] values = (Object[])value;
			StringBuffer sql = new StringBuffer(col + " NOT IN (");
			for(int i = 0; i < values.length; i++)
			{
				sql.append(i == 0 ? "?" : ",?");
				params.add(values[i]);
			}
			return values.length == 0 ? "1=1" : sql.append(")").toString();
		}
		if(value == null)
		{
			return col + " IS NULL";
		}
		params.add(value);
		return caseSensitive ? col + " = ?" : "UPPER(" + col + ") = UPPER(?)";
	}
}
