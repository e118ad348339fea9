// Stand-in for the persistence framework's com.adventnet.ds.query.SelectQuery: the parts of a SELECT.
package com.adventnet.ds.query;

import java.util.List;

public interface SelectQuery
{
	void addSelectColumn(Column column);

	void addJoin(Join join);

	void setCriteria(Criteria criteria);

	void addSortColumn(SortColumn sortColumn);

	String getTableName();

	List getSelectColumns();

	List getJoins();

	Criteria getCriteria();

	List getSortColumns();
}
