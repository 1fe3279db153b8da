/*
 * Sends JSON requests to the app's backend through one shared RestTemplate and returns each reply
 * as a typed subclass of StandardResponseObject. The two protected executeCall overloads build a
 * URI from the base URL plus a path. The GET overload takes query parameters and the other takes a
 * request body, and both pass into the private executeCall. That method checks connectivity, adds
 * the Accept header and the token header, and runs the exchange. The RestTemplate and its
 * converter are static and shared by every instance. Each instance holds only its Context and the
 * BackgroundData that supplies the user token.
 */
package com.norlano.mpg.web.service;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.async.exception.AuthorizationException;
import com.norlano.mpg.async.exception.NoInternetException;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.util.StringUtil;
import com.norlano.mpg.web.LoggingRequestInterceptor;
import com.norlano.mpg.web.model.BackgroundData;
import com.norlano.mpg.web.model.request.ErrorResponse;
import com.norlano.mpg.web.model.response.StandardResponseObject;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.BufferingClientHttpRequestFactory;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

public abstract class AbstractWebService implements Constants {
	/**
	 * Buffering keeps the response body in memory, so an interceptor can read it and the message
	 * converters can still read it afterwards.
	 */
	private final static RestTemplate restTemplate = new RestTemplate(new BufferingClientHttpRequestFactory(
			new ComplexClientHttpRequestFactory()) );
	private final static MappingJackson2HttpMessageConverter jacksonMessageConverter = new MappingJackson2HttpMessageConverter();
	
	static {
		// Server fields with no matching Java property are skipped instead of failing
		// deserialization, for every response read through the RestTemplate.
		jacksonMessageConverter.getObjectMapper().configure( DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false );
		restTemplate.getMessageConverters().add(jacksonMessageConverter);
		// setInterceptors replaces the interceptor list with this single logging interceptor. The
		// static block runs once per class load, so all services share it.
		restTemplate.setInterceptors( Collections.singletonList( new LoggingRequestInterceptor() ) );
	}
	
	private final BackgroundData backgroundData;
	private final Context context;
	
	/**
	 * The BackgroundData is taken from the activity once, here. The token itself is read from it
	 * on every call, so a token stored later is still sent.
	 */
	public AbstractWebService( BaseActivity context ) {
		this.context = context;
		this.backgroundData = context.getBackgroundData();
	}
	
	public AbstractWebService( Context context, BackgroundData backgroundData ) {
		this.context = context;
		this.backgroundData = backgroundData;
	}
	
	private URI generateURL( String uri ) {
		return generateURL( uri, null );
	}
	
	/**
	 * A system property mpg.baseUrl, when set, replaces BASE_URL. For example, path "/x" with
	 * {"vehicleId":"5"} gives base + "/x?vehicleId=5". Parameters appear in the map's iteration
	 * order, and encode() percent-encodes the components. fromHttpUrl accepts only an http or
	 * https URL.
	 */
	private URI generateURL( String uri, Map<String,String> urlParameters ) {
		String baseURLWithUri = System.getProperty( "mpg.baseUrl", BASE_URL )+uri;
		UriComponentsBuilder builder = UriComponentsBuilder.fromHttpUrl( baseURLWithUri );
		
		if( urlParameters != null ) {
			for( Map.Entry<String,String> entry : urlParameters.entrySet() ) {
				builder.queryParam( entry.getKey(), entry.getValue() );
			}
		}
		return builder.build()
			.encode()
			.toUri();
	}

	/**
	 * Returns headers holding only the X-Authorization entry. The private executeCall builds its
	 * own headers and does not call this.
	 */
	protected MultiValueMap<String, String> buildHeaders( String userToken ) {
		MultiValueMap<String, String> headers = new HttpHeaders();
		headers.add( "X-Authorization", userToken );
		return headers;
	}
	
	/**
	 * GET path: a null map sends no query string.
	 */
	protected <T extends StandardResponseObject> T executeCall( String uriConstant, Map<String,String> requestParams, Class<T> theClass ) {
		return executeCall( generateURL( uriConstant, requestParams ), HttpMethod.GET, null, theClass );
	}
	
