/*
 * Shows the device's last known position. Without the location permission it asks for it first
 * and shows the position once it is granted.
 */
package app.fragments;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.R;

import bratania.android.fad7.Fad7;
import bratania.android.fad7.utils.Views;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

public final class MyLocationFragment extends Fad7 {
    private static final int REQ__LOCATION_PERMISSION = 1;

    private TextView textMessage;

    public MyLocationFragment() {
        setPositiveButton(android.R.string.ok);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getShowsDialog() && !isUsedForAlertDialog(inflater)
                ? null
                : inflater.inflate(R.layout.fragment__my_location, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textMessage = (TextView) Views.findById(view, R.id.text__message);

        if (ContextCompat.checkSelfPermission(getContext(), ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            showLastKnownLocation();
        else
            requestPermissions(new String[]{ACCESS_FINE_LOCATION}, REQ__LOCATION_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ__LOCATION_PERMISSION && textMessage != null)
            showLastKnownLocation();
    }

    /**
     * Shows the newest of the positions that the location providers know.
     */
    private void showLastKnownLocation() {
        Location best = null;
        try {
            final LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getAllProviders()) {
                final Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime()))
                    best = location;
            }
        } catch (SecurityException e) {
            // Still without the permission: no position is known.
        }

        textMessage.setText(best == null
                ? getString(R.string.msg__no_known_location)
                : getString(R.string.ptext__my_location, best.getLatitude(), best.getLongitude()));
    }
}
