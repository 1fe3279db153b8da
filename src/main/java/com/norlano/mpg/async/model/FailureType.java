package com.norlano.mpg.async.model;

/**
 * Ways an async call can end, with NO_FAILURE marking success.
 */
public enum FailureType {

    NO_INTERNET, USER_TOKEN_INVALID, API_MISCONFIGURED, API_VERSION_UPGRADE, GENERAL, NO_DATA, NO_FAILURE
}
