/*
 * Common base for fragment helpers: it holds the fragment's root view, its MainActivity, and a
 * SharedPreferencesService built from that activity.
 */
package com.norlano.mpg.fragment.service;

import android.view.View;

import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.service.SharedPreferencesService;

public abstract class BaseFragmentService implements Constants {

    protected MainActivity activity;

    protected View view;

    protected SharedPreferencesService sharedPreferencesService;

    protected BaseFragmentService(View view, MainActivity activity) {
        this.view = view;
        this.activity = activity;
        this.sharedPreferencesService = new SharedPreferencesService(activity);
    }

    /**
     * Searches only the view given at construction; returns null when the id is absent there, and
     * throws ClassCastException when the found view is not a classToCast.
     */
    protected <T> T findViewById(int id, Class<T> classToCast) {
        return classToCast.cast(view.findViewById(id));
    }
}
