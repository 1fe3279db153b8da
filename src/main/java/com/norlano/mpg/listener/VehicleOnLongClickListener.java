/*
 * Handles a long press on a vehicle row in the vehicle management screen by showing an action list
 * for that vehicle and sending the picked item to the edit, delete, select, export or set-default
 * steps. Each step that does background work follows the same order: show the activity's progress
 * dialog, start the async task, then register the task with the activity. Both export paths first
 * check the storage write permission. If it is missing, this listener is handed to the fragment
 * and a permission request is made with its own request code, so the result can be matched to the
 * export that asked for it.
 */
package com.norlano.mpg.listener;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.DeleteVehicleAsync;
import com.norlano.mpg.async.ExportFillUpsAsync;
import com.norlano.mpg.async.ExportServicesAsync;
import com.norlano.mpg.async.LoadSettingsActivityAsync;
import com.norlano.mpg.async.SetDefaultVehicle;
import com.norlano.mpg.fragment.VehicleManagementFragment;
import com.norlano.mpg.util.VehicleUtil;
import com.norlano.mpg.web.model.Vehicle;
import com.norlano.mpg.web.model.request.FillUpsRequest;
import com.norlano.mpg.web.model.request.ServicesRequest;

public class VehicleOnLongClickListener implements View.OnLongClickListener {

    /**
     * Taken from the fragment when the listener is built; every dialog, string lookup and task
     * registration below goes through it.
     */
    private final MainActivity activity;

    private final Vehicle vehicle;

    private final VehicleManagementFragment fragment;

    /**
     * Request code sent with the storage permission request for the fill-ups export, letting its
     * result be told apart from the services export request.
     */
    public final static int PERMISSION_EXPORT_FILL_UPS = 5328254;

    public final static int PERMISSION_EXPORT_SERVICES = 69031;

    public VehicleOnLongClickListener(VehicleManagementFragment fragment, Vehicle vehicle) {
        activity = fragment.getMainActivity();
        this.fragment = fragment;
        this.vehicle = vehicle;
    }

    @Override
    public boolean onLongClick(View v) {

        // Without an id the vehicle cannot be targeted by any action, so no menu is shown and
        // returning false leaves the long press unconsumed.
        if (vehicle.getId() == null) {
            return false;
        }

        // Only a vehicle that is not already the default gets the longer list, which has the extra
        // set-default entry.
        if (vehicle.isDefaultVehicle()) {
            displayVehicleModificationChoices();
        } else {
            displayVehicleModificationChoicesWithSetDefault();
        }

        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }

