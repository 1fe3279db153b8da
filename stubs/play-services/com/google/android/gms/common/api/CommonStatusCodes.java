package com.google.android.gms.common.api;

/** Stand-in for Google Play services' CommonStatusCodes: the status code the stand-ins fail with, and its text. */
public class CommonStatusCodes {

	public static final int CANCELED = 16;

	public static String getStatusCodeString(int statusCode) {
		if (statusCode == CANCELED) {
			return "CANCELED";
		}
		return "unknown status code: " + statusCode;
	}
}
