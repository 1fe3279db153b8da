/*
 * JSON request wrapping one user token string under the key userToken.
 */
package com.norlano.mpg.web.model.request.auth;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ValidateAuthorizationRequest implements Serializable {

	@JsonProperty("userToken")
	private String userToken;

	public ValidateAuthorizationRequest(String userToken) {
		this.userToken = userToken;
	}

	/**
	 * Leaves the token null; JSON binding needs this no-argument form alongside the token
	 * constructor.
	 */
	public ValidateAuthorizationRequest() {
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}
}
