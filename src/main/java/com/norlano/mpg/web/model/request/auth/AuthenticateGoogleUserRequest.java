/*
 * The body sent to sign in with a Google account, holding the account's email and name beside its
 * ID token. Jackson writes it as JSON under the three annotated keys.
 */
package com.norlano.mpg.web.model.request.auth;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * token is the Google ID token of the signed-in account.
 */
public class AuthenticateGoogleUserRequest implements Serializable {

	private static final long serialVersionUID = -3107737258128784719L;

	/**
	 * The keys here are the ones the server reads.
	 */
	@JsonProperty("email")
	private String email;

	@JsonProperty("name")
	private String name;

	@JsonProperty("token")
	private String token;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
