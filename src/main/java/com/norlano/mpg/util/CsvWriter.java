/*
 * Writes a CSV string to a file in a fixed folder at the root of external storage, creating that
 * folder when it is missing. Returns false when the folder cannot be made, which also shows an
 * alert, or when writing, flushing or closing fails, which is only logged.
 */
package com.norlano.mpg.util;

import android.os.Environment;
import android.util.Log;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.constants.Constants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Write CSV String to the phone for exporting purposes.
 *
 */
public class CsvWriter implements Constants {

	private static final String MPG_FOLDER =  "MPGTracker";

	private final BaseActivity activity;

	public CsvWriter(final BaseActivity activity) {
		this.activity = activity;
	}

	public boolean writeFile(final String shortFilename,
			final String csvData) {

		File folder = new File(Environment.getExternalStorageDirectory()
				+ "/" + MPG_FOLDER);
		if (!folder.exists()) {
			if (!folder.mkdir()) {
				Log.e(APP_LOG_TAG, "Could not create folder for export.");
				String message = activity.getString(R.string.export_cannot_create_folder);
				AlertDialogUtil.createOkAlertDialog(this.activity, message).show();
				return false;
			}
		}

		// An existing file with the same name is replaced, since FileWriter opens it without
		// append.
		String filename = folder.toString() + "/" + shortFilename;
		FileWriter writer = null;
		try {
			writer = new FileWriter(filename);
			writer.write(csvData);
		}
		catch (IOException e) {
			Log.e(APP_LOG_TAG, "Error while writing file: " + filename);
			// The finally block still runs after this return and flushes and closes the writer if
			// it was created.
			return false;
		}
		finally {
			if (writer != null) {
				try {
					writer.flush();
				}
				catch (IOException e) {
					Log.e(APP_LOG_TAG, "Error while flushing file: " + filename);
					// The file is still closed before returning, so its descriptor is released.
					try {
						writer.close();
					}
					catch (IOException ignored) {
					}
					return false;
				}
			}
			// Reached after a successful flush; a close failure here turns an otherwise complete
			// write into false.
			if (writer != null) {
				try {
					writer.close();
				}
				catch (IOException e) {
					Log.e(APP_LOG_TAG, "Error while closing file: " + filename);
					return false;
				}
			}
		}

		return true;
	}
}
