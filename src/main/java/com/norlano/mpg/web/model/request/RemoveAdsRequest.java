/*
 * JSON request body holding a single removeAds flag, which is false when never set.
 */
package com.norlano.mpg.web.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class RemoveAdsRequest implements Serializable {

	private static final long serialVersionUID = -2885788140855525157L;

	@JsonProperty("removeAds")
	private boolean removeAds;

	public boolean isRemoveAds() {
		return removeAds;
	}

	public void setRemoveAds(boolean removeAds) {
		this.removeAds = removeAds;
	}
}
