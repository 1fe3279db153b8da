/*
 * Response wrapper for a list of fill-ups under the JSON key data; the setter stores the caller's
 * list reference without copying it.
 */
package com.norlano.mpg.web.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlano.mpg.web.model.json.JsonFillUp;

import java.util.List;

public class FillUpsResponse extends StandardResponseObject {

	@JsonProperty("data")
	private List<JsonFillUp> data;

	public List<JsonFillUp> getData() {
		return data;
	}

	public void setData(List<JsonFillUp> data) {
		this.data = data;
	}
}