    private void displayVehicleModificationChoicesWithSetDefault() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.choose_action, vehicle.getName()));
        // Item positions follow the entry order of the string array resource. Positions 0 to 4
        // mean the same actions in both menus and 5 is the extra set-default entry, so reordering
        // the array means changing these indexes.
        builder
                .setItems(R.array.vehicle_actions_with_set_default, (dialog, which) -> {
                    if (which == 0) {
                        // Repeats the id check from onLongClick; returning here also skips the
                        // dismiss call at the end.
                        if (vehicle.getId() == null) {
                            return;
                        }

                        // Reuses the add/edit form, passing this vehicle with the edit title and
                        // the update button label.
                        fragment.displayVehicleAddEdit(vehicle, R.string.vehicle_edit, R.string.update);
                    } else if (which == 1) {
                        confirmDelete();
                    } else if (which == 2) {
                        selectVehicleAndFinish();
                    } else if (which == 3) {
                        exportFillUpsCheckPermission();
                    } else if (which == 4) {
                        exportServicesCheckPermission();
                    } else if (which == 5) {
                        setDefaultVehicle();
                    }
                    dialog.dismiss();
                }).show();
    }

    /**
     * Same dispatch as the longer list, without the set-default entry; used when the vehicle
     * already is the default.
     */
    private void displayVehicleModificationChoices() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.choose_action, vehicle.getName()));
        builder
                .setItems(R.array.vehicle_actions, (dialog, which) -> {
                    if (which == 0) {
                        if (vehicle.getId() == null) {
                            return;
                        }

                        fragment.displayVehicleAddEdit(vehicle, R.string.vehicle_edit, R.string.update);
                    } else if (which == 1) {
                        confirmDelete();
                    } else if (which == 2) {
                        selectVehicleAndFinish();
                    } else if (which == 3) {
                        exportFillUpsCheckPermission();
                    } else if (which == 4) {
                        exportServicesCheckPermission();
                    }
                    dialog.dismiss();
                }).show();
    }

    /**
     * If storage write permission is already granted, the export runs at once. Otherwise this
     * listener is stored on the fragment before asking, and the request carries
     * PERMISSION_EXPORT_SERVICES so the answer can be matched to this export.
     */
    private void exportServicesCheckPermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            exportServices();
        } else {
            fragment.setVehicleForExport(this);
            fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_EXPORT_SERVICES);
        }
    }

    /**
     * Public so it can also run after a permission grant. It builds a request for this vehicle's
     * services in descending order and hands it, with the vehicle's display name, to the export
     * task.
     */
    public void exportServices() {

        activity.showProgressDialog();

        ServicesRequest request = new ServicesRequest();

        request.setVehicleId(vehicle.getId());
        request.setAscending(false);

        String vehicleDisplayName = VehicleUtil.getDisplayName(vehicle);

        ExportServicesAsync exportServicesAsync = new ExportServicesAsync(activity, vehicleDisplayName);
        exportServicesAsync.execute(request);

        activity.setAsyncTask(exportServicesAsync);
    }

    private void exportFillUpsCheckPermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            exportFillUps();
        } else {
            fragment.setVehicleForExport(this);
            fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_EXPORT_FILL_UPS);
        }
    }

    /**
     * Same flow as exportServices, but the fill-ups request comes from the factory method with
     * only the vehicle id.
     */
    public void exportFillUps() {

        activity.showProgressDialog();

        FillUpsRequest request = FillUpsRequest.createRequest(vehicle.getId());

        String vehicleDisplayName = VehicleUtil.getDisplayName(vehicle);

        ExportFillUpsAsync exportFillUpsAsync = new ExportFillUpsAsync(activity, vehicleDisplayName);
        exportFillUpsAsync.execute(request);

        activity.setAsyncTask(exportFillUpsAsync);
    }

    /**
     * Asks for confirmation first. Only the positive button starts SetDefaultVehicle with the
     * fragment and this vehicle; cancel just closes the dialog.
     */
    private void setDefaultVehicle() {

        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.set_default_vehicle))
                .setMessage(activity.getString(R.string.set_default_vehicle_confirm, VehicleUtil.getDisplayName(vehicle)))
                .setPositiveButton(R.string.set_as_default, (dialog, which) -> {
                    activity.showProgressDialog();
                    SetDefaultVehicle setDefaultVehicle = new SetDefaultVehicle(fragment);
                    setDefaultVehicle.execute(vehicle);
                    activity.setAsyncTask(setDefaultVehicle);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    // ignored
                })
                .show();
    }

    /**
     * Makes this vehicle the current one in the activity's background data and saves it before the
     * settings load starts, so the task receives the updated data object.
     */
    private void selectVehicleAndFinish() {

        activity.getBackgroundData().setVehicle(vehicle);
        activity.saveBackgroundData();

        activity.showProgressDialog();
        LoadSettingsActivityAsync loadSettingsActivityAsync = new LoadSettingsActivityAsync(activity);
        loadSettingsActivityAsync.execute(activity.getBackgroundData());
        activity.setAsyncTask(loadSettingsActivityAsync);
    }

    /**
     * The title joins the delete label and the vehicle name with a space. Only the positive button
     * starts DeleteVehicleAsync with the fragment and this vehicle.
     */
    private void confirmDelete() {

        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.delete) + " " + vehicle.getName())
                .setMessage(R.string.delete_vehicle_confirm)
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    activity.showProgressDialog();
                    DeleteVehicleAsync deleteVehicleAsync = new DeleteVehicleAsync(fragment);
                    deleteVehicleAsync.execute(vehicle);
                    activity.setAsyncTask(deleteVehicleAsync);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    // ignored
                })
                .show();
    }
}
