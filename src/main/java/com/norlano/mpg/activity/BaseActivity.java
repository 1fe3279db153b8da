/*
 * Shared base for the app's screens. onCreate loads stored background data into a fresh
 * BackgroundData, then starts an interstitial load, then lets the subclass build its layout
 * through onCreateView, and finally either detaches the banner (when ads are removed) or loads it.
 * The activity holds one progress dialog and one background task at a time. Cancelling the dialog
 * or destroying the activity dismisses the dialog and cancels the task together. Stored data that
 * fails to load sends the user to LoginActivity and finishes this screen.
 */
package com.norlano.mpg.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.core.JsonParseException;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.norlano.mpg.R;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.fragment.BaseFragment;
import com.norlano.mpg.menu.LogoutUserAction;
import com.norlano.mpg.service.SharedPreferencesService;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.web.model.AllFillUps;
import com.norlano.mpg.web.model.BackgroundData;

public abstract class BaseActivity extends AppCompatActivity implements OnCancelListener, Constants {
	
	public static final int NOTIFICATION_GUID 					= 1;
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST 	= 9000;
	
	/**
	 * Screens reachable without a stored user id. isNonAuthenticatedClass matches these and their
	 * subclasses, which skips the missing-user alert in loadBackgroundData.
	 */
	private static final Class<?>[] NON_AUTHENTICATED_CLASSES 	= {WelcomeActivity.class, CreateUserActivity.class, LoginActivity.class};
	
	private static final String INTERSTITIAL_AD_UNIT = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	
	/**
	 * Null until an interstitial load succeeds, and set back to null after the ad is dismissed,
	 * fails to show or fails to load.
	 */
	protected InterstitialAd interstitialAd;
	
	protected ProgressDialog progressDialog;
	
	/**
	 * The task this screen owns. setAsyncTask cancels a replaced task and cancelRequest cancels
	 * the current one; subclasses may override getAsyncTask to point cancellation at a different
	 * task.
	 */
	protected AsyncTask<?, Void, ? extends AsyncReturn<?>> asyncTask;
	
	protected AllFillUps allFillUps;
	
	protected BackgroundData backgroundData;

	protected BaseFragment currentVisibleFragment;
	
	private Dialog googlePlayErrorDialog;
	
	public void sendScreenView(int stringPathResourceId) {
		sendScreenView(getString(stringPathResourceId));
	}
	
