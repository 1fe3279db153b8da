/*
 * Exports a vehicle's fill-up history as a CSV file. The parent receives the string resources for
 * the no-history and not-available cases. onSuccess builds the CSV text and writes it with
 * CsvWriter under a name made from the vehicle name. The export-complete dialog is shown only when
 * writeFile returns true.
 */
package com.norlano.mpg.async;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.util.CsvWriter;
import com.norlano.mpg.web.model.AllFillUps;
import com.norlano.mpg.web.model.MPGDataPoint;

public class ExportFillUpsAsync extends AllFillUpsAsync implements Constants {

	private final String vehicleName;

	public ExportFillUpsAsync(MainActivity mainActivity, String vehicleName) {
		super(mainActivity, R.string.no_mpg_history_msg, R.string.export_fill_ups_not_available);
		this.vehicleName = vehicleName;
	}

	@Override
	protected void onSuccess(AllFillUps allFillUps, MainActivity activity) {
		String csvData = buildCsvData(allFillUps);
		// For example, a vehicle name of "Civic" gives the file name "FillUpData-Civic.csv".
		if (new CsvWriter(activity).writeFile("FillUpData-" + vehicleName + ".csv", csvData)) {
			AlertDialogUtil.createOkAlertDialog(activity, activity.getString(R.string.export_complete)).show();
		}
	}

	private String buildCsvData(AllFillUps allFillUps) {
		StringBuilder csv = new StringBuilder();

		// The header row has six columns and no trailing newline. Each data row starts with its
		// own newline, so the text never ends with one.
		csv.append("Miles Driven");
		csv.append(",");
		csv.append("Gas Used");
		csv.append(",");
		csv.append("Price Per Gallon");
		csv.append(",");
		csv.append("Date");
		csv.append(",");
		csv.append("Odometer After Fill Up");
		csv.append(",");
		csv.append("Note");

		for (final MPGDataPoint dataPoint : allFillUps.getDataPoints()) {
			csv.append("\n");
			// Field order must match the header columns above.
			csv.append(dataPoint.getDistanceDriven());
			csv.append(",");
			csv.append(dataPoint.getFuelUsed());
			csv.append(",");
			csv.append(dataPoint.getPricePer());
			csv.append(",");
			csv.append(dataPoint.getDateTrackedAsString());
			csv.append(",");
			csv.append(dataPoint.getOdometerAtFillUpAsString(false));
			csv.append(",");
			csv.append(dataPoint.getNote());
		}

		return csv.toString();
	}
}
