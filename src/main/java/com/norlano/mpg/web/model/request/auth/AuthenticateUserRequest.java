/*
 * The body of an email-and-password sign-in, written as JSON with the keys "email" and "password".
 * The password is held as a plain String and sent as set.
 */
package com.norlano.mpg.web.model.request.auth;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class AuthenticateUserRequest implements Serializable {

	private static final long serialVersionUID = -4306636231462321806L;

	@JsonProperty("email")
	private String email;

	@JsonProperty("password")
	private String password;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
