// Stand-in for the monitoring server's report data source type: computes a report's rows and copies its definition rows.
package com.adventnet.me.opmanager.server.reports;

import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;

public interface DataSource
{
	ReportResponse generateReport(ReportParams params) throws DataNotFoundException;

	/** Adds to toWrite the rows of this kind that the report originalID has, for the report newID. */
	void copyAs(Long originalID, Object newID, DataObject toWrite) throws DataAccessException, ReportException;
}
