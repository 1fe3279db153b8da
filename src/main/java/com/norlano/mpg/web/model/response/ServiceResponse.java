/*
 * Response wrapper for one service record: the JsonService goes under the JSON key data and is
 * null until set.
 */
package com.norlano.mpg.web.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlano.mpg.web.model.json.JsonService;

public class ServiceResponse extends StandardResponseObject {
	@JsonProperty("data")
	private JsonService data;

	public JsonService getData() {
		return data;
	}

	public void setData(JsonService data) {
		this.data = data;
	}
}
