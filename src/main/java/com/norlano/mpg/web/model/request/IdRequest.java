/*
 * A request body that carries one row id under the key "id".
 */
package com.norlano.mpg.web.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class IdRequest implements Serializable {

	private static final long serialVersionUID = 6484172465649598266L;

	@JsonProperty("id")
	private Integer id;

	/**
	 * The no-argument constructor lets Jackson build the object and lets subclasses leave the id
	 * unset.
	 */
	public IdRequest() {
	}

	public IdRequest(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
