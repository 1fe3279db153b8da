/*
 * Response wrapper for a single fill-up: the JsonFillUp is written under the JSON key data and is
 * null until set.
 */
package com.norlano.mpg.web.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlano.mpg.web.model.json.JsonFillUp;

public class FillUpResponse extends StandardResponseObject {
	@JsonProperty("data")
	private JsonFillUp data;

	public JsonFillUp getData() {
		return data;
	}

	public void setData(JsonFillUp data) {
		this.data = data;
	}
}
