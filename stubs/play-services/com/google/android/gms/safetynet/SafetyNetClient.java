package com.google.android.gms.safetynet;

import java.util.UUID;

import com.google.android.gms.tasks.Task;

/** Stand-in for Google Play services' SafetyNetClient: there is no reCAPTCHA service, so each check passes with a fresh token. */
public class SafetyNetClient {

	SafetyNetClient() {
	}

	public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
		return Task.completed(new SafetyNetApi.RecaptchaTokenResponse(UUID.randomUUID().toString()));
	}
}
