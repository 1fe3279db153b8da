/*
 * Seeds fill-ups through the backend's fillUps.php endpoint and opens the history table or graph
 * from the navigation drawer. It then drives rows and the chart with clicks, long clicks and touch
 * events, and checks the text shown, the dialogs and toasts, and the records the server keeps.
 * seedFillUp uses the first vehicle of EMAIL's account, so each test calls createUserAndLogin
 * before seeding. In pickAction the tests use index 0 to edit, 1 to delete and 2 to copy the row's
 * odometer to the vehicle. tap turns an MPG value into a pixel height from the chart margins and a
 * fixed 20 to 43 range, which fits the three points seeded by the graph test. The last test builds
 * GraphUtil directly, to check bounds without any screen.
 */
package com.norlano.mpg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norlano.mpg.AppTestBase;
import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.graph.GraphUtil;
import com.norlano.mpg.web.model.AllFillUps;
import com.norlano.mpg.web.model.MPGDataPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The fill-up table (view, edit, delete, odometer from a row) and the fill-up graph. */
public class FillUpHistoryJobsTest extends AppTestBase {

    /**
     * Milliseconds in a day, used to place graph fill-ups a set number of days before now.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void fillUpTableShowsNewestFirstWithTotalsAndDetailsOnTap() throws Exception {
        MainActivity main = createUserAndLogin();
        drawer(main, R.id.fillUpHistoryTableFragment);
        // With no fill-ups yet, opening the table shows the empty-history message.
        assertEquals(main.getString(R.string.no_mpg_history_msg), message(latestDialog()));

        // The arguments are miles, gallons, price per gallon, odometer, date and note. These two
        // give 100 / 2 = 50 MPG costing 2 x 3.0 = $6.00, and 300 / 10 = 30 MPG costing 10 x 2.5 =
        // $25.00.
        seedFillUp(100, 2, 3.0, 10100.0, date(2024, 0, 5), null);
        seedFillUp(300, 10, 2.5, 10400.0, date(2024, 1, 5), "Road trip");
        // The table is opened again after seeding so that it loads both fill-ups.
        ListView list = openTable(main);
        View newest = list.getChildAt(0);
        assertEquals("2024-02-05", text(newest, R.id.fillUpDateColumn));
        assertEquals("30", text(newest, R.id.milesPerGallonColumn));
        assertEquals("2024-01-05", text(list.getChildAt(1), R.id.fillUpDateColumn));
        // 400 miles on 12 gallons, not the mean of 50 and 30
        View screen = main.getWindow().getDecorView();
        assertEquals("Average MPG: 33.333", text(screen, R.id.avgMPG));
        // The total is 6.00 + 25.00 from the two seeded fill-ups.
        assertEquals("Total cost: $31.00", text(screen, R.id.totalCost));

        // The details row stays hidden until the row is tapped; once shown, it holds the labelled
        // note.
        assertEquals(View.GONE, newest.findViewById(R.id.fillUpHiddenRow).getVisibility());
        newest.performClick();
        assertEquals(View.VISIBLE, newest.findViewById(R.id.fillUpHiddenRow).getVisibility());
        assertEquals("Note: Road trip", text(newest, R.id.noteColumn));
    }

    @Test
    public void editFillUpSavesTheChangeAndRedrawsTheRow() throws Exception {
        MainActivity main = createUserAndLogin();
        seedFillUp(300, 10, 2.5, 10400.0, date(2024, 1, 5), null);
        View row = openTable(main).getChildAt(0);

        // Action 0 opens the edit dialog filled with the fill-up's values.
        AlertDialog edit = pickAction(row, 0);
        ((EditText) edit.findViewById(R.id.fill_up_miles)).setText("320");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        Map<String, Object> kept = server.account(EMAIL).fillUps.get(0);
        // Only miles changed, and gallons must still be 10, so the row's MPG becomes 320 / 10 =
        // 32.
        assertEquals(320.0, kept.get("miles"));
        assertEquals(10.0, kept.get("gallons"));
        assertEquals("32", text(row, R.id.milesPerGallonColumn));
        assertEquals(main.getString(R.string.fill_up_update_successful), message(latestDialog()));
    }

    @Test
    public void editFillUpRejectsAnInvalidNumberAndChangesNothing() throws Exception {
        MainActivity main = createUserAndLogin();
        seedFillUp(300, 10, 2.5, 10400.0, date(2024, 1, 5), null);
        View row = openTable(main).getChildAt(0);
        AlertDialog edit = pickAction(row, 0);
        ((EditText) edit.findViewById(R.id.fill_up_gallons)).setText("");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // An empty gallons field is refused with a toast, the dialog stays open, and the server
        // value is unchanged.
        assertEquals("The value of gallons is invalid.  Please check it and try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());
        assertEquals(10.0, server.account(EMAIL).fillUps.get(0).get("gallons"));

        // new miles with the bad gallons, then cancel: the next edit starts from the saved miles
        EditText miles = edit.findViewById(R.id.fill_up_miles);
        // Keeps the miles as the dialog showed them before any edit.
        String saved = miles.getText().toString();
        miles.setText("250");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Cancels after a second refused save; pickAction then opens a new edit dialog on the same
        // row, which must show the saved miles rather than the 250 typed.
        edit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(saved, ((EditText) pickAction(row, 0).findViewById(R.id.fill_up_miles)).getText().toString());
    }

    @Test
    public void deletingTheLastFillUpEmptiesTheTable() throws Exception {
        MainActivity main = createUserAndLogin();
        seedFillUp(300, 10, 2.5, 10400.0, date(2024, 1, 5), null);
        ListView list = openTable(main);

        // Action 1 asks to delete the fill-up, and the positive button confirms.
        pickAction(list.getChildAt(0), 1).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(server.account(EMAIL).fillUps.isEmpty());
        // Both the adapter count and the child views reach zero, so no old row is left on screen.
        assertEquals(0, list.getCount());
        assertEquals(0, list.getChildCount());
        assertEquals(main.getString(R.string.no_fill_up_history_msg), message(latestDialog()));
    }

    @Test
    public void odometerFromAFillUpIsSavedToTheVehicle() throws Exception {
        MainActivity main = createUserAndLogin();
        seedFillUp(300, 10, 2.5, 12345.6, date(2024, 1, 5), null);

        // Action 2 offers to copy the fill-up's odometer to the vehicle. Confirming it saves the
        // value and moves the app to the trip-meter screen.
        pickAction(openTable(main).getChildAt(0), 2).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(12345.6, server.account(EMAIL).vehicles.get(0).get("odometer"));
        assertEquals(main.getString(R.string.settings_update_successful), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(main) instanceof TripometerFragment);
    }

    @Test
    public void rowWithoutPriceOrOdometerShowsNotAvailableAndNoOdometerAction() throws Exception {
        MainActivity main = createUserAndLogin();
        // A zero price and a null odometer, which seedFillUp sends as a JSON null.
        seedFillUp(300, 10, 0, null, date(2024, 1, 5), null);
        View row = openTable(main).getChildAt(0);

        assertEquals("N/A", text(row, R.id.fillUpPriceColumn));
        assertEquals("N/A", text(row, R.id.pricePerGallonColumn));
        assertEquals("Odometer:\nN/A", text(row, R.id.odometerColumn));
        row.performLongClick();
        // Without an odometer the long-click list holds two actions, because the odometer action
        // is left out.
        assertEquals(2, latestDialog().getListView().getAdapter().getCount());
    }

    @Test
    public void fillUpGraphShowsTappedValuesAndRedrawsForARange() throws Exception {
        MainActivity main = createUserAndLogin();
        long now = System.currentTimeMillis();
        // The three fill-ups give 25, 30 and 38 MPG at 200, 100 and 10 days old. The dates are
        // relative to now, so only the 38 MPG point falls in the last 90 days.
        seedFillUp(250, 10, 2.5, null, now - 200 * DAY, null);
        seedFillUp(300, 10, 2.5, null, now - 100 * DAY, null);
        seedFillUp(380, 10, 2.5, null, now - 10 * DAY, null);
        drawer(main, R.id.fillUpGraphFragment);
        LinearLayout graphLayout = main.findViewById(R.id.graphLayout);
        // The chart is the first child of graphLayout, and drawing the graph again replaces that
        // child.
        GraphicalView chart = (GraphicalView) graphLayout.getChildAt(0);

        // The oldest point sits at the left edge, the newest at the right; y runs from 25 - 5 to 38 + 5.
        assertEquals("25 MPG", tap(chart, true, 25));
        assertEquals("38 MPG", tap(chart, false, 38));

        // After filtering to 90 days the 25 MPG point is gone, so tapping where it was shows no
        // toast.
        click(main, R.id.graphLast90Days);
        GraphicalView last90 = (GraphicalView) graphLayout.getChildAt(0);
        assertEquals(1, graphLayout.getChildCount());
        // A new GraphicalView takes the old one's place rather than being added beside it.
        assertNotSame(chart, last90);
        assertEquals("38 MPG", tap(last90, false, 38));
        assertNull(tap(last90, true, 25));
    }

    /** A second graph visit gets the cached fill-ups newest first: the bounds must not depend on order. */
    @Test
    public void graphBoundsAndAverageComeFromAllPointsInAnyOrder() {
        // The points are in neither date nor MPG order: 30, 50 and 25 MPG at times 3000, 1000 and
        // 2000.
        GraphUtil graph = new GraphUtil(new AllFillUps(new ArrayList<>(Arrays.asList(
                point(300, 10, 3000), point(100, 2, 1000), point(250, 10, 2000)))));

        assertEquals(new Date(1000), graph.getMinDate());
        assertEquals(new Date(3000), graph.getMaxDate());
        assertEquals(25.0, graph.getMinMPG(), 0);
        // getMaxMPG adds a margin of 5 to the highest value, 100 / 2 = 50, while getMinMPG returns
        // the lowest value, 25, with no margin.
        assertEquals(50.0 + 5, graph.getMaxMPG(), 0);
        // The average is total miles over total gallons, (300 + 100 + 250) / (10 + 2 + 10) = 650 /
        // 22, about 29.55, not the mean of the three MPG values, which is 35.
        assertEquals(650 / 22.0, graph.getAverageGasMileage(), 1e-9);
    }

