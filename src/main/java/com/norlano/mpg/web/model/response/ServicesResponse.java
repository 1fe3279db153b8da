/*
 * Response wrapper for a list of services under the JSON key data; the setter keeps the caller's
 * list reference as given.
 */
package com.norlano.mpg.web.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlano.mpg.web.model.json.JsonService;

import java.util.List;

public class ServicesResponse extends StandardResponseObject {

	@JsonProperty("data")
	private List<JsonService> data;

	public List<JsonService> getData() {
		return data;
	}

	public void setData(List<JsonService> data) {
		this.data = data;
	}
}
