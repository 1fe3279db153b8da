/*
 * Reloads background data after every resume and saves it on every pause; subclasses handle
 * clicks.
 */
package com.norlano.mpg.fragment;

import android.view.View;

public abstract class BaseServiceFragment extends BaseFragment implements View.OnClickListener {

	@Override
	public void onResume(){
		super.onResume();
		loadBackgroundData();
	}

	@Override
	public void onPause(){
		super.onPause();
		saveBackgroundData();
	}

	@Override
	public abstract void onClick(View view);
}
