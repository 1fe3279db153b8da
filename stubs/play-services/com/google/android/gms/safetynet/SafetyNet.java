package com.google.android.gms.safetynet;

import android.app.Activity;

/** Stand-in for Google Play services' SafetyNet: hands out the stand-in reCAPTCHA client. */
public class SafetyNet {

	public static SafetyNetClient getClient(Activity activity) {
		return new SafetyNetClient();
	}
}
