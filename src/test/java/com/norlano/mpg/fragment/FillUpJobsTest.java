/*
 * Sets the number pickers on the odometer or trip-meter screen the way a user would, presses add,
 * and reads back the dialog text, the MPG shown and the records the backend keeps for EMAIL's
 * account. fillUpToOilChange makes a trip-meter fill-up land exactly on the next oil change. Tests
 * then drive the reminder notification with id 1 through its Ignore and Oil changed actions, or
 * through OilChangeActivity. Other tests check the outlier warning, the unit labels from ModeUtil,
 * and how the pickers format and limit values. view and text search inside whichever fragment
 * shown reports, so they follow the screen the drawer last opened.
 */
package com.norlano.mpg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norlano.mpg.AppTestBase;
import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.activity.OilChangeActivity;
import com.norlano.mpg.backend.BackendServer;
import com.norlano.mpg.util.ModeUtil;
import com.norlano.mpg.view.NumberPickerSixDigit;
import com.norlano.mpg.view.NumberPickerThreeDecimal;
import com.norlano.mpg.web.model.BackgroundData;
import com.norlano.mpg.web.model.Vehicle;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** Fill-up entry by odometer and trip meter, and the oil-change reminder. */
public class FillUpJobsTest extends AppTestBase {

    @Test
    public void fillUpByOdometer() {
        MainActivity main = createUserAndLogin();
        // The vehicle's starting odometer is 1000, since a reading of 1300.7 is stored as 300.7
        // miles.
        drawer(main, R.id.odometerFragment);
        assertTrue(shown(main) instanceof OdometerFragment);

        String message = fillUp(main, "1300.7", "10.000");

        // 300.7 miles over 10 gallons is 30.07, shown to three decimals.
        assertEquals("30.070", text(main, R.id.MPGOutput));
        assertEquals("Fill-up added. Your odometer is now 1300.7.", message);
        Map<String, Object> fillUp = account().fillUps.get(0);
        assertEquals(1300.7, (Double) fillUp.get("odometer"), 0.0001);
        assertEquals(300.7, (Double) fillUp.get("miles"), 0.0001);
        assertEquals(10.0, (Double) fillUp.get("gallons"), 0.0001);
        // The price comes from the fillUp helper, which always enters 3.009.
        assertEquals(3.009, (Double) fillUp.get("price_per_gal"), 0.0001);
        assertEquals(1300.7, (Double) account().vehicles.get(0).get("odometer"), 0.0001);

        // the vehicle was removed on another device: the server refuses, and the app says so
        Object vehicleId = vehicleId();
        account().vehicles.clear();
        // The failure text ends with the id the server could not find.
        assertEquals("The fill-up could not be added: No such vehicle: " + vehicleId, fillUp(main, "1400.7", "10.000"));
    }

    @Test
    public void fillUpByTripMeterThenOdometerScreenStartsThere() {
        MainActivity main = createUserAndLogin();
        // Set on the server before the trip screen loads the vehicle, so the trip meter adds to
        // 12345.6.
        account().vehicles.get(0).put("odometer", 12345.6);
        drawer(main, R.id.tripometerFragment);
        assertTrue(shown(main) instanceof TripometerFragment);

        // 12345.6 + 300.7 sums to 12646.300000000001 in doubles.
        String message = fillUp(main, "300.7", "10.000");

        assertEquals("30.070", text(main, R.id.MPGOutput));
        // The message shows 12646.3, so the sum is rounded for display.
        assertEquals("Fill-up added. Your odometer is now 12646.3.", message);
        assertEquals(12646.3, (Double) account().fillUps.get(0).get("odometer"), 0.0001);
        assertEquals(300.7, (Double) account().fillUps.get(0).get("miles"), 0.0001);
        assertEquals(12646.3, (Double) account().vehicles.get(0).get("odometer"), 0.0001);

        drawer(main, R.id.odometerFragment);
        // The odometer screen opens at the new reading rather than at 12345.6.
        assertEquals("12646.3", view(main, R.id.milesReading, NumberPickerSixDigit.class).getNumber());
    }

