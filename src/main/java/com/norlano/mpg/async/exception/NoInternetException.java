/*
 * Signals that no network connection is available. It is unchecked, so callers need not declare
 * it, and its four constructors match those of RuntimeException.
 */
package com.norlano.mpg.async.exception;

public class NoInternetException extends RuntimeException {

    private static final long serialVersionUID = 3152201459159318325L;

    public NoInternetException() {
        super();
    }

    public NoInternetException(String message) {
        super(message);
    }

    public NoInternetException(Throwable throwable) {
        super(throwable);
    }

    public NoInternetException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
