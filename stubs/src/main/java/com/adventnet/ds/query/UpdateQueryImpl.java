// Stand-in for the persistence framework's com.adventnet.ds.query.UpdateQueryImpl.
package com.adventnet.ds.query;

import java.util.LinkedHashMap;
import java.util.Map;

public class UpdateQueryImpl implements UpdateQuery
{
	private String tableName;
	private Criteria criteria;
	private Map columns = new LinkedHashMap();

	public UpdateQueryImpl(String tableName)
	{
		this.tableName = tableName;
	}

	public void setCriteria(Criteria criteria)
	{
		this.criteria = criteria;
	}

	public void setUpdateColumn(String columnName, Object value)
	{
		columns.put(columnName, value);
	}

	public String getTableName()
	{
		return tableName;
	}

	public Criteria getCriteria()
	{
		return criteria;
	}

	public Map getUpdateColumns()
	{
		return columns;
	}
}
