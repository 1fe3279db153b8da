package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Stand-in for Google Play services' Task: the stand-ins finish their work at once, so a task is
 * created complete and each listener added is called right away.
 */
public class Task<T> {

	private final T result;
	private final Exception failure;

	private Task(T result, Exception failure) {
		this.result = result;
		this.failure = failure;
	}

	public static <T> Task<T> completed(T result) {
		return new Task<>(result, null);
	}

	public static <T> Task<T> failed(Exception failure) {
		return new Task<>(null, failure);
	}

	public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
		if (failure == null) {
			listener.onSuccess(result);
		}
		return this;
	}

	public Task<T> addOnFailureListener(Activity activity, OnFailureListener listener) {
		if (failure != null) {
			listener.onFailure(failure);
		}
		return this;
	}

	public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
		listener.onComplete(this);
		return this;
	}

	public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
		if (failure != null) {
			if (exceptionType.isInstance(failure)) {
				throw exceptionType.cast(failure);
			}
			throw new IllegalStateException(failure);
		}
		return result;
	}
}
