/*
 * Application subclass with no behavior beyond declaring one tracker-name enum.
 */
package com.norlano.mpg;

import android.app.Application;

public class MainApplication extends Application {
	
	public enum TrackerName {
		MPG_TRACKER
	}

}
