/*
 * Response wrapper whose JSON data field carries an ApiVersionData; unlike its sibling wrappers,
 * that field is public.
 */
package com.norlano.mpg.web.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiVersionResponse extends StandardResponseObject {

	@JsonProperty("data")
	public ApiVersionData data;

	public ApiVersionData getData() {
		return data;
	}

	public void setData(ApiVersionData data) {
		this.data = data;
	}

}