	public void sendScreenView(String path) {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A new object on each creation; loadBackgroundData fills it in place, so it must exist
		// before that call.
		backgroundData = new BackgroundData();
		
		// Loaded before setupInterstitial, because that method checks isRemoveAds to decide
		// whether to request an ad.
		loadBackgroundData();
		setupInterstitial();
		
		onCreateView(savedInstanceState);
		
		// Runs after onCreateView because the banner view only exists once the subclass has set
		// its layout. Once the banner is detached, the lookup in loadAd no longer finds it, so no
		// banner request is made.
		removeAds();
		loadAd();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
        // Check for Google Play Services.
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
        	// A dialog left from an earlier resume is dismissed first, so repeated resumes without
        	// Play Services don't stack error dialogs.
        	if (googlePlayErrorDialog != null) {
        		googlePlayErrorDialog.dismiss();
        	}
			googlePlayErrorDialog = googleAPI.getErrorDialog(this, result, PLAY_SERVICES_RESOLUTION_REQUEST);
			googlePlayErrorDialog.show();
        }
	}
	
	public void loadAd() {
		try {
			// Null when the subclass layout has no banner with this id, in which case nothing is
			// loaded.
			AdView bannerAd = findViewById(R.id.adInMainPortrait, AdView.class);
			if (bannerAd != null) {
				MobileAds.initialize(this, initializationStatus -> {
				});
				AdRequest bannerRequest = new AdRequest.Builder().build();
				bannerAd.loadAd(bannerRequest);
			}
		} catch (Exception e) {
			// Any failure while initialising or loading the banner is only logged, so the screen
			// still opens without its ad.
			Log.e(APP_LOG_TAG, "Error with google play service admob.");
		}
	}
	
	private void setupInterstitial() {
		// No request is made when ads are removed, which leaves interstitialAd null so
		// showInterstitial does nothing.
		if (! backgroundData.isRemoveAds()) {
			AdRequest request = new AdRequest.Builder().build();
			InterstitialAd.load(this, INTERSTITIAL_AD_UNIT, request, new InterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(InterstitialAd mInterstitialAd) {
					// The mInterstitialAd reference will be null until
					// an ad is loaded.
					BaseActivity.this.interstitialAd = mInterstitialAd;
					Log.d(APP_LOG_TAG, "Received interstitial ad");
					BaseActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							// Called when fullscreen content is dismissed.
							// Make sure to set your reference to null so you don't
							// show it a second time.
							BaseActivity.this.interstitialAd = null;
							Log.d("TAG", "The ad was dismissed.");
							// Starts the next load right away so a later showInterstitial call has
							// an ad ready. The failure-to-show path below clears the reference
							// without reloading.
							setupInterstitial();
						}
						
						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError) {
							// Called when fullscreen content failed to show.
							// Make sure to set your reference to null so you don't
							// show it a second time.
							BaseActivity.this.interstitialAd = null;
							Log.d("TAG", "The ad failed to show.");
						}
						
						@Override
						public void onAdShowedFullScreenContent() {
							// Called when fullscreen content is shown.
							Log.d("TAG", "The ad was shown.");
						}
					});
				}
				
				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
					// Handle the error
					Log.i(APP_LOG_TAG, loadAdError.getMessage());
					// No retry is made here, so showInterstitial stays a no-op until
					// setupInterstitial runs again.
					BaseActivity.this.interstitialAd = null;
				}
			});
		}
	}
	
    @Override
    public void onCancel(DialogInterface dialog) {
    	// Reached when the user cancels the progress dialog, since showProgressDialog registers
    	// this activity as its cancel listener.
    	cancelRequest();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	// Cancels any background task still running when the screen goes away, and dismisses its
    	// progress dialog.
    	cancelRequest();
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
    
	public void showInterstitial() {
		if (interstitialAd != null) {
			// The remove-ads flag is checked again here because backgroundData can change or be
			// replaced after the ad was loaded.
			if (! backgroundData.isRemoveAds()) {
				interstitialAd.show(this);
			}
		}
	}
    
    private void cancelRequest() {
		hideDialog();
    	cancelAsyncTask();
    }
    
    public void hideDialog() {
    	if (progressDialog != null) {
	    	if (progressDialog.isShowing()) {
	    		progressDialog.dismiss();
	    	}
	    	// Cleared even when already hidden, so the next showProgressDialog starts from a fresh
	    	// dialog.
	    	progressDialog = null;
    	}
    }
    
    private void cancelAsyncTask() {
    	if (getAsyncTask() != null) {
    		// Goes through getAsyncTask so a subclass override decides which task is cancelled.
    		// cancel(true) also interrupts the task's running thread.
    		getAsyncTask().cancel(true);
    	}
    }

    public BackgroundData getBackgroundData() {
    	return backgroundData;
    }
    
    public void clearBackgroundData() {
    	// Resets the in-memory object and asks SharedPreferencesService to clear the stored copy
    	// too.
    	backgroundData = new BackgroundData();
    	
    	new SharedPreferencesService(getApplicationContext()).clearBackgroundData();
    }
    
    public void showProgressDialog() {
		// Any earlier dialog is dismissed so only one is on screen.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		// Indeterminate and cancelable, with this activity as the cancel listener, so backing out
		// of the dialog cancels the running task through onCancel.
		progressDialog = ProgressDialog.show(this, this.getString(R.string.please_wait), this.getString(R.string.connecting_to_server), true, true, this);
    }

    public void removeAds() {
    	if (backgroundData.isRemoveAds()) {
    		removeAdBanner();
    	}
    }
    
	private void removeAdBanner() {
		AdView bannerAd = findViewById(R.id.adInMainPortrait, AdView.class);
		if (bannerAd != null) {
			try {
				// The banner is detached only when its parent is a LinearLayout or RelativeLayout.
				// Other parents leave it in place, and errors from either attempt are ignored.
				if (bannerAd.getParent() instanceof LinearLayout) {
					((LinearLayout) bannerAd.getParent()).removeView(bannerAd);
				}
			} catch (Exception e) {}
			
			try {
				if (bannerAd.getParent() instanceof RelativeLayout) {
					((RelativeLayout) bannerAd.getParent()).removeView(bannerAd);
				}
			} catch (Exception e) {}
		}
	}
	
	public void saveBackgroundData() {
		new SharedPreferencesService(this.getApplicationContext()).saveBackgroundData(backgroundData);
	}
	
    public void loadBackgroundData() {
    	SharedPreferencesService sharedPrefService = new SharedPreferencesService(this.getApplicationContext());
    	
    	try {
    		sharedPrefService.loadBackgroundData(backgroundData);
    		
    		// Screens that need a user show an alert when no user id is stored. Its text names the
    		// stored vehicle id or "No Vehicle", and confirming it runs LogoutUserAction.
    		if (! isNonAuthenticatedClass() 
    				&& backgroundData.getUserId() == null) {
	    		AlertDialogUtil.createOkAlertDialog(this, this.getString(R.string.error_user_title), this.getString(R.string.error_user, (backgroundData.getVehicle().getId() != null ? backgroundData.getVehicle().getId().toString() : "No Vehicle")), (dialog, which) -> new LogoutUserAction(BaseActivity.this).executeAction(null)).show();  
    		}
    	} catch (JsonParseException e) {
    		sharedPrefService.clearAllPreferences();
    		Intent intent = new Intent(this, LoginActivity.class);
    		// A parse message containing this marker adds the isUpgrade extra for LoginActivity;
    		// any other parse error opens the login screen without it.
    		if (e.getMessage().contains("Unexpected character ('|'")) {
    			intent.putExtra("isUpgrade", true);
    		}
    		Log.e(APP_LOG_TAG, "JSON Error", e);
			startActivity(intent);
    		// finish only queues the close, so onCreate still continues through the ad setup and
    		// onCreateView after this.
    		finish();
    	} catch (Exception e) {
			Log.e(APP_LOG_TAG, "Error", e);
    		// Any other failure also wipes all preferences and returns to the login screen.
    		sharedPrefService.clearAllPreferences();
			startActivity(new Intent(this, LoginActivity.class));
    		finish();
    	}
    }
    
    private boolean isNonAuthenticatedClass() {
    	for (Class<?> nonAuthenticatedClass : NON_AUTHENTICATED_CLASSES) {
    		// isInstance matches subclasses too, so a screen extending one of the listed classes
    		// counts as non-authenticated.
    		if (nonAuthenticatedClass.isInstance(this)) {
    			return true;
    		}
    	}
    	
    	return false;
    }
    
    public static boolean isInternetConnected(Context context) {
    	ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
    	// False when no network is active, or when the active one is not connected.
    	return ( netInfo != null && netInfo.isConnected() );
    }
    
    protected abstract void onCreateView(Bundle savedInstanceState);

	public AsyncTask<?, Void, ?> getAsyncTask() {
		return asyncTask;
	}

	public void setAsyncTask(AsyncTask<?, Void, ? extends AsyncReturn<?>> asyncTask) {
		// Passing the task already held leaves it running. Passing a different task, or null,
		// cancels the held one first.
		if (this.asyncTask != null 
				&& this.asyncTask != asyncTask) {
			this.asyncTask.cancel(true);
		}
		
		this.asyncTask = asyncTask;
	}
	
	protected <T> T findViewById(int id, Class<T> cls) {
		View view = this.findViewById(id);
		// A null view passes through as null, but a view of another type throws
		// ClassCastException.
		return cls.cast(view);
	}
	
	public AllFillUps getAllFillUps() {
		return allFillUps;
	}

	public void setAllFillUps(AllFillUps allFillUps) {
		this.allFillUps = allFillUps;
	}
	
	public void goToLoginScreen() {
		startActivity(new Intent(this, LoginActivity.class));
		// Finishing removes this screen so Back does not return to it.
		finish();
	}
}
