/*
 * Response wrapper returning the logged-in user under the JSON key data, on top of what
 * StandardResponseObject serializes.
 */
package com.norlano.mpg.web.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlano.mpg.web.model.LoggedInUser;

public class AuthenticationResponse extends StandardResponseObject {

	@JsonProperty("data")
	private LoggedInUser data;

	public LoggedInUser getData() {
		return data;
	}

	public void setData(LoggedInUser data) {
		this.data = data;
	}
}
