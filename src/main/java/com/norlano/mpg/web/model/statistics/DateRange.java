/*
 * Holds two final, possibly null dates that bound a statistics range, serialized as startDate and
 * endDate. Either side may be missing, which leaves that side of the range open.
 */
package com.norlano.mpg.web.model.statistics;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateRange {

	@JsonProperty("startDate")
	private final Date startDate;

	@JsonProperty("endDate")
	private final Date endDate;

	public DateRange(Date startDate, Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("DateRange->");

		// A new formatter is built on each call because SimpleDateFormat is not thread-safe; it
		// prints year-month-day only and drops the time of day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		sb.append("startDate=");
		if (startDate != null) {
			sb.append(sdf.format(startDate));
		} else {
			// A missing date is appended as the text null.
			sb.append(startDate);
		}

		sb.append("; endDate=");

		if (endDate != null) {
			sb.append(sdf.format(endDate));
		} else {
			sb.append(endDate);
		}

		return sb.toString();
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getEndDate() {
		return endDate;
	}
}
