package com.norlano.mpg.action;

import com.norlano.mpg.constants.Constants;

/**
 * Runs on the UI thread; implementations hand slow work to their async tasks.
 */
public interface UserAction extends Constants {

	/**
	 * It will be executed inside the UI thread
	 */
	void executeAction();
}
