package com.norlano.mpg.async.exception;

/**
 * An unchecked exception that carries only a message and no cause.
 */
public class VersionUpgradeException extends RuntimeException {
    public VersionUpgradeException(String message) {
        super(message);
    }
}
