package com.norlano.mpg.web.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlano.mpg.web.model.request.ErrorResponse;

import java.util.List;

/**
 * The envelope of every response: a status flag and, when it is false, the errors.
 * Subclasses add their payload under the key "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StandardResponseObject {

	@JsonProperty("status")
	private boolean status;

	@JsonProperty("errors")
	private List<ErrorResponse> errors;

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public List<ErrorResponse> getErrors() {
		return errors;
	}

	public void setErrors(List<ErrorResponse> errors) {
		this.errors = errors;
	}
}
