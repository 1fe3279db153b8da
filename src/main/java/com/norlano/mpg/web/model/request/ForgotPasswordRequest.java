/*
 * The body of a password-reset request, holding the account email and a captcha answer, written to
 * JSON by Jackson.
 */
package com.norlano.mpg.web.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ForgotPasswordRequest implements Serializable {

	private static final long serialVersionUID = -7526945769632329799L;

	@JsonProperty("email")
	private String email;

	/**
	 * Sent as given; nothing here checks that it is present.
	 */
	@JsonProperty("captcha")
	private String captcha;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}
}
