package com.norlano.mpg.web.service;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.springframework.http.client.SimpleClientHttpRequestFactory;

/**
 * The stock factory opens a connection for output only for PUT and POST, so the body of a DELETE
 * would be dropped. This one sends the DELETE body too.
 */
public class ComplexClientHttpRequestFactory extends SimpleClientHttpRequestFactory {

	@Override
	protected void prepareConnection( HttpURLConnection connection, String httpMethod ) throws IOException {
		super.prepareConnection( connection, httpMethod );
		if( "DELETE".equals( httpMethod ) ) {
			connection.setDoOutput( true );
		}
	}
}
