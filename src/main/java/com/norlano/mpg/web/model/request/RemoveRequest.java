package com.norlano.mpg.web.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body of a DELETE: the id of the row to remove and a deleted flag.
 */
public class RemoveRequest extends IdRequest {

	private static final long serialVersionUID = 4445857741723776338L;

	@JsonProperty("deleted")
	private boolean deleted;

	public RemoveRequest() {
	}

	public RemoveRequest(Integer id) {
		super(id);
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
}
