package com.norlano.mpg.async.model;

/**
 * Result of a task: the data on success, or a failure type and message with null data.
 */
public class AsyncReturn<T> {

    private final T data;

    private final FailureType failureType;

    private final String errorMessage;

    public AsyncReturn(T data) {
        this(data, FailureType.NO_FAILURE, null);
    }

    private AsyncReturn(T data, FailureType failureType, String errorMessage) {
        this.data = data;
        this.failureType = failureType;
        this.errorMessage = errorMessage;
    }

    public static <T> AsyncReturn<T> createForFailure(FailureType failureType, String errorMessage) {
        return new AsyncReturn<T>(null, failureType, errorMessage);
    }

    public T getData() {
        return data;
    }

    public FailureType getFailureType() {
        return failureType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