    @Test
    public void oilChangeReminderIgnored() throws Exception {
        Notification reminder = fillUpToOilChange();
        // Notification 1 carries Ignore at action index 0 and Oil changed at index 1.
        assertEquals("Your oil change is due.", shadowOf(reminder).getContentText());
        assertEquals("Ignore", reminder.actions[0].title.toString());

        // Sends the Ignore PendingIntent directly. The notification must be cancelled and no
        // service record added.
        reminder.actions[0].actionIntent.send();
        idle();

        assertEquals("Oil change reminder ignored for now.", ShadowToast.getTextOfLatestToast());
        assertNull(notifications().getNotification(1));
        assertTrue(account().services.isEmpty());
    }

    @Test
    public void oilChangedFromNotification() throws Exception {
        Notification reminder = fillUpToOilChange();
        assertEquals("Oil changed", reminder.actions[1].title.toString());

        reminder.actions[1].actionIntent.send();
        idle();

        Map<String, Object> service = account().services.get(0);
        assertEquals("Oil Change", service.get("service_performed"));
        // The mileage is the odometer after the fill-up, and the next change is set 3000 further
        // on: 12646.3 + 3000 = 15646.3.
        assertEquals(12646.3, (Double) service.get("mileage"), 0.0001);
        assertEquals(15646.3, (Double) account().vehicles.get(0).get("next_oil_change"), 0.0001);
        // Notification 1 is replaced, under the same id, by a confirmation.
        assertEquals("Service added", shadowOf(notifications().getNotification(1)).getContentText());
    }

    @Test
    public void oilChangeFromActivity() throws Exception {
        Notification reminder = fillUpToOilChange();

        // Starts the activity with the intent saved in the notification's content PendingIntent,
        // as if the notification were tapped.
        OilChangeActivity ignoring = start(OilChangeActivity.class, shadowOf(reminder.contentIntent).getSavedIntent());
        ignoring.findViewById(R.id.oilChangeIgnored).performClick();
        assertNull(notifications().getNotification(1));
        assertTrue(ignoring.isFinishing());

        // A second instance from the same intent, this time used to record the change at an edited
        // reading.
        OilChangeActivity changing = start(OilChangeActivity.class, shadowOf(reminder.contentIntent).getSavedIntent());
        NumberPickerSixDigit odometer = changing.findViewById(R.id.milesOdometerView);
        assertEquals("12646.3", odometer.getNumber());
        odometer.setOdometer("12650.5");
        changing.findViewById(R.id.oilChanged).performClick();
        idle();

        Map<String, Object> service = account().services.get(0);
        assertEquals("Oil Change", service.get("service_performed"));
        assertEquals(12650.5, (Double) service.get("mileage"), 0.0001);
        // 12650.5 + 3000 = 15650.5, the same interval used by the notification action.
        assertEquals(15650.5, (Double) account().vehicles.get(0).get("next_oil_change"), 0.0001);
        assertEquals("Service added", shadowOf(notifications().getNotification(1)).getContentText());
    }

    /** The 16th fill-up (and later) is flagged when its MPG is at or below mean - 2 sigma. */
    @Test
    public void potentialIssueNeedsSixteenFillUpsAndLowMpg() throws Exception {
        MainActivity main = createUserAndLogin();
        // Fourteen fill-ups of 300 / 10 = 30 MPG are posted straight to the server, so the two app
        // fill-ups below are the 15th and 16th.
        for (int i = 0; i < 14; i++) {
            api("POST", "fillUps.php", "{\"vehicleId\":" + vehicleId() + ",\"distanceDriven\":300,\"fuelUsed\":10,\"pricePer\":3,\"odometer\":1000}");
        }
        // The 15th, at 10 MPG, is not flagged, because there are not yet enough fill-ups.
        assertFalse(fillUp(main, "100.0", "10.000").contains("far from your usual"));
        // The 16th, again at 10 MPG, is far below the 30 MPG of most earlier fill-ups, so it is
        // flagged; the warning quotes the odometer it left.
        assertTrue(fillUp(main, "100.0", "10.000").contains("far from your usual mileage. Please check the odometer (1200.0)"));
    }

