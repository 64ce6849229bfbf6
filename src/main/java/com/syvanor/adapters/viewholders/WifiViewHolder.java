/*
 * A Wi-Fi row holder. Alongside the binding, it builds one margin layout-params object per holder,
 * wrap-content in both directions with horizontal margins of micro_padding.
 */
package com.syvanor.adapters.viewholders;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syvanor.R;
import com.syvanor.data.WifiNetwork;
import com.syvanor.databinding.RowWifiBinding;
import com.syvanor.ui.ChipTextView;

public final class WifiViewHolder extends RecyclerView.ViewHolder {
    public final RowWifiBinding binding;
    public final ViewGroup.MarginLayoutParams chipLayoutParams;

    public WifiViewHolder(RowWifiBinding binding) {
        super((LinearLayout) binding.rootView);
        this.binding = binding;
        this.chipLayoutParams = new ViewGroup.MarginLayoutParams(-2, -2);
        // getDimension returns pixels as a float, and the cast truncates it. For example, 4.5
        // becomes 4 on both sides.
        int padding = (int) itemView.getContext().getResources().getDimension(R.dimen.micro_padding);
        this.chipLayoutParams.setMargins(padding, 0, padding, 0);
    }

    /**
     * Shows the network: its SSID (with the number of combined networks), BSSID, signal, and chips
     * for band, channel and encryption; open networks get a red chip, WEP ones a yellow one.
     */
    public void bind(WifiNetwork network) {
        String ssid = network.getSsid().isEmpty() ? "(hidden)" : network.getSsid();
        binding.textSsid.setText(network.getCount() > 1 ? ssid + " (" + network.getCount() + ")" : ssid);
        binding.textBssid.setText(network.getBssid());
        binding.textSignal.setText(network.getLevel() + " dBm");
        binding.chipHolder.removeAllViews();
        addChip(network.getBandLabel(), R.color.chip_blue);
        addChip("Ch " + network.getChannel(), R.color.chip_purple);
        int color;
        switch (EncryptionSwitchCases.BY_ORDINAL[network.getEncryption().ordinal()]) {
            case 1:
                color = R.color.chip_red;
                break;
            case 2:
            case 3:
            case 4:
                color = R.color.chip_yellow;
                break;
            default:
                color = R.color.chip_green;
        }
        addChip(network.getEncryption().toString(), color);
    }

    private void addChip(String text, int color) {
        ChipTextView chip = new ChipTextView(itemView.getContext());
        chip.setText(text);
        chip.setColor(color);
        binding.chipHolder.addView(chip, chipLayoutParams);
    }
}
