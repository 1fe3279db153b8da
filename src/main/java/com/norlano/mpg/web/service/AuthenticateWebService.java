/*
 * Sends account requests: registration, password and Google sign-in, token validation and the
 * password-reset email. Each one is a POST of the request object to its own path constant. Because
 * the paths differ, the class extends AbstractWebService directly rather than the single-URI base.
 * All calls except forgotPasswordEmail read an AuthenticationResponse through getTheClass. Error
 * statuses follow executeCall: a 403 throws AuthorizationException, and other failures usually
 * come back as a response with status false. If BackgroundData already holds a token, it is sent
 * with these calls too.
 */
package com.norlano.mpg.web.service;

import android.content.Context;

import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.web.model.BackgroundData;
import com.norlano.mpg.web.model.request.ForgotPasswordRequest;
import com.norlano.mpg.web.model.request.auth.AuthenticateGoogleUserRequest;
import com.norlano.mpg.web.model.request.auth.AuthenticateUserRequest;
import com.norlano.mpg.web.model.request.auth.CreateUserRequest;
import com.norlano.mpg.web.model.request.auth.ValidateAuthorizationRequest;
import com.norlano.mpg.web.model.response.AuthenticationResponse;
import com.norlano.mpg.web.model.response.ForgotPasswordResponse;

import org.springframework.http.HttpMethod;

public class AuthenticateWebService extends AbstractWebService implements Constants {

	public AuthenticateWebService( BaseActivity context ) {
		super(context);
	}
	
	public AuthenticateWebService( Context context, BackgroundData backgroundData ) {
		super( context, backgroundData );
	}
	
	protected Class<AuthenticationResponse> getTheClass() {
		return AuthenticationResponse.class;
	}

	public AuthenticationResponse createNewUser( CreateUserRequest createRequest ) {
		return executeCall( USER_REGISTER_URL, HttpMethod.POST, createRequest, getTheClass() );
	}
	
	public AuthenticationResponse authenticateUserGoogle( AuthenticateGoogleUserRequest authenticationRequest ) {
		return executeCall( AUTHENTICATE_GOOGLE_URL, HttpMethod.POST, authenticationRequest, getTheClass() );
	}

	public AuthenticationResponse authenticateUser( AuthenticateUserRequest authenticationRequest ) {
		return executeCall( AUTHENTICATE_URL, HttpMethod.POST, authenticationRequest, getTheClass() );
	}
	
	public AuthenticationResponse validateAuthorizaion( ValidateAuthorizationRequest validateAuthorizationRequest ) {
		return executeCall( AUTHENTICATE_VALIDATION_URL, HttpMethod.POST, validateAuthorizationRequest, getTheClass() );
	}

	/**
	 * This is the only call here read as ForgotPasswordResponse rather than
	 * AuthenticationResponse.
	 */
	public ForgotPasswordResponse forgotPasswordEmail(ForgotPasswordRequest forgotPasswordRequest) {
		return executeCall( RESET_PASSWORD_URL, HttpMethod.POST, forgotPasswordRequest, ForgotPasswordResponse.class );
	}
	
}
