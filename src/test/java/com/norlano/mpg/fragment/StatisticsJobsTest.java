/*
 * Checks the single-vehicle and all-vehicles statistics screens against fill-ups posted straight
 * to the test server, down to each formatted figure. It also checks their date-range dialog and
 * graph popups. Fill-ups are posted with fillUp after login, and the screen is opened through the
 * drawer only afterwards. assertTexts compares many view texts in one call, pickRange drives the
 * range dialog, and assertGraphOpens checks that a row opens a chart dialog. The last test opens
 * the fill-up graph first and then checks that statistics still get every fill-up oldest first.
 */
package com.norlano.mpg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.mpg.AppTestBase;
import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The statistics screens, opened first or after the fill-up graph has kept its fill-ups. */
public class StatisticsJobsTest extends AppTestBase {

    @Test
    public void oneVehicleSummaryRangeAndGraph() throws IOException {
        MainActivity main = createUserAndLogin();
        int car = vehicleId(0);
        // The three fill-ups are 300 miles on 10 gallons at $3.00, 250 on 10 at $3.50, and 352 on
        // 11 at $4.00. That gives 30, 25 and 32 miles per gallon and costs of $30, $35 and $44.
        fillUp(car, "2024-01-10", 300, 10, 3.00);
        fillUp(car, "2024-02-10", 250, 10, 3.50);
        fillUp(car, "2024-03-10", 352, 11, 4.00);

        drawer(main, R.id.statisticsFragment);
        assertTrue(shown(main) instanceof StatisticsFragment);
        // Averages come from totals. Mileage is 902 / 31 = 29.097, not the plain mean 29.0 of 30,
        // 25 and 32. Cost per mile is 109 / 902 = 0.121 rather than the mean of 0.100, 0.140 and
        // 0.125. Last values come from the latest fill-up, such as 352 miles and 0.125.
        assertTexts(main, R.id.statisticsDateRange, "Statistics: 2024-01-10 to 2024-03-10",
                R.id.totalMiles, "902.0", R.id.totalFuel, "31.0", R.id.totalFuelCost, "$109.00", R.id.totalFillUps, "3",
                R.id.gasMileageAvg, "29.097", R.id.gasMileageBest, "32.000", R.id.gasMileageWorst, "25.000", R.id.gasMileageLast, "32.000",
                R.id.gasPriceAverage, "$3.50", R.id.gasPriceLowest, "$3.00", R.id.gasPriceHighest, "$4.00", R.id.gasPriceLast, "$4.00",
                R.id.fillUpCostAverage, "$36.33", R.id.fillUpCostLowest, "$30.00", R.id.fillUpCostHighest, "$44.00", R.id.fillUpCostLast, "$44.00",
                R.id.milesDrivenAvg, "300.7", R.id.milesDrivenLongest, "352.0", R.id.milesDrivenShortest, "250.0", R.id.milesDrivenLast, "352.0",
                R.id.gallonsFilledAvg, "10.333", R.id.gallonsFilledMost, "11.000", R.id.gallonsFilledLeast, "10.000", R.id.gallonsFilledLast, "11.000",
                R.id.costPerMileAverage, "0.121", R.id.costPerMileLowest, "0.100", R.id.costPerMileHighest, "0.140", R.id.costPerMileLast, "0.125");

        // A start month after the end month is refused with statistics_date_error, and the totals
        // stay at all three fill-ups.
        pickRange(main, 2024, 2, 10, 2024, 1, 10);
        assertEquals(main.getString(R.string.statistics_date_error), ShadowToast.getTextOfLatestToast());
        assertTexts(main, R.id.totalFillUps, "3");

        // Months count from 0, so this range starts in January after the first fill-up's day and
        // keeps the other two. That gives 602 miles on 21 gallons, or 28.667.
        pickRange(main, 2024, 0, 20, 2024, 2, 10);
        assertTexts(main, R.id.statisticsDateRange, "Statistics: 2024-02-10 to 2024-03-10",
                R.id.totalFillUps, "2", R.id.totalMiles, "602.0", R.id.gasMileageAvg, "28.667", R.id.gasMileageWorst, "25.000");

        // The mileage row must open a dialog whose graph layout holds a chart view.
        assertGraphOpens(main, R.id.statisticsGasMileage);
    }

