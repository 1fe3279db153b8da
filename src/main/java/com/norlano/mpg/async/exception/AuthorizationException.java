package com.norlano.mpg.async.exception;

/**
 * Thrown when an authorization error occurs
 *
 */
public class AuthorizationException extends RuntimeException {
    /**
     * This is the only constructor, so a message and a cause are both required.
     */
    public AuthorizationException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
