/*
 * Exports a vehicle's service history as a CSV file. onSuccess builds the CSV text from every
 * service data point and writes it with CsvWriter under a name made from the vehicle name. The
 * export-complete dialog appears only when writeFile returns true; otherwise nothing is shown
 * here.
 */
package com.norlano.mpg.async;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.util.CsvWriter;
import com.norlano.mpg.web.model.AllServices;
import com.norlano.mpg.web.model.MPGService;

public class ExportServicesAsync extends AllServicesAsync implements Constants {

	private final String vehicleName;

	public ExportServicesAsync(final MainActivity mainActivity, final String vehicleName) {
		super(mainActivity);
		this.vehicleName = vehicleName;
	}

	@Override
	protected void onSuccess(final AllServices allServiceHistory, final MainActivity activity) {
		final String csvData = buildCsvData(allServiceHistory);
		// For example, a vehicle name of "Civic" gives the file name "ServiceData-Civic.csv".
		if (new CsvWriter(activity).writeFile("ServiceData-" + vehicleName + ".csv", csvData)) {
			AlertDialogUtil.createOkAlertDialog(activity, activity.getString(R.string.export_complete)).show();

		}
	}

	private String buildCsvData(AllServices allServices) {
		StringBuilder csv = new StringBuilder();
		// The header row has seven columns and no trailing newline. Each data row starts with its
		// own newline, so an empty history yields only the header.
		csv.append("Service Performed");
		csv.append(",");
		csv.append("Odometer");
		csv.append(",");
		csv.append("Service Cost Parts");
		csv.append(",");
		csv.append("Service Cost Labor");
		csv.append(",");
		csv.append("Service Cost Total");
		csv.append(",");
		csv.append("Service Center");
		csv.append(",");
		csv.append("Service Date");

		for (final MPGService dataPoint : allServices.getDataPoints()) {
			csv.append("\n");
			// Field order must match the header columns above: parts, labor and total costs are
			// separate columns.
			csv.append(dataPoint.getServicePerformed());
			csv.append(",");
			csv.append(dataPoint.getOdometerReading());
			csv.append(",");
			csv.append(dataPoint.getCostParts());
			csv.append(",");
			csv.append(dataPoint.getCostLabor());
			csv.append(",");
			csv.append(dataPoint.getCostTotal());
			csv.append(",");
			csv.append(dataPoint.getLocationPerformed());
			csv.append(",");
			csv.append(dataPoint.getServiceDateAsString());
		}
		return csv.toString();
	}

}
