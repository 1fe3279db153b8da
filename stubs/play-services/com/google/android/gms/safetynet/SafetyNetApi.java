package com.google.android.gms.safetynet;

/** Stand-in for Google Play services' SafetyNetApi: holds the reCAPTCHA response type. */
public class SafetyNetApi {

	public static class RecaptchaTokenResponse {

		private final String tokenResult;

		RecaptchaTokenResponse(String tokenResult) {
			this.tokenResult = tokenResult;
		}

		public String getTokenResult() {
			return tokenResult;
		}
	}
}
