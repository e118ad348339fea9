// Stand-in for the persistence framework's com.adventnet.ds.query.UpdateQuery: an UPDATE of one table.
package com.adventnet.ds.query;

import java.util.Map;

public interface UpdateQuery
{
	void setCriteria(Criteria criteria);

	void setUpdateColumn(String columnName, Object value);

	String getTableName();

	Criteria getCriteria();

	Map getUpdateColumns();
}
