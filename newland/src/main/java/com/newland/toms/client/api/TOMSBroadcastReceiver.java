/*
 * Routes two recognised broadcast actions to the TOMSClientAPIManager singleton: a parameter
 * update is forwarded with the context and package name, a custom instruction with its command and
 * data extras. Each branch acts only when the packageName extra equals this app's own package.
 */
package com.newland.toms.client.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class TOMSBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "TOMSBroadcastReceiver";

    /**
     * Matched exactly against the incoming action, so it must stay identical to the string the
     * sender broadcasts.
     */
    private final String ACTION_APP_PARAMS = "com.newlnad.pospp.toms.NEW_APP_PARAMTERS";

    private final String ACTION_COMMAND = "com.newlnad.pospp.toms.RECEIVE_CUSTOM_INSTRUCTIONS";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Equals is called on the constants, so an intent with no action matches neither branch
        // and is ignored.
        String action = intent.getAction();
        Log.i(TAG, "TOMSBroadcastReceiver action = " + action);
        if (ACTION_APP_PARAMS.equals(action)) {
            String packageName = intent.getStringExtra("packageName");
            Log.i(TAG, "parameter app packageName = " + packageName);
            Log.i(TAG, "app packageName = " + context.getPackageName());
            // Any exception from the notify call is only logged, so the receiver never crashes.
            try {
                // Calling equals on our own package name means a missing packageName extra
                // compares false. Broadcasts meant for other apps are then ignored.
                if (context.getPackageName().equals(packageName)) {
                    TOMSClientAPIManager.getInstance().notifyAppParameterUpdate(context, packageName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ACTION_COMMAND.equals(action)) {
            String packageName = intent.getStringExtra("packageName");
            try {
                // The command and data extras are passed on as read and may be null.
                if (context.getPackageName().equals(packageName)) {
                    TOMSClientAPIManager.getInstance().notifyCommandReceived(packageName,
                            intent.getStringExtra("command"), intent.getStringExtra("data"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