    @Test
    public void allVehiclesNamesSelectionRangeAndGraph() throws IOException {
        MainActivity main = loginWithCarAndTruckFillUps();

        drawer(main, R.id.allStatisticsFragment);
        assertTrue(shown(main) instanceof AllStatisticsFragment);
        // Best, worst, last and lowest values carry the owning vehicle's name on a second line.
        // The truck's zero price does not become the lowest price, which stays the car's $3.00.
        assertTexts(main, R.id.statisticsVehicles, "Vehicles: All Vehicles", R.id.totalFillUps, "3",
                R.id.gasMileageBest, "32.000\nTruck", R.id.gasMileageWorst, "25.000\nMy Vehicle",
                R.id.gasMileageLast, "25.000\nMy Vehicle", R.id.gasPriceLowest, "$3.00\nMy Vehicle");

        pickRange(main, 2024, 2, 10, 2024, 1, 10);
        assertEquals(main.getString(R.string.statistics_date_error), ShadowToast.getTextOfLatestToast());
        // The same January start drops the car's first fill-up, leaving the truck's fill-up and
        // the car's later one.
        pickRange(main, 2024, 0, 20, 2024, 2, 10);
        assertTexts(main, R.id.statisticsDateRange, "Statistics: 2024-02-10 to 2024-03-10", R.id.totalFillUps, "2");

        click(main, R.id.statisticsVehicles);
        AlertDialog vehicles = latestDialog();
        GridView grid = vehicles.findViewById(R.id.selectableVehicles);
        // Grid position 1 is the truck. Its view is built through the adapter and clicked, and
        // after the positive button only the truck is counted.
        grid.getAdapter().getView(1, null, grid).performClick();
        vehicles.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Only the truck's one fill-up is counted: 352 miles on 11 gallons, or 32 miles per
        // gallon.
        assertTexts(main, R.id.statisticsVehicles, "Vehicles: Truck", R.id.totalFillUps, "1",
                R.id.totalMiles, "352.0", R.id.gasMileageLast, "32.000\nTruck");

        click(main, R.id.statisticsGasPrice);
        // With the truck selected, the gas price row gives the no_mpg_history_msg toast instead of
        // a graph, while the mileage row still opens one.
        assertEquals(main.getString(R.string.no_mpg_history_msg), ShadowToast.getTextOfLatestToast());
        assertGraphOpens(main, R.id.statisticsGasMileage);
    }

    /** The graph keeps the car's fill-ups newest first; statistics still get theirs oldest first, and every vehicle's. */
    @Test
    public void statisticsAfterTheGraphKeepTheirOrderAndVehicles() throws IOException {
        MainActivity main = loginWithCarAndTruckFillUps();

        drawer(main, R.id.fillUpGraphFragment);
        drawer(main, R.id.statisticsFragment);
        // milesDrivenLast is 250, the car's later fill-up, so the two fill-ups are read oldest
        // first even though the graph ran first.
        assertTexts(main, R.id.statisticsDateRange, "Statistics: 2024-01-10 to 2024-03-10",
                R.id.totalFillUps, "2", R.id.milesDrivenLast, "250.0");
        drawer(main, R.id.allStatisticsFragment);
        // All vehicles still counts the truck's fill-up, giving three.
        assertTexts(main, R.id.totalFillUps, "3");
    }

    /** The default car with two fill-ups and a truck with one, in between, at no price. */
    private MainActivity loginWithCarAndTruckFillUps() throws IOException {
        MainActivity main = createUserAndLogin();
        // The truck is posted second, so it is vehicles index 1 and the car is index 0.
        api("POST", "vehicles.php", "{\"name\":\"Truck\"}");
        int car = vehicleId(0);
        fillUp(car, "2024-01-10", 300, 10, 3.00);
        // The truck's fill-up falls between the car's two, so it is second in date order overall.
        fillUp(vehicleId(1), "2024-02-10", 352, 11, 0);
        fillUp(car, "2024-03-10", 250, 10, 3.50);
        return main;
    }

    private int vehicleId(int index) {
        // The cast expects the server to keep ids as Integer.
        return (Integer) server.account(EMAIL).vehicles.get(index).get("id");
    }

    private void fillUp(int vehicleId, String day, double miles, double gallons, double price) throws IOException {
        // Noon of the given day in the system zone, in epoch milliseconds, so the day shown in
        // that same zone is the given day.
        long filled = LocalDate.parse(day).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        api("POST", "fillUps.php", "{\"vehicleId\":" + vehicleId + ",\"distanceDriven\":" + miles + ",\"fuelUsed\":" + gallons
                + ",\"pricePer\":" + price + ",\"dateFilled\":" + filled + "}");
    }

    /** Pairs of view id and the text it must show. */
    private static void assertTexts(Activity activity, Object... idsAndTexts) {
        // Walks the array two at a time, so an odd length throws on the missing text.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            TextView view = activity.findViewById((Integer) idsAndTexts[i]);
            // The view's resource entry name is the failure message, so a mismatch says which
            // figure is wrong.
            assertEquals(activity.getResources().getResourceEntryName((Integer) idsAndTexts[i]),
                    idsAndTexts[i + 1], view.getText().toString());
        }
    }

    /** Opens the date-range dialog, picks start and end (month from 0) and presses Update. */
    private static void pickRange(Activity activity, int y0, int m0, int d0, int y1, int m1, int d1) {
        // The date-range header itself opens the dialog.
        click(activity, R.id.statisticsDateRange);
        AlertDialog dialog = latestDialog();
        ((DatePicker) dialog.findViewById(R.id.statisticsDatePickerStart)).updateDate(y0, m0, d0);
        ((DatePicker) dialog.findViewById(R.id.statisticsDatePickerEnd)).updateDate(y1, m1, d1);
        // Update applies the range, or shows statistics_date_error when the start follows the end,
        // as the tests expect.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void assertGraphOpens(Activity activity, int rowId) {
        click(activity, rowId);
        AlertDialog dialog = latestDialog();
        // The chart is expected as the first child of graphLayout.
        assertTrue(dialog.isShowing());
        LinearLayout graphLayout = dialog.findViewById(R.id.graphLayout);
        assertTrue(graphLayout.getChildAt(0) instanceof GraphicalView);
    }
}