	/**
	 * A null body sends only headers. GET must go through the overload that takes query
	 * parameters, so passing GET here throws UnsupportedOperationException.
	 */
	protected <T extends StandardResponseObject> T executeCall( String uriConstant, HttpMethod method, Object requestBody, Class<T> theClass ) {
		if( HttpMethod.GET == method ) {
			throw new UnsupportedOperationException( "We do not support executing GET. Please use other executeCall method.");
		}
		return executeCall( generateURL( uriConstant ), method, requestBody, theClass );
	}
	
	private <T extends StandardResponseObject> T executeCall( URI theURL, HttpMethod method, Object requestBody, Class<T> theClass ) {
		try {
			// The connectivity check runs before any header or request is built, so nothing is
			// sent while the phone reports no connection.
			if( false == BaseActivity.isInternetConnected( context ) ) {
				throw new NoInternetException( "Phone reported no internet connection.");
			}
		
			HttpHeaders headers = new HttpHeaders();
		    headers.set( "Accept", "application/json" );
		    
		    String authorizationToken = getAuthorizationToken();
		    // The token header is added only when the token is non-empty, so calls made before
		    // sign-in go without it.
		    if( false == StringUtil.isEmpty( authorizationToken ) ) {
		    	headers.set( "X-Authorization", authorizationToken );
		    }
		    HttpEntity<?> entity = requestBody != null ? new HttpEntity<Object>( requestBody, headers ) : new HttpEntity<Object>( headers );

		    // The registered converters turn the reply body into theClass.
		    ResponseEntity<T> responseEntity = restTemplate.exchange( theURL, method, entity, theClass );
		    return responseEntity.getBody();
		} catch( HttpStatusCodeException e ) {
			// HttpStatusCodeException extends RestClientException, so it must be caught first.
			// Otherwise the general branch below would swallow HTTP error statuses.
			HttpStatus statusCode = e.getStatusCode();
			String responseBody = e.getResponseBodyAsString();
			Log.e( APP_LOG_TAG, "error while executing; statusCode="+statusCode
					+"; responseBody="+responseBody, e );
			
			// This is a plain ObjectMapper, not the configured one: only the envelope and its errors
			// ignore unknown fields, so an unknown field inside "data" lands in the IOException branch.
			ObjectMapper objectMapper = new ObjectMapper();
			try {
				T apiResponse = objectMapper.readValue( responseBody, theClass );
				// On a 403 whose body parses, the first server error's message becomes the
				// AuthorizationException message.
				if( HttpStatus.FORBIDDEN == statusCode ) {
					List<ErrorResponse> errors = apiResponse.getErrors();
					throw new AuthorizationException( errors.get(0).getMessage(), e );
				}
				// Any other error status with a parseable body is returned as a normal result, so
				// callers inspect its status and errors instead of catching an exception.
				return apiResponse;
			} catch( IOException ioe ) {
				Log.e( APP_LOG_TAG, "Error while reading response.", ioe );
				// If the body can't be parsed, a 403 still becomes AuthorizationException, using
				// the original exception's message. Other statuses fall through to the rethrow.
				if( HttpStatus.FORBIDDEN == statusCode ) {
					throw new AuthorizationException( e.getMessage(), e );
				}
			}

			throw e;
		} catch( RestClientException e ) {
			Log.e( APP_LOG_TAG, "error while executing", e );
			
			// Wrap the failure in an error response of the requested type
			ErrorResponse errorResponse = new ErrorResponse();
			// The code is 400 whatever the real cause was. For example, a connection failure
			// yields status false with one error: code 400, i18n "unknown", and the exception's
			// message.
			errorResponse.setCode( HttpStatus.BAD_REQUEST.value() );
			errorResponse.setI18n( "unknown" );
			errorResponse.setMessage( e.getMessage() );
			List<ErrorResponse> errorResponses = new ArrayList<ErrorResponse>();
			errorResponses.add( errorResponse );
			
			try {
				// This requires theClass to have an accessible no-argument constructor. If it
				// doesn't, the original RestClientException is rethrown.
				T apiResponse = theClass.newInstance();
				apiResponse.setStatus( false );
				apiResponse.setErrors( errorResponses );
				return apiResponse;
			} catch (Exception e1) {
				e1.printStackTrace();
				throw e;
			}
		}
	}
	
	private String getAuthorizationToken() {
		return backgroundData.getUserToken();
	}
}
