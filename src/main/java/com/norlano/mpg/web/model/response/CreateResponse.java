/*
 * Response wrapper whose JSON data field holds an IdResponse, and which stays null until set.
 */
package com.norlano.mpg.web.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CreateResponse extends StandardResponseObject {

	@JsonProperty("data")
	private IdResponse data;

	public IdResponse getData() {
		return data;
	}

	public void setData(IdResponse data) {
		this.data = data;
	}
}
