/*
 * Only ACTION_STATE_CHANGED is acted on. STATE_OFF drops the link. STATE_ON reconnects only when
 * both the bound name and the bound address are non-empty. The transitional states, and an intent
 * missing the extra (which reads as ERROR), match neither branch and do nothing.
 */
package wear.protocol;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaldevel.ble.BluetoothService;
import com.zaldevel.ble.ControlBleTools;

/**
 * Follows the phone's Bluetooth switch: when it goes off the watch connection is dropped (the
 * bound watch is kept), when it comes back on the bound watch is connected again.
 */
public class BluetoothStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        BluetoothService service = ControlBleTools.getInstance().bluetoothLeService;
        // No service has been set yet, so this change is dropped rather than kept for later.
        if (service == null) {
            return;
        }
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_OFF) {
            service.disconnect();
        } else if (state == BluetoothAdapter.STATE_ON
                && !TextUtils.isEmpty(BluetoothService.bindName) && !TextUtils.isEmpty(BluetoothService.bindAddress)) {
            service.reconnectDevice(BluetoothService.bindName, BluetoothService.bindAddress);
        }
    }
}
