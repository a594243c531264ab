/*
 * Broadcast receiver whose onReceive does nothing with any intent it receives.
 */
package com.valteren.newchat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ServerManager extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
