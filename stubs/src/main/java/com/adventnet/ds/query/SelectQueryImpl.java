// Stand-in for the persistence framework's com.adventnet.ds.query.SelectQueryImpl.
package com.adventnet.ds.query;

import java.util.ArrayList;
import java.util.List;

public class SelectQueryImpl implements SelectQuery
{
	private Table table;
	private List columns = new ArrayList();
	private List joins = new ArrayList();
	private List sortColumns = new ArrayList();
	private Criteria criteria;

	public SelectQueryImpl(Table table)
	{
		this.table = table;
	}

	public void addSelectColumn(Column column)
	{
		columns.add(column);
	}

	public void addJoin(Join join)
	{
		joins.add(join);
	}

	public void setCriteria(Criteria criteria)
	{
		this.criteria = criteria;
	}

	public void addSortColumn(SortColumn sortColumn)
	{
		sortColumns.add(sortColumn);
	}

	public String getTableName()
	{
		return table.getTableName();
	}

	public List getSelectColumns()
	{
		return columns;
	}

	public List getJoins()
	{
		return joins;
	}

	public Criteria getCriteria()
	{
		return criteria;
	}

	public List getSortColumns()
	{
		return sortColumns;
	}
}
