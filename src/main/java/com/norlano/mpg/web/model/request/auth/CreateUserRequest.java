/*
 * The body of a new-account request: email, name, a captcha answer and the password twice. Jackson
 * writes the two password fields under the keys "password0" and "password1".
 */
package com.norlano.mpg.web.model.request.auth;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * password0 and password1 are the password and its confirmation; the client checks that they
 * match.
 */
public class CreateUserRequest implements Serializable {

	private static final long serialVersionUID = -6492984315531039555L;

	@JsonProperty("email")
	private String email;

	/**
	 * Holds the password; password1 holds the same text again as the confirmation.
	 */
	@JsonProperty("password0")
	private String password0;

	@JsonProperty("password1")
	private String password1;

	@JsonProperty("name")
	private String name;

	/**
	 * Sent beside the account fields in the same body.
	 */
	@JsonProperty("captcha")
	private String captcha;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword0() {
		return password0;
	}

	public void setPassword0(String password0) {
		this.password0 = password0;
	}

	public String getPassword1() {
		return password1;
	}

	public void setPassword1(String password1) {
		this.password1 = password1;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}
}
