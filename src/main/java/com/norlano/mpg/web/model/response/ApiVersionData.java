/*
 * Holds the API version number that the server reports under "apiVersion"; it stays null if the
 * key is absent.
 */
package com.norlano.mpg.web.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiVersionData {

	@JsonProperty("apiVersion")
	private Integer apiVersion;

	public Integer getApiVersion() {
		return apiVersion;
	}

	public void setApiVersion(Integer apiVersion) {
		this.apiVersion = apiVersion;
	}
}
