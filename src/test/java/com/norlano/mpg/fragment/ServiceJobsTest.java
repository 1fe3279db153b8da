/*
 * Drives the service screens of a logged-in MainActivity in Robolectric and checks each result on
 * screen and in the server's stored account. Services are seeded with seedService, which posts
 * straight to the test server. The history table, its row actions and the add-service screen are
 * then worked through the UI. Each test logs in first with createUserAndLogin, because seedService
 * reads the account's first vehicle. Clicks that save are followed by idle() before the server or
 * the rows are read.
 */
package com.norlano.mpg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.norlano.mpg.AppTestBase;
import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.view.NumberPickerSixDigit;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The service history table (view, edit, delete) and adding a service. */
public class ServiceJobsTest extends AppTestBase {

    @Test
    public void serviceHistoryShowsNewestFirstAndTapTogglesDetails() throws Exception {
        MainActivity main = createUserAndLogin();
        drawer(main, R.id.serviceHistoryTableFragment);
        // With no services, the table screen answers with a dialog carrying
        // service_history_no_data instead of rows.
        assertEquals(main.getString(R.string.service_history_no_data), message(latestDialog()));

        // The oil change is posted first with no description and no cost, and the brakes service
        // second with both. The table shows them newest first, which here is also the reverse of
        // the order posted.
        seedService("Oil Change", 10000, "2024-01-05", null, null);
        seedService("Brakes", 12000, "2024-03-10", "Front pads", 45.5);
        ListView list = openTable(main);
        // Row 0 is the later date and row 1 the earlier. The odometer shows as 12000 even though
        // seedService sends "12000.0".
        View newest = list.getChildAt(0);
        View older = list.getChildAt(1);
        assertEquals("2024-03-10", text(newest, R.id.serviceDateColumn));
        assertEquals("Brakes", text(newest, R.id.serviceNameColumn));
        assertEquals("12000", text(newest, R.id.serviceOdometerColumn));
        assertEquals("Oil Change", text(older, R.id.serviceNameColumn));

        // A click on a row toggles its hidden detail rows, and a second click on the same row
        // closes them again.
        newest.performClick();
        assertEquals(View.VISIBLE, newest.findViewById(R.id.serviceHiddenRow1).getVisibility());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.serviceHiddenRow2).getVisibility());
        // The cost 45.5 is shown as "$45.50", with a currency sign and two decimals, under a label
        // and a line break.
        assertEquals("Cost:\n$45.50", text(newest, R.id.serviceCostColumn));
        newest.performClick();
        assertEquals(View.GONE, newest.findViewById(R.id.serviceHiddenRow1).getVisibility());
        assertEquals(View.GONE, newest.findViewById(R.id.serviceHiddenRow2).getVisibility());
        // Without a description only the first details row opens; without a cost it reads $0.00.
        older.performClick();
        assertEquals("Cost:\n$0.00", text(older, R.id.serviceCostColumn));
        assertEquals(View.VISIBLE, older.findViewById(R.id.serviceHiddenRow1).getVisibility());
        assertEquals(View.GONE, older.findViewById(R.id.serviceHiddenRow2).getVisibility());
    }

    @Test
    public void editServiceSavesTheChangeAndUpdatesTheRow() throws Exception {
        MainActivity main = createUserAndLogin();
        // The seeded service has a description and a cost, so only the name and the cost change in
        // this edit.
        seedService("Brakes", 12000, "2024-03-10", "Front pads", 45.5);
        View row = openTable(main).getChildAt(0);

        // Action 0 of the row's action list opens the edit dialog with the row's current values
        // filled in.
        AlertDialog edit = pickAction(row, 0);
        ((EditText) edit.findViewById(R.id.service_name)).setText("Brake Pads");
        ((EditText) edit.findViewById(R.id.service_cost)).setText("60");
        // idle() lets the update finish before the stored service and the row text are read.
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        Map<String, Object> kept = server.account(EMAIL).services.get(0);
        assertEquals("Brake Pads", kept.get("service_performed"));
        // The cost typed as "60" is kept as the number 60.0. The untouched mileage stays 12000.0,
        // so unchanged fields go back as they were.
        assertEquals(60.0, kept.get("cost_total"));
        assertEquals(12000.0, kept.get("mileage"));
        // The row view taken before the edit now shows the new name.
        assertEquals("Brake Pads", text(row, R.id.serviceNameColumn));
        assertEquals(main.getString(R.string.service_edit_successful), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editServiceRejectsInvalidInputAndChangesNothing() throws Exception {
        MainActivity main = createUserAndLogin();
        seedService("Brakes", 12000, "2024-03-10", null, 45.5);
        View row = openTable(main).getChildAt(0);
        AlertDialog edit = pickAction(row, 0);
        ((EditText) edit.findViewById(R.id.service_name)).setText("");
        // An empty name is rejected before anything is sent: a toast names the field and the
        // dialog stays open.
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("The value of name is invalid.  Please check it and try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());
        // The stored name is still the seeded one, so the rejected save changed nothing on the
        // server.
        assertEquals("Brakes", server.account(EMAIL).services.get(0).get("service_performed"));

        // a new name with a bad mileage, then cancel: the next edit starts from the saved name
        ((EditText) edit.findViewById(R.id.service_name)).setText("Brake Pads");
        ((EditText) edit.findViewById(R.id.service_mileage)).setText("abc");
        // The name check passes this time, so the non-numeric mileage "abc" is what the toast now
        // names.
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("The value of miles is invalid.  Please check it and try again.", ShadowToast.getTextOfLatestToast());
        // Cancel closes the dialog without saving the typed name.
        edit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Brakes", ((EditText) pickAction(row, 0).findViewById(R.id.service_name)).getText().toString());
    }

    @Test
    public void deletingTheLastServiceEmptiesTheTable() throws Exception {
        MainActivity main = createUserAndLogin();
        seedService("Brakes", 12000, "2024-03-10", null, 45.5);
        ListView list = openTable(main);

        // Action 1 opens a delete confirmation, and its positive button removes the service.
        pickAction(list.getChildAt(0), 1).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(server.account(EMAIL).services.isEmpty());
        // Both the adapter count and the drawn children drop to zero, so no stale row is left.
        assertEquals(0, list.getCount());
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void addServiceWithACustomNameIsSavedAndShownInTheHistory() throws Exception {
        MainActivity main = createUserAndLogin();
        // The add-service screen opens with the odometer picker at 3000, and that reading is what
        // gets saved as mileage below.
        drawer(main, R.id.addServiceFragment);
        NumberPickerSixDigit odometer = main.findViewById(R.id.milesOdometerView);
        assertEquals(3000.0, odometer.getOdometer(), 0);

        Spinner services = main.findViewById(R.id.serviceSpinner);
        // Spinner position 5 opens a dialog whose view is a single text field, used for a service
        // name that is not in the list.
        services.setSelection(5);
        idle();
        AlertDialog custom = latestDialog();
        ((EditText) shadowOf(custom).getView()).setText("Timing Belt");
        // Accepting the dialog makes the typed text the service name. idle() lets the dialog close
        // before the form is filled in.
        custom.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        type(main, R.id.serviceCenter, "Dealer");
        type(main, R.id.serviceCost, "450");
        type(main, R.id.serviceDescription, "At 3000");
        // Adding saves the service, shows the success toast and switches to the history table with
        // the new service as its first row.
        click(main, R.id.addService);

        Map<String, Object> kept = server.account(EMAIL).services.get(0);
        assertEquals("Timing Belt", kept.get("service_performed"));
        // The mileage comes from the picker's 3000, and the cost typed as "450" is kept as 450.0.
        assertEquals(3000.0, kept.get("mileage"));
        assertEquals(450.0, kept.get("cost_total"));
        assertEquals("Dealer", kept.get("location_performed"));
        assertEquals(main.getString(R.string.service_add_successful), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(main) instanceof ServiceHistoryTableFragment);
        assertEquals("Timing Belt", text(((ListView) main.findViewById(R.id.serviceTableBody)).getChildAt(0), R.id.serviceNameColumn));
    }

    private ListView openTable(MainActivity main) {
        // The table body is looked up after the drawer has shown the fragment, so callers get the
        // list of the screen just opened.
        drawer(main, R.id.serviceHistoryTableFragment);
        return main.findViewById(R.id.serviceTableBody);
    }

    private void seedService(String name, double odometer, String date, String description, Double cost) throws Exception {
        // Posts one service for the account's first vehicle. The odometer is sent quoted, as in
        // "12000.0". A null cost becomes a bare null through string concatenation, and a null
        // description becomes a JSON null instead of a quoted string. Text values go between
        // quotes as given, so they must hold no quote or backslash.
        api("POST", "maintenances.php?", "{\"vehicleId\":" + server.account(EMAIL).vehicles.get(0).get("id")
                + ",\"servicePerformed\":\"" + name + "\",\"odometerReading\":\"" + odometer + "\",\"date\":\"" + date
                + "\",\"locationPerformed\":\"Shop\",\"costTotal\":" + cost + ",\"description\":"
                + (description == null ? "null" : "\"" + description + "\"") + "}");
    }
}
