/*
 * Base for the app's fragments, routing analytics screen views, ads, background data and drawer
 * titles to the host MainActivity. onCreateView caches the activity and loads background data.
 * onActivityCreated removes and then reloads ads. Members that use the cached field need
 * onCreateView to have run first. The host must be a MainActivity, or the casts throw
 * ClassCastException.
 */
package com.norlano.mpg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.fragment.constants.FragmentDrawerItem;
import com.norlano.mpg.web.model.AllFillUps;
import com.norlano.mpg.web.model.BackgroundData;

public abstract class BaseFragment extends Fragment implements Constants {
    public static final int NOTIFICATION_GUID = 1;
    /**
     * Null until onCreateView, so sendScreenView, ads and background-data calls fail before then.
     */
    protected MainActivity activity;

    protected void sendScreenView(int stringPathResourceId) {
        activity.sendScreenView(stringPathResourceId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must be assigned before loadBackgroundData, which goes through this field.
        activity = getMainActivity();
        loadBackgroundData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Existing ads are removed before a new load each time the activity is created.
        removeAds();
        loadAd();
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    protected void setAllFillUps(AllFillUps allFillUps){
        // Uses getMainActivity rather than the cached field, so it works before onCreateView.
        getMainActivity().setAllFillUps(allFillUps);
    }

    public BackgroundData getBackgroundData(){
        return activity.getBackgroundData();
    }

    public void loadAd() {
        activity.loadAd();
    }

    public void removeAds() {
        activity.removeAds();
    }

    public void saveBackgroundData(){
        activity.saveBackgroundData();
    }

    public void loadBackgroundData() {
        activity.loadBackgroundData();
        
    }

    public boolean isInternetConnected() {
        return BaseActivity.isInternetConnected(activity);
    }

    protected void updateDrawerTitle(FragmentDrawerItem fragmentDrawerItem) {
        // The drawer item's string resource becomes the activity title.
        String title = getResources().getString(fragmentDrawerItem.getStringResourceId());
        activity.setTitle(title);
    }

    protected <T> T findViewById(int id, Class<T> classToCast) {
        // Searches the whole activity hierarchy, not only this fragment's view. A null result
        // passes the cast; a wrong type throws ClassCastException.
        return classToCast.cast(activity.findViewById(id));
    }

    /**
     * Returns the first view that has an id that matches the id passed in.
     */
    public <T> T findViewById(int id, View v, Class<T> classToCast) {
        return classToCast.cast(v.findViewById(id));
    }
}