    @Test
    public void unitModesChangeLabels() {
        Context context = RuntimeEnvironment.getApplication();
        BackgroundData data = new BackgroundData();
        data.setVehicle(new Vehicle());
        // A new Vehicle with no display units set uses the MPG labels.
        assertEquals("MPG:", ModeUtil.getMPGColon(context, data));
        assertEquals("Gallons", ModeUtil.getGallonsLabel(context, data));
        // kpg switches distance to kilometres but keeps gallons and price per gallon; kpl below
        // switches volume to litres as well.
        data.getVehicle().setDisplayUnits("kpg");
        assertEquals("KPG:", ModeUtil.getMPGColon(context, data));
        assertEquals("Gallons", ModeUtil.getGallonsLabel(context, data));
        assertEquals("Price per gallon", ModeUtil.getPricePerGallon(context, data));
        assertEquals("Kilometres", ModeUtil.getMiles(context, data));
        data.getVehicle().setDisplayUnits("kpl");
        assertEquals("KPL", ModeUtil.getApplicationName(context, data));
        assertEquals("Litres", ModeUtil.getGallonsLabel(context, data));
        assertEquals("Price per litre", ModeUtil.getPricePerGallon(context, data));
        assertEquals("Kilometres", ModeUtil.getMiles(context, data));
    }

    @Test
    public void pickersRoundTripAndClampThousands() {
        MainActivity main = createUserAndLogin();
        NumberPickerSixDigit trip = view(main, R.id.milesReading, NumberPickerSixDigit.class);
        trip.setOdometer(12345.6);
        assertEquals("9345.6", trip.getNumber());
        drawer(main, R.id.odometerFragment);
        NumberPickerSixDigit odometer = view(main, R.id.milesReading, NumberPickerSixDigit.class);
        odometer.setOdometer("45678.9");
        assertEquals(45678.9, odometer.getOdometer(), 0.0);
        // getMiles drops the tenths, so 45678.9 gives 45678.
        assertEquals(45678, odometer.getMiles());
        odometer.setOdometer(1234567.8);
        assertEquals("999567.8", odometer.getNumber());
        NumberPickerThreeDecimal price = view(main, R.id.PriceHolder, NumberPickerThreeDecimal.class);
        price.setNumber("3.4599");
        // 3.4599 is cut to three decimals, giving 3.459, not rounded to 3.460.
        assertEquals("3.459", price.getNumber());
    }

    /**
     * A trip-meter fill-up of 300.7 from 12345.6 to the next oil change, a sum such as an earlier
     * oil change leaves (12646.300000000001): notification 1.
     */
    private Notification fillUpToOilChange() {
        // next_oil_change is set to the exact double sum 12345.6 + 300.7, the same value the
        // trip-meter fill-up below reaches.
        MainActivity main = createUserAndLogin();
        account().vehicles.get(0).put("odometer", 12345.6);
        account().vehicles.get(0).put("next_oil_change", 12345.6 + 300.7);
        drawer(main, R.id.tripometerFragment);
        fillUp(main, "300.7", "10.000");
        Notification reminder = notifications().getNotification(1);
        // The long text of the notification shows the odometer rounded to 12646.3, not the raw
        // sum.
        assertTrue(shadowOf(reminder).getBigText().toString().contains("12646.3"));
        return reminder;
    }

    /** Sets the shown screen's miles or odometer, gallons and price as the user does, adds it: the dialog's text. */
    private static String fillUp(MainActivity main, String miles, String gallons) {
        // setOdometer with a string sets either an odometer reading or trip miles, depending on
        // which screen is shown.
        view(main, R.id.milesReading, NumberPickerSixDigit.class).setOdometer(miles);
        view(main, R.id.GallonsHolder, NumberPickerThreeDecimal.class).setNumber(gallons);
        view(main, R.id.PriceHolder, NumberPickerThreeDecimal.class).setNumber("3.009");
        // addToDb is the add button; idle lets the request and its result dialog finish before the
        // dialog is read.
        view(main, R.id.addToDb, View.class).performClick();
        idle();
        String message = message(latestDialog());
        // The result dialog is confirmed with its positive button, as a user would, before the
        // caller goes on.
        latestDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return message;
    }

    private static <T extends View> T view(MainActivity main, int id, Class<T> type) {
        // type.cast checks the class of the view found, so asking for the wrong kind of view
        // throws ClassCastException.
        return type.cast(shown(main).getView().findViewById(id));
    }

    private static String text(MainActivity main, int id) {
        return view(main, id, TextView.class).getText().toString();
    }

    private BackendServer.Account account() {
        // The server account created for EMAIL by createUserAndLogin; server.account gives null
        // before that.
        return server.account(EMAIL);
    }

    private Object vehicleId() {
        // The id the server stores for the first vehicle, used in JSON bodies and in the expected
        // error text.
        return account().vehicles.get(0).get("id");
    }

    private static ShadowNotificationManager notifications() {
        // A Robolectric shadow of the app's notification manager, so posted notifications can be
        // read back by id.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
