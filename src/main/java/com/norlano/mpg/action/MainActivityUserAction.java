/*
 * Base for actions that drive the main activity, which is held in a protected field and supplied
 * either directly or from a fragment at construction.
 */
package com.norlano.mpg.action;

import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.fragment.BaseFragment;

public abstract class MainActivityUserAction implements UserAction {
	protected MainActivity activity;

	public MainActivityUserAction(BaseFragment fragment) {
		this.activity = fragment.getMainActivity();
	}
	
	public MainActivityUserAction(MainActivity activity) {
		this.activity = activity;
	}
}