    private static MPGDataPoint point(double miles, double gallons, long date) {
        // Only miles, gallons and the date set below differ between points.
        MPGDataPoint point = new MPGDataPoint(1, miles, gallons, 2.5, null, null);
        point.setDateFilled(new Date(date));
        return point;
    }

    /**
     * Opening the table through the drawer reloads it; the method returns the list view that holds
     * its rows.
     */
    private ListView openTable(MainActivity main) {
        drawer(main, R.id.fillUpHistoryTableFragment);
        return main.findViewById(R.id.historyTableBody);
    }

    /** Taps the chart at a value on its left or right edge; returns the toast shown, or null. */
    private static String tap(GraphicalView chart, boolean leftEdge, double mpg) {
        // The plot area runs from the top margin down to the chart height less the bottom margin
        // and legend, all read from the app's dimension resources. x is placed on the left or
        // right side margin.
        Resources res = chart.getResources();
        int side = res.getDimensionPixelOffset(R.dimen.graph_margin_sides);
        int top = res.getDimensionPixelOffset(R.dimen.graph_margin_top);
        int bottom = chart.getHeight() - res.getDimensionPixelOffset(R.dimen.graph_margin_bottom)
                - res.getDimensionPixelOffset(R.dimen.graph_legend_height);
        float x = leftEdge ? side : chart.getWidth() - side;
        // Maps mpg linearly onto that area over 20 to 43, which is the seeded 25 and 38 widened by
        // 5. For example, 25 MPG sits (25 - 20) / 23 of the way up from the bottom.
        float y = (float) (bottom - (mpg - 20) / (43 - 20) * (bottom - top));
        // Resetting first means a null return shows that this tap raised no toast.
        ShadowToast.reset();
        long time = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a short tap.
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static long date(int year, int month, int day) {
        // Noon on the given day, with months counted from 0, so date(2024, 1, 5) is 5 February.
        // Noon keeps the day unchanged under any time zone offset of less than twelve hours.
        return new GregorianCalendar(year, month, day, 12, 0).getTimeInMillis();
    }

    private void seedFillUp(double miles, double gallons, double price, Double odometer, long date, String note) throws Exception {
        // A null odometer is joined into the string as null, which makes a JSON null. The note is
        // quoted only when it is present and is otherwise written as null.
        api("POST", "fillUps.php?", "{\"vehicleId\":" + server.account(EMAIL).vehicles.get(0).get("id")
                + ",\"distanceDriven\":" + miles + ",\"fuelUsed\":" + gallons + ",\"pricePer\":" + price
                + ",\"odometer\":" + odometer + ",\"dateFilled\":" + date
                + ",\"note\":" + (note == null ? "null" : "\"" + note + "\"") + "}");
    }
}
