/*
 * Handles taps on the custom-network dialog's buttons; classId, fixed by the constructor used,
 * chooses the action. Deleting removes the named network, reports null to onDone and closes the
 * dialog. Saving reads a name, an address and a prefix length from three text fields. If one is
 * invalid, it flags that field and the dialog stays open; otherwise it stores the network, reports
 * it to onDone and closes. The two constructors take the same values in different orders.
 * onDone gets the name the dialog opened with and the saved network (null after a delete), the
 * callback shape of BottomDialog's custom-network form, whose binding this reads.
 */
package com.syvanor.ui.dialog;

import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.syvanor.Settings;
import com.syvanor.data.NetworkInterfaceObj;
import com.syvanor.databinding.DialogCustomNetworkBinding;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class CustomNetworkButtonListener implements View.OnClickListener {

    // 0: delete the network, 1: save the edited network
    public final int classId;
    public final Settings settings;
    public final String name;
    public final Function2 onDone;
    public final BottomDialog dialog;

    public CustomNetworkButtonListener(final Settings settings, final String name,
            final Function2 onDone, final BottomDialog dialog) {
        this.classId = 0;
        this.settings = settings;
        this.name = name;
        this.onDone = onDone;
        this.dialog = dialog;
    }

    public CustomNetworkButtonListener(final BottomDialog dialog, final Settings settings,
            final String name, final Function2 onDone) {
        this.classId = 1;
        this.dialog = dialog;
        this.settings = settings;
        this.name = name;
        this.onDone = onDone;
    }

    @Override
    public void onClick(View v) {
        switch (classId) {
            case 0: {
                settings.deleteCustomNetwork(name);
                onDone.invoke(name, null);
                dialog.dismiss();
                return;
            }
            default: {
                DialogCustomNetworkBinding binding = (DialogCustomNetworkBinding) dialog.getBinding();
                EditText nameInput = binding.networkNameEditText;
                EditText addressInput = binding.networkIpEditText;
                EditText prefixInput = binding.networkNetmaskEditText;
                String newName = nameInput.getText().toString();
                String address = addressInput.getText().toString();
                Integer prefixLength = StringsKt.toIntOrNull(prefixInput.getText().toString());
                // Checks run in the order name, address, prefix, so each tap flags only the first
                // failing field.
                if (newName.length() == 0) {
                    nameInput.setError("Error");
                } else if (address.length() == 0) {
                    addressInput.setError("Error");
                } else if (prefixLength != null && prefixLength.intValue() <= 32 && prefixLength.intValue() >= 16) {
                    NetworkInterfaceObj network = new NetworkInterfaceObj(newName, address, prefixLength, true);
                    // Replace both the edited entry and any entry with the new name
                    settings.deleteCustomNetwork(name);
                    settings.deleteCustomNetwork(network.getName());
                    // The list is read after both deletions, so the new entry is appended to
                    // whatever remains.
                    List networks = CollectionsKt.toMutableList((Collection) Settings.getCustomNetworks());
                    networks.add(network);
                    String json = new Gson().toJson(networks);
                    // The whole list is written back as JSON under CUSTOM_NETWORKS; apply stores
                    // it without waiting for the write to finish.
                    Settings.getPrefs().edit().putString("CUSTOM_NETWORKS", json).apply();
                    onDone.invoke(name, network);
                    dialog.dismiss();
                } else {
                    prefixInput.setError("Error");
                }
                return;
            }
        }
    }
}
