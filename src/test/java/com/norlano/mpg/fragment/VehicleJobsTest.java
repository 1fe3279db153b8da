/*
 * Exercises the vehicle screens through the UI of a logged-in MainActivity. Results are checked on
 * screen, in the server's stored account, in shared preferences, or in CSV files written to
 * external storage. Each test sets the main field through loginWithTruck or createUserAndLogin
 * before openVehicles opens the vehicle grid from the drawer header. The grid has one cell per
 * vehicle followed by an add cell. A long press opens an action list whose positions the tests use
 * as 0 edit, 1 delete, 2 settings, 3 export fill-ups, 4 export services and 5 set default. Data is
 * seeded with api calls straight to the server.
 */
package com.norlano.mpg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.norlano.mpg.AppTestBase;
import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.service.SharedPreferencesService;
import com.norlano.mpg.view.NumberPickerSixDigit;
import com.norlano.mpg.web.model.BackgroundData;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The vehicle grid; selecting, adding, editing, deleting, defaulting and exporting a
 * vehicle; opening and saving its settings. Then the rules those jobs rest on.
 */
public class VehicleJobsTest extends AppTestBase {

    /**
     * The truck's display name as used in message arguments and export file names: the name, a
     * space, then make and model in parentheses. The grid cell shows the same parts with a line
     * break instead of the space.
     */
    private static final String TRUCK = "Truck (Ford F150)";

    /**
     * The activity under test. Each test sets it before openVehicles, which reads it.
     */
    private MainActivity main;

    /** Logs in with the default "My Vehicle" and a second vehicle, Truck, kept by the server; returns Truck's id. */
    private int loginWithTruck() throws Exception {
        // The account starts with one vehicle, My Vehicle, so the truck posted next is index 1 of
        // the stored vehicles.
        main = createUserAndLogin();
        api("POST", "vehicles.php", "{\"name\":\"Truck\",\"make\":\"Ford\",\"model\":\"F150\",\"defaultFillUpMode\":\"odometer\"}");
        return (Integer) server.account(EMAIL).vehicles.get(1).get("id");
    }

