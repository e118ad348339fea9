// Stand-in for the persistence framework's com.adventnet.persistence.DataObject: rows per table, and which rows were read together.
package com.adventnet.persistence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataObject
{
	private Map tables = new LinkedHashMap();
	private Map related = new IdentityHashMap();

	public void addRow(Row row)
	{
		rows(row.getTableName()).add(row);
	}

	List rows(String tableName)
	{
		String key = tableName.toUpperCase();
		List list = (List)tables.get(key);
		if(list == null)
		{
			list = new ArrayList();
			tables.put(key, list);
		}
		return list;
	}

	List allRows()
	{
		List all = new ArrayList();
		for(Iterator it = tables.values().iterator(); it.hasNext();)
		{
			all.addAll((List)it.next());
		}
		return all;
	}

	/** Records that the given rows came from one result row. */
	void relate(List rowsRead)
	{
		for(int i = 0; i < rowsRead.size(); i++)
		{
			Set set = (Set)related.get(rowsRead.get(i));
			if(set == null)
			{
				set = Collections.newSetFromMap(new IdentityHashMap());
				related.put(rowsRead.get(i), set);
			}
			set.addAll(rowsRead);
		}
	}

	public Row getRow(String tableName)
	{
		List list = (List)tables.get(tableName.toUpperCase());
		return list == null || list.isEmpty() ? null : (Row)list.get(0);
	}

	public Row getFirstRow(String tableName)
	{
		return getRow(tableName);
	}

	public Row getRow(String tableName, Row relatedRow)
	{
		Iterator it = getRows(tableName, relatedRow);
		return it.hasNext() ? (Row)it.next() : null;
	}

	public Iterator getRows(String tableName)
	{
		List list = (List)tables.get(tableName.toUpperCase());
		return list == null ? Collections.EMPTY_LIST.iterator() : list.iterator();
	}

	public Iterator getRows(String tableName, Row relatedRow)
	{
		List found = new ArrayList();
		Set set = (Set)related.get(relatedRow);
		for(Iterator it = getRows(tableName); set != null && it.hasNext();)
		{
			Object row = it.next();
			if(set.contains(row))
			{
				found.add(row);
			}
		}
		return found.iterator();
	}

	public boolean isEmpty()
	{
		return allRows().isEmpty();
	}

	public String toString()
	{
		return tables.toString();
	}
}
