/*
 * Reports the device's network state to the user. chkStatus asks ConnectivityManager about Wi-Fi
 * first and mobile data second and shows a toast naming the branch taken. For a connected network
 * it hands a callback to InternetCheck, and a false result shows a no-internet dialog. With
 * neither network connected it shows a different dialog whose button opens system settings through
 * goToSettings, and nothing at all is shown when the connectivity service is null.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.veltetor.app.customer.sembe.hustlewithsembe.R;

public class InternetCheckActivity {
    private static final String TAG = "InternetCheckAct";

    // Shows the active network type and a dialog when there is no usable connection.
    public static void chkStatus(Activity activity) {

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // status only feeds the toast text and is never returned.
        String status = null;

        if (cm != null) {

            NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo ni2 = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);


            // Wi-Fi is tested first, so with both networks up only the Wi-Fi path runs and mobile
            // data is not checked for reachability.
            if (ni != null && ni.isConnectedOrConnecting()) {
                status = "Wifi";
                Toast.makeText(activity, status, Toast.LENGTH_LONG).show();

                // A connected network is not taken as working internet: the callback's boolean
                // decides, and true only logs.
                new InternetCheck(internet -> {
                    if (internet) {
                        Log.d(InternetCheckActivity.TAG, "There is internet connection.");
                    } else {

                        // Each failed check builds a new dialog on the passed activity, so the
                        // activity has to still be showing when the callback fires.
                        final Dialog dialog = new Dialog(activity);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.no_internet_connection_dialog);

                        // Both views come from no_internet_connection_dialog; if the layout lacks
                        // either id, findViewById returns null and setting its listener throws.
                        AppCompatImageView close_dialog = dialog.findViewById(R.id.close_dialog);
                        Button button__okay = dialog.findViewById(R.id.button__okay);

                        close_dialog.setOnClickListener(v -> dialog.dismiss());
                        button__okay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
            } else if (ni2 != null && ni2.isConnectedOrConnecting()) {

                new InternetCheck(internet -> {
                    if (internet) {
                        Log.d(InternetCheckActivity.TAG, "There is internet connection.");
                    } else {

                        final Dialog dialog = new Dialog(activity);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.no_internet_connection_dialog);

                        AppCompatImageView close_dialog = dialog.findViewById(R.id.close_dialog);
                        Button button__okay = dialog.findViewById(R.id.button__okay);

                        close_dialog.setOnClickListener(v -> dialog.dismiss());
                        button__okay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
                // In this branch the toast is set after the check is started, the reverse of the
                // Wi-Fi branch.
                status = "Mobile 3G ";
                Toast.makeText(activity, status, Toast.LENGTH_LONG).show();

            } else {
                // No network is connected or connecting, so this dialog uses no_internet_dialog
                // and offers settings, and it stays open after settings are launched.
                status = "No Network ";
                Toast.makeText(activity, status, Toast.LENGTH_LONG).show();

                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.no_internet_dialog);

                AppCompatImageView close_dialog = dialog.findViewById(R.id.close_dialog);
                Button button__go_to_settings = dialog.findViewById(R.id.button__go_to_settings);

                close_dialog.setOnClickListener(v -> dialog.dismiss());
                button__go_to_settings.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToSettings(activity);
                    }
                });


                dialog.show();
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from any Context, not only an Activity, and it opens
     * the general settings screen.
     */
    private static void goToSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