    /** The drawer's header opens the vehicle list. */
    private VehicleManagementFragment openVehicles() {
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).performClick();
        // idle() lets the fragment change finish before shown() reads the current fragment, and
        // the cast fails if the header leads elsewhere.
        idle();
        return (VehicleManagementFragment) shown(main);
    }

    private static TextView cell(VehicleManagementFragment fragment, int index) {
        // Cells are read from the grid's drawn children, so index is a visible position and the
        // grid must already be laid out.
        return (TextView) fragment.getVehicleGridView().getChildAt(index);
    }

    private static int cells(VehicleManagementFragment fragment) {
        // Counts the drawn cells, including the trailing add cell.
        return fragment.getVehicleGridView().getChildCount();
    }

    /** Long-presses a cell and picks an entry of its action menu. */
    private static void action(VehicleManagementFragment fragment, int index, int item) {
        // performLongClick returns whether the press was handled. Asserting it stops the test
        // before latestDialog could pick up an older dialog.
        assertTrue(cell(fragment, index).performLongClick());
        // item is a position in the action list, not an id.
        shadowOf(latestDialog()).clickOnItem(item);
        idle();
    }

    private static void confirm() {
        // Presses the positive button of whichever dialog is newest, so it must be called right
        // after the confirmation opens.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static File exported(String name) {
        // Exports land in an MPGTracker folder at the root of external storage. An empty name
        // gives the folder itself.
        return new File(Environment.getExternalStorageDirectory(), "MPGTracker/" + name);
    }

    private static String read(String name) throws Exception {
        // Reads the whole file as UTF-8 for an exact comparison.
        return new String(Files.readAllBytes(exported(name).toPath()), StandardCharsets.UTF_8);
    }

    private static String dateTime(long millis) {
        // Formats in the default zone, matching the CSV date column whatever zone the tests run
        // in.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    @Test
    public void vehicleListFromFillUpScreen() throws Exception {
        loginWithTruck();
        // The vehicle area of the fill-up screen also opens the vehicle grid.
        click(main, R.id.vehicleLayout);

        VehicleManagementFragment fragment = (VehicleManagementFragment) shown(main);
        // Two vehicles plus the add cell make three cells.
        assertEquals(3, cells(fragment));
        assertEquals("My Vehicle", cell(fragment, 0).getText().toString());
        // Make and model go on a second line in parentheses.
        assertEquals("Truck\n(Ford F150)", cell(fragment, 1).getText().toString());
        assertEquals(main.getString(R.string.vehicle_add_new), cell(fragment, 2).getText().toString());
    }

    @Test
    public void selectVehicle() throws Exception {
        int truckId = loginWithTruck();
        // The truck gets one fill-up with an odometer reading before it is selected.
        api("POST", "fillUps.php", "{\"vehicleId\":" + truckId + ",\"distanceDriven\":300,\"fuelUsed\":10,\"pricePer\":3.5,\"odometer\":21000,\"dateFilled\":1700000000000}");

        // A short click selects the vehicle and returns to the odometer fill-up screen.
        cell(openVehicles(), 1).performClick();
        idle();

        assertTrue(shown(main) instanceof OdometerFragment);
        TextView header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.drawer_list_item_title);
        assertEquals("Truck\n(Ford F150)", header.getText().toString());
        BackgroundData stored = new BackgroundData();
        // Loading into a new BackgroundData shows the truck's id was saved to shared preferences,
        // not only shown in the header.
        new SharedPreferencesService(main).loadBackgroundData(stored);
        assertEquals(Integer.valueOf(truckId), stored.getVehicle().getId());
    }

    @Test
    public void addAndEditVehicle() throws Exception {
        main = createUserAndLogin();
        VehicleManagementFragment fragment = openVehicles();

        // With only the default vehicle, cell 1 is the add cell, which opens an empty vehicle
        // dialog.
        cell(fragment, 1).performClick();
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.vehicle_name)).setText("Truck");
        ((EditText) dialog.findViewById(R.id.vehicle_make)).setText("Ford");
        ((EditText) dialog.findViewById(R.id.vehicle_model)).setText("F150");
        ((NumberPickerSixDigit) dialog.findViewById(R.id.settingsOdometerView)).setOdometer("20500.5");
        confirm();

        Map<String, Object> kept = server.account(EMAIL).vehicles.get(1);
        assertEquals("Truck", kept.get("name"));
        assertEquals("F150", kept.get("model"));
        // The picker text "20500.5" is kept as the number 20500.5.
        assertEquals(20500.5, kept.get("odometer"));
        assertEquals(3, cells(fragment));
        // The new vehicle takes cell 1, and the add cell moves to 2.
        assertEquals("Truck\n(Ford F150)", cell(fragment, 1).getText().toString());
        assertEquals(main.getString(R.string.vehicle_add_new), cell(fragment, 2).getText().toString());

        // Action 0 on the new cell opens the same dialog, filled from the stored vehicle.
        action(fragment, 1, 0);
        dialog = latestDialog();
        assertEquals("F150", ((EditText) dialog.findViewById(R.id.vehicle_model)).getText().toString());
        ((EditText) dialog.findViewById(R.id.vehicle_name)).setText("Pickup");
        confirm();

        // There are still two vehicles, so saving an edit updated vehicle 1 instead of adding one.
        assertEquals(2, server.account(EMAIL).vehicles.size());
        assertEquals("Pickup", server.account(EMAIL).vehicles.get(1).get("name"));
        assertEquals("Pickup\n(Ford F150)", cell(fragment, 1).getText().toString());
    }

    @Test
    public void deleteVehicle() throws Exception {
        loginWithTruck();
        VehicleManagementFragment fragment = openVehicles();

        // Action 1 is delete, which asks for confirmation first.
        action(fragment, 1, 1);
        confirm();

        assertEquals(1, server.account(EMAIL).vehicles.size());
        // Removing the truck leaves the default vehicle and the add cell, which moves back to
        // index 1.
        assertEquals(2, cells(fragment));
        assertEquals(main.getString(R.string.vehicle_add_new), cell(fragment, 1).getText().toString());
    }

    @Test
    public void setDefaultVehicle() throws Exception {
        loginWithTruck();
        VehicleManagementFragment fragment = openVehicles();

        // Action 5 makes the truck the default after confirmation.
        action(fragment, 1, 5);
        confirm();

        assertEquals(main.getString(R.string.set_default_successful, TRUCK), message(latestDialog()));
        // The flags are stored as integers: the old default drops to 0 as the truck gets 1.
        assertEquals(0, server.account(EMAIL).vehicles.get(0).get("default_vehicle"));
        assertEquals(1, server.account(EMAIL).vehicles.get(1).get("default_vehicle"));
    }

    @Test
    public void exportAnotherVehiclesFillUps() throws Exception {
        int truckId = loginWithTruck();
        // Two truck fill-ups. The second has the later time and so heads the CSV.
        api("POST", "fillUps.php", "{\"vehicleId\":" + truckId + ",\"distanceDriven\":300,\"fuelUsed\":10,\"pricePer\":3.5,\"odometer\":21000,\"dateFilled\":1700000000000,\"note\":\"trip\"}");
        api("POST", "fillUps.php", "{\"vehicleId\":" + truckId + ",\"distanceDriven\":250.5,\"fuelUsed\":8,\"pricePer\":3.9,\"odometer\":21250.5,\"dateFilled\":1700600000000,\"note\":\"town\"}");
        VehicleManagementFragment fragment = openVehicles();

        // Action 3 exports fill-ups. Without write permission the activity asks for it first.
        action(fragment, 1, 3);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Answering the request with a denial ends the export with export_denied and writes no
        // file.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(main.getString(R.string.export_denied), ShadowToast.getTextOfLatestToast());
        assertFalse(exported("FillUpData-" + TRUCK + ".csv").exists());

        // Once permission is granted, a second export runs without asking and writes the file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        action(fragment, 1, 3);

        assertEquals(main.getString(R.string.export_complete), message(latestDialog()));
        // Rows go newest first, and numbers print with a decimal point, so 300 and 10 become 300.0
        // and 10.0. The last row has no line break after it.
        assertEquals("Miles Driven,Gas Used,Price Per Gallon,Date,Odometer After Fill Up,Note\n"
                        + "250.5,8.0,3.9," + dateTime(1700600000000L) + ",21250.5,town\n"
                        + "300.0,10.0,3.5," + dateTime(1700000000000L) + ",21000.0,trip",
                read("FillUpData-" + TRUCK + ".csv"));
    }

    @Test
    public void exportAnotherVehiclesServices() throws Exception {
        int truckId = loginWithTruck();
        api("POST", "maintenances.php", "{\"vehicleId\":" + truckId + ",\"servicePerformed\":\"Tyres\",\"odometerReading\":\"20000.0\",\"costParts\":80,\"costLabor\":20,\"costTotal\":100,\"locationPerformed\":\"Garage\",\"date\":\"2024-03-01\"}");
        VehicleManagementFragment fragment = openVehicles();

        action(fragment, 1, 4);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Here permission is granted through the request callback instead of beforehand, and the
        // export still completes.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();

        assertEquals(main.getString(R.string.export_complete), message(latestDialog()));
        // Columns are name, odometer, parts, labor, total, center and date. The odometer string
        // "20000.0" and the costs 80, 20 and 100 come out as 20000.0, 80.0, 20.0 and 100.0.
        assertEquals("Service Performed,Odometer,Service Cost Parts,Service Cost Labor,Service Cost Total,Service Center,Service Date\n"
                + "Tyres,20000.0,80.0,20.0,100.0,Garage,2024-03-01", read("ServiceData-" + TRUCK + ".csv"));
    }

    @Test
    public void openSettingsFromVehicleMenu() throws Exception {
        int truckId = loginWithTruck();
        // A PUT gives the truck settings values, including display units kpl and oil-change
        // figures, for the settings screen to show.
        api("PUT", "vehicles.php", "{\"id\":" + truckId + ",\"name\":\"Truck\",\"make\":\"Ford\",\"model\":\"F150\",\"defaultFillUpMode\":\"odometer\",\"displayUnits\":\"kpl\",\"odometer\":20500.5,\"nextOilChange\":23000,\"oilChangeDuration\":5000}");

        // Action 2 opens the settings screen for the long-pressed vehicle, the truck.
        action(openVehicles(), 1, 2);

        assertTrue(shown(main) instanceof SettingsFragment);
        assertEquals(main.getString(R.string.settingswelcome, TRUCK), ((TextView) main.findViewById(R.id.settingsWelcomeMessage)).getText().toString());
        assertEquals("Truck", ((EditText) main.findViewById(R.id.vehicle_name)).getText().toString());
        assertEquals("Ford", ((EditText) main.findViewById(R.id.vehicle_make)).getText().toString());
        assertEquals("F150", ((EditText) main.findViewById(R.id.vehicle_model)).getText().toString());
        assertEquals(20500.5, ((NumberPickerSixDigit) main.findViewById(R.id.settingsOdometerView)).getOdometer(), 0);
        assertEquals(23000.0, ((NumberPickerSixDigit) main.findViewById(R.id.settingNextOilChangeOdometer)).getOdometer(), 0);
        assertEquals(5000.0, ((NumberPickerSixDigit) main.findViewById(R.id.settingOilChangeDuration)).getOdometer(), 0);
        // The stored code kpl is shown as its spinner label.
        assertEquals("Kilometres per litre", ((Spinner) main.findViewById(R.id.displayUnitsSpinner)).getSelectedItem());
        assertEquals("odometer", ((Spinner) main.findViewById(R.id.fillUpSpinner)).getSelectedItem());
    }

    @Test
    public void saveSettings() throws Exception {
        main = createUserAndLogin();
        drawer(main, R.id.settingsFragment);
        type(main, R.id.vehicle_name, "Scratch");
        // Reset puts the fields back to the stored values, dropping the typed "Scratch".
        click(main, R.id.settings_reset);
        assertEquals("My Vehicle", ((EditText) main.findViewById(R.id.vehicle_name)).getText().toString());

        type(main, R.id.vehicle_name, "Runabout");
        type(main, R.id.vehicle_make, "Fiat");
        type(main, R.id.vehicle_model, "Panda");
        ((NumberPickerSixDigit) main.findViewById(R.id.settingsOdometerView)).setOdometer("1500.5");
        ((NumberPickerSixDigit) main.findViewById(R.id.settingNextOilChangeOdometer)).setOdometer("4500.0");
        ((NumberPickerSixDigit) main.findViewById(R.id.settingOilChangeDuration)).setOdometer("4000.0");
        ((Spinner) main.findViewById(R.id.displayUnitsSpinner)).setSelection(2);
        ((Spinner) main.findViewById(R.id.fillUpSpinner)).setSelection(1);
        // Saving stores every field. Spinner positions 2 and 1 are stored as kpl and odometer.
        click(main, R.id.settings_save);

        assertEquals(main.getString(R.string.settings_update_successful), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(main) instanceof OdometerFragment);
        Map<String, Object> kept = server.account(EMAIL).vehicles.get(0);
        assertEquals("Runabout", kept.get("name"));
        assertEquals("Fiat", kept.get("make"));
        assertEquals("Panda", kept.get("model"));
        assertEquals(1500.5, kept.get("odometer"));
        assertEquals(4500.0, kept.get("next_oil_change"));
        // oil_change_duration is compared as Integer 4000 while next_oil_change is Double 4500.0,
        // because assertEquals on objects needs matching boxed types.
        assertEquals(4000, kept.get("oil_change_duration"));
        assertEquals("kpl", kept.get("display_units"));
        assertEquals("odometer", kept.get("default_fill_up_mode"));

        drawer(main, R.id.settingsFragment);
        type(main, R.id.vehicle_name, "Discarded");
        // Cancel returns to the odometer screen without saving, so the stored name stays Runabout.
        click(main, R.id.settings_cancel);
        assertTrue(shown(main) instanceof OdometerFragment);
        assertEquals("Runabout", server.account(EMAIL).vehicles.get(0).get("name"));
    }

    /** Rule: the default vehicle's shorter menu; exporting a vehicle without history writes no file but says so. */
    @Test
    public void exportWithoutHistory() throws Exception {
        main = createUserAndLogin();
        // Permission is granted up front, so the export actions run without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VehicleManagementFragment fragment = openVehicles();
        // With only the default vehicle, cell 1 is the add cell, and its long press is not
        // handled.
        assertFalse(cell(fragment, 1).performLongClick());

        action(fragment, 0, 3);
        // An export with no fill-ups shows no_mpg_history_msg in a dialog.
        assertEquals(main.getString(R.string.no_mpg_history_msg), message(latestDialog()));
        action(fragment, 0, 4);
        assertEquals(main.getString(R.string.service_history_no_data), message(latestDialog()));
        // The export folder does not exist, so nothing was written.
        assertFalse(exported("").exists());
    }

    /** Rule: the server refuses a vehicle another device has deleted: set_default_failed. */
    @Test
    public void setDefaultRefused() throws Exception {
        int truckId = loginWithTruck();
        VehicleManagementFragment fragment = openVehicles();
        // The truck is deleted on the server after the grid was built, so its cell is still there
        // to act on.
        api("DELETE", "vehicles.php", "{\"id\":" + truckId + "}");

        action(fragment, 1, 5);
        confirm();

        // The failure dialog still names the vehicle by its display name.
        assertEquals(main.getString(R.string.set_default_failed, TRUCK), message(latestDialog()));
    }
}
