/*
 * Handles the two action buttons on the oil-change notification. The ignore action shows a toast
 * and dismisses the notification. The process action dismisses it and records an oil change for
 * the stored vehicle. That record is built from background data reloaded from shared preferences,
 * so it reflects what was last saved, and it is sent through an asynchronous task.
 */
package com.norlano.mpg.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.async.AddOilChangeAsync;
import com.norlano.mpg.async.model.AddService;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.service.SharedPreferencesService;
import com.norlano.mpg.web.model.BackgroundData;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OilChangeReceiver extends BroadcastReceiver implements Constants {
	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent or a missing action becomes an empty string, so the equals checks below
		// never throw and an unrecognised action does nothing.
		String action = getInputAction(intent);

		if(action.equals(OIL_CHANGE_IGNORE_FOR_NOW)) {
			Toast.makeText(context, R.string.oil_change_ignored_toast, Toast.LENGTH_LONG).show();
			clearNotification(context);
		}
		else if (action.equals(OIL_CHANGE_PROCESS)) {
			processOilChanged(context);
		}
	}



	private String getInputAction(Intent intent) {
		String action;
		if ((intent != null) && (intent.getAction() != null)) {
			action = intent.getAction();
		} else {
			action = "";
		}
		return action;
	}

	private void clearNotification(Context context) {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);
		// This uses the same ID that OilChangeNotifierService posts under, so it removes that
		// notification.
		mNotificationManager.cancel(BaseActivity.NOTIFICATION_GUID);
	}

	private void processOilChanged(Context context) {
		// The notification is cancelled before recording, so it disappears even if building or
		// sending the record fails.
		clearNotification(context);
		addService(context);

	}

	public void addService(Context context) {

		// Any exception, including one from loading preferences or reading the vehicle, is only
		// printed; no record is sent and the user sees nothing.
		try {
			BackgroundData backgroundData = new BackgroundData();
			SharedPreferencesService sharedPreferencesService = new SharedPreferencesService(context);
			sharedPreferencesService.loadBackgroundData(backgroundData);

			// The date is the current day with a four-digit year and a zero-padded month and day,
			// separated by hyphens.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String date = sdf.format(new Date());
			// The reading is the vehicle's stored odometer value, not a value entered by the user.
			String odometerReading = String.valueOf(backgroundData.getVehicle().getOdometer());
			String servicePerformed = context.getString(R.string.oil_change);
			AddService addService = new AddService();
			addService.setOdometerReading(odometerReading);
			addService.setDate(date);
			addService.setServicePerformed(servicePerformed);
			addService.setVehicleId(backgroundData.getVehicle().getId());

			AddOilChangeAsync addOilChangeAsync = new AddOilChangeAsync(context, backgroundData, true);
			addOilChangeAsync.execute(addService);

			Log.i(APP_LOG_TAG, "addHistory:" + addService);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
