/*
 * One error from a response's error list, read by Jackson. Unknown keys are ignored, so an extra
 * field sent by the server does not fail the whole parse.
 */
package com.norlano.mpg.web.model.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One entry of a response's error list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorResponse {

	/**
	 * A primitive, so an error without a code reads as 0.
	 */
	@JsonProperty("code")
	private int code;

	/**
	 * i18n holds a text key, separate from the plain message below.
	 */
	@JsonProperty("i18n")
	private String i18n;

	@JsonProperty("message")
	private String message;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getI18n() {
		return i18n;
	}

	public void setI18n(String i18n) {
		this.i18n = i18n;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
