/*
 * Converts the app's shared BackgroundData bean to and from JSON and copies login results into it.
 * Reading JSON fills the caller's existing instance instead of returning a new one, so other
 * holders of that instance see the restored values. The vehicle helpers simply pass the bean's
 * vehicle to VehicleUtil.
 */
package com.norlano.mpg.util;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.web.model.BackgroundData;
import com.norlano.mpg.web.model.LoginBean;

import java.io.IOException;

/**
 * Utility class for operations associated with the application's backing bean:
 * {@link BackgroundData}.
 * 
 *
 */
public final class BackgroundDataUtil {
	
	/**
	 * Meant for logs: a serialisation error is logged and returned as a message string instead of
	 * being thrown.
	 */
	public static String toJSONForLogs(final BackgroundData data) {
		ObjectMapper mapper = getObjectMapper();
		
		try {
			return mapper.writeValueAsString(data);
		} catch (JsonProcessingException e) {
			Log.e(Constants.APP_LOG_TAG, "Error", e);
			return "Unable to translate: " + e.getMessage();
		}
	}
	
	/**
	 * Uses a plain ObjectMapper, so properties come from Jackson's default getter and public-field
	 * detection rather than the field-only rules of getObjectMapper.
	 */
	public static String toJSON(final BackgroundData data) throws JsonProcessingException {
		ObjectMapper mapper = new ObjectMapper();
		return mapper.writeValueAsString(data);
	}
	
	/**
	 * Blank input leaves data untouched. The JSON is parsed into a separate copy first, so a parse
	 * error throws before any setter runs and data stays as it was. Only the six listed properties
	 * are copied over; any other state in data is kept.
	 */
	public static void fromJSON(final String json, final BackgroundData data) throws IOException {
		if (StringUtil.isEmpty(json)) {
			return;
		}
		
		ObjectMapper mapper = getObjectMapper();
		
		BackgroundData copy = mapper.readValue(json, BackgroundData.class);
		data.setEmail(copy.getEmail());
		data.setUserToken(copy.getUserToken());
		data.setFullName(copy.getFullName());
		data.setRemoveAds(copy.isRemoveAds());
		data.setUserId(copy.getUserId());
		data.setVehicle(copy.getVehicle());
	}

	/**
	 * Turns off detection of getters, setters and creators, and lets every field of any visibility
	 * be read and written directly.
	 */
	private static ObjectMapper getObjectMapper() {
		ObjectMapper mapper = new ObjectMapper();
		mapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
		mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
		
		return mapper;
	}
	
	public static void applyLogin(final BackgroundData data, 
			final LoginBean loginBean) {
		// With no login bean, data keeps its previous values and only an error is logged.
		if (loginBean != null) {
			data.setUserId(loginBean.getCurrentUser().getUserId());
			data.setFullName(loginBean.getCurrentUser().getFullName());
			data.setUserToken(loginBean.getCurrentUser().getUserToken());
			data.setEmail(loginBean.getCurrentUser().getEmail());
			data.setVehicle(loginBean.getVehicle());
			data.setRemoveAds(loginBean.getCurrentUser().isRemoveAds());
		}
		else {
			Log.e(Constants.APP_LOG_TAG, "No login data found.");
		}
	}
	
	public static boolean isOilChangeDue(final BackgroundData data) {
		return VehicleUtil.isOilChangeDue(data.getVehicle());
	}
	
	public static String getVehicleDisplayName(final BackgroundData data) {
		return VehicleUtil.getDisplayName(data.getVehicle());
	}
	
	public static String getVehicleDrawerName(final BackgroundData data) {
		return VehicleUtil.getDisplayNameTwoLines(data.getVehicle());
	}
}
