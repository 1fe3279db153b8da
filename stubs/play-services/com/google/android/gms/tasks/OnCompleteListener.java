package com.google.android.gms.tasks;

/** Stand-in for Google Play services' OnCompleteListener: gets the task once it is complete. */
public interface OnCompleteListener<T> {
	void onComplete(Task<T> task);
}
