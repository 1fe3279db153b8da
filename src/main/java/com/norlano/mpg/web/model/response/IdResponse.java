/*
 * Holds the id the server returns; it stays null if the key is absent.
 */
package com.norlano.mpg.web.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IdResponse {

	@JsonProperty("id")
	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
