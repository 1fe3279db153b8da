/*
 * Logs each outgoing Spring REST request and its response at debug level under the app's log tag.
 * intercept first logs the request, then hands it on through the execution chain, then logs the
 * response, and returns the same response object to the caller. Request bodies are decoded as
 * UTF-8 text. The response body is read line by line into one string before the status, headers
 * and body are logged.
 */
package com.norlano.mpg.web;

import android.util.Log;

import com.norlano.mpg.constants.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

public class LoggingRequestInterceptor implements ClientHttpRequestInterceptor, Constants
{

	@Override
	public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException
	{
		// Logging comes before execute, so the request is still recorded when execute throws.
		traceRequest(request, body);
		ClientHttpResponse response = execution.execute(request, body);
		// An IOException raised while reading the body here leaves intercept by the same path, and
		// no response is returned.
		traceResponse(response);
		return response;
	}

	private void traceRequest(HttpRequest request, byte[] body)
	{
		Log.d(APP_LOG_TAG, "===========================request begin================================================");
		Log.d(APP_LOG_TAG, "URI         : " + request.getURI());
		Log.d(APP_LOG_TAG, "Method      : " + request.getMethod());
		Log.d(APP_LOG_TAG, "Headers     : " + request.getHeaders() );
		// The raw bytes are decoded as UTF-8 whatever the content type says, and an empty array
		// logs as an empty body.
		Log.d(APP_LOG_TAG, "Request body: " + new String(body, StandardCharsets.UTF_8));
		Log.d(APP_LOG_TAG, "==========================request end================================================");
	}

	private void traceResponse(ClientHttpResponse response) throws IOException
	{
		// The status is read first: until then, an HttpURLConnection answering with an error status
		// has no error stream, and reading the body would throw instead.
		response.getStatusCode();
		// readLine strips line endings and each line gets '\n' appended, so "a\r\nb" is logged as
		// "a\nb\n".
		StringBuilder inputStringBuilder = new StringBuilder();
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getBody(), StandardCharsets.UTF_8));
		String line = bufferedReader.readLine();
		while (line != null) {
			inputStringBuilder.append(line);
			inputStringBuilder.append('\n');
			line = bufferedReader.readLine();
		}
		Log.d(APP_LOG_TAG, "============================response begin==========================================");
		Log.d(APP_LOG_TAG, "Status code  : " + response.getStatusCode());
		Log.d(APP_LOG_TAG, "Status text  : " + response.getStatusText());
		Log.d(APP_LOG_TAG, "Headers      : " + response.getHeaders());
		Log.d(APP_LOG_TAG, "Response body: " + inputStringBuilder.toString());
		Log.d(APP_LOG_TAG, "=======================response end=================================================");
	}

}
