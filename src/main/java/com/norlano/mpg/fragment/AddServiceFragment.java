/*
 * Screen for recording a vehicle service. onCreateView inflates the layout and sets the drawer
 * title. onActivityCreated then builds the AddServiceService helper, wires listeners, fills the
 * service spinner and restores field values. Tapping add cancels the NOTIFICATION_GUID
 * notification and builds an MPGService from the spinner's selected name plus the helper's
 * odometer, date, center, cost and description; it then converts that to an AddService and starts
 * AddServiceAsync. Picking an entry containing "Other" opens a dialog whose text becomes a new
 * spinner entry. The helper is null until onActivityCreated, so clicks and loadData rely on that
 * order.
 */
package com.norlano.mpg.fragment;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.norlano.mpg.R;
import com.norlano.mpg.async.AbstractAddServiceAsync;
import com.norlano.mpg.async.AddServiceAsync;
import com.norlano.mpg.async.model.AddService;
import com.norlano.mpg.fragment.constants.FragmentDrawerItem;
import com.norlano.mpg.service.AddServiceService;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.web.model.MPGService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddServiceFragment extends BaseServiceFragment implements AdapterView.OnItemSelectedListener {
    /**
     * Shared by prepareWidgets and the custom-service dialog, which appends entries to it.
     */
    private ArrayAdapter<CharSequence> adapter;
    /**
     * Holds the form's field values; assigned in onActivityCreated and read by onClick and
     * loadData.
     */
    private AddServiceService activityService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the container attaches the returned view itself.
        View v = inflater.inflate(R.layout.add_service, container, false);
        updateDrawerTitle(FragmentDrawerItem.ADD_SERVICE);
        sendScreenView(R.string.path_fragment_add_service);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must exist before loadData and before any click reaches onClick.
        activityService = new AddServiceService(getMainActivity());

        // Views are looked up through the activity's hierarchy, which holds the inflated layout by
        // this callback.
        setListeners();
        prepareWidgets();
        loadData();
    }

    public void prepareWidgets() {
        Spinner serviceSpinner = findViewById(R.id.serviceSpinner, Spinner.class);
        CharSequence[] array = getResources().getTextArray(R.array.service_array);
        // Copies into an ArrayList because Arrays.asList is fixed-size, and adapter.add in the
        // custom dialog would otherwise throw UnsupportedOperationException.
        List<CharSequence> serviceList = new ArrayList<>(Arrays.asList(array));
        adapter = new ArrayAdapter<>(getMainActivity(), android.R.layout.simple_spinner_item, serviceList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serviceSpinner.setAdapter(adapter);
    }

    public void setListeners() {
        Button addService = findViewById(R.id.addService, Button.class);
        Button cancelService =  findViewById(R.id.cancelService, Button.class);
        Spinner serviceSpinner = findViewById(R.id.serviceSpinner, Spinner.class);

        // Both buttons share this fragment as listener; onClick tells them apart by view identity.
        addService.setOnClickListener(this);
        cancelService.setOnClickListener(this);
        serviceSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        Button addService = findViewById(R.id.addService, Button.class);
        Button cancelService =  findViewById(R.id.cancelService, Button.class);
        Spinner serviceSpinner = findViewById(R.id.serviceSpinner, Spinner.class);

        // Compares references against freshly looked-up buttons; clicks from any other view do
        // nothing.
        if (v == addService) {
            ((NotificationManager) getMainActivity().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_GUID);
            // Each field comes from the helper rather than from views read here.
            double odometer = activityService.getOdometerAtOilChange();
            String serviceName = (String) serviceSpinner.getSelectedItem();
            MPGService mpgService = new MPGService(serviceName, odometer);
            mpgService.setDate(activityService.getServiceDate());
            mpgService.setLocationPerformed(activityService.getServiceCenter());
            mpgService.setCostTotal(activityService.getServiceCost());
            mpgService.setDescription(activityService.getServiceDescription());
            addService(mpgService);
        } else if (v == cancelService) {
            ((NotificationManager) getMainActivity().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_GUID);

            // Leaves without saving anything and returns to the default fill-up screen.
            getMainActivity().goToDefaultFillUpFragment();
        }
    }

    /**
     * Any exception while building or starting the task is logged, not rethrown, and shown as a
     * failed add.
     */
    public void addService(MPGService mpgService) {
        try {
            // Shown before the work starts; the catch block hides it again if anything fails.
            getMainActivity().showProgressDialog();

            AddService addService = new AddService();

            // The double becomes text via String.valueOf, e.g. 12345.0 is sent as "12345.0".
            addService.setOdometerReading(String.valueOf(mpgService.getOdometerReading()));
            addService.setDate(mpgService.getServiceDateAsString());
            addService.setServicePerformed(mpgService.getServicePerformed());
            addService.setLocationPerformed(mpgService.getLocationPerformed());
            addService.setCostTotal(mpgService.getCostTotal());
            addService.setDescription(mpgService.getDescription());
            // If the background data or vehicle is null, the resulting exception lands in the
            // catch block below.
            addService.setVehicleId(getBackgroundData().getVehicle().getId());

            AbstractAddServiceAsync async = new AddServiceAsync(this);
            // Started first, then handed to the main activity.
            async.execute(addService);
            getMainActivity().setAsyncTask(async);
            Log.i(APP_LOG_TAG, "addHistory:" + addService);
        } catch (Exception e) {
            Log.e(APP_LOG_TAG, "Could not add service.", e);
            getMainActivity().hideDialog();
            // Joins the resource text and the exception message, e.g. a null message shows as
            // "...: null".
            AlertDialogUtil.createOkAlertDialog(getMainActivity(), getString(R.string.service_add_failed) + ": " + e.getMessage()).show();
        }
    }

    public void loadData() {
        // Runs last in onActivityCreated, after listeners and the spinner adapter are set.
        activityService.restore();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        Spinner serviceSpinner = findViewById(R.id.serviceSpinner, Spinner.class);
        // Reads the selection from the spinner itself rather than using position.
        String serviceSelected = (String) serviceSpinner.getSelectedItem();
        if (view instanceof TextView) {
            // Both checks are case-sensitive substring tests: "Other..." matches, "other" does
            // not.
            boolean viewIsOther = ((TextView) view).getText().toString().contains("Other");
            boolean selectedIsOther = serviceSelected.contains("Other");

            //If the view is other and selected is other then prompt the user to enter
            // in a custom service.
            if (viewIsOther && selectedIsOther) {
                buildCustomServiceAlertDialog(serviceSpinner );
            }
        } else {
            // A row view that is not a TextView is only logged; no dialog appears.
            Log.wtf(APP_LOG_TAG, "What type of view is this? " + view);
        }
    }

    /**
     * Builds a text-entry dialog whose result is added to the shared adapter.
     */
    private void buildCustomServiceAlertDialog(final Spinner serviceSpinner ) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getMainActivity());
        alert.setTitle("Custom Service");

        // Set an EditText view to get user input
        final EditText input = new EditText(getMainActivity());
        alert.setView(input);

        // OK appends the typed text, even when empty, and selects it as the last entry. For
        // example, with 8 entries the new one lands at index 8. The selection fires onItemSelected
        // again, which reopens this dialog only if the typed text itself contains "Other".
        alert.setPositiveButton("Ok", (dialog, whichButton) -> {
            String value = input.getText().toString();
            adapter.add(value);
            int newEntryIndex = adapter.getCount() - 1;
            serviceSpinner.setSelection(newEntryIndex);
        });

        // Cancel resets the spinner to index 0 so the "Other" entry is not left selected.
        alert.setNegativeButton("Cancel", (dialog, whichButton) -> serviceSpinner.setSelection(0));

        alert.show();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
