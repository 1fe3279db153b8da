/*
 * Response wrapper whose JSON data field holds a StringMessage rather than a bare string.
 */
package com.norlano.mpg.web.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ForgotPasswordResponse extends StandardResponseObject {

	@JsonProperty("data")
	private StringMessage data;

	public StringMessage getData() {
		return data;
	}

	public void setData(StringMessage data) {
		this.data = data;
	}
}
