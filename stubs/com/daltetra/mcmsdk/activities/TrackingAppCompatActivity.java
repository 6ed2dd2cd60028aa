// Stand-in for the tracking SDK's TrackingAppCompatActivity (another maker's SDK, not served): the
// base activity that tells the tracker's lifecycle controller which activity is on screen.
package com.daltetra.mcmsdk.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.daltetra.mcmsdk.controllers.ApplicationLifecycleController;
import com.daltetra.mcmsdk.controllers.Tracker;

public abstract class TrackingAppCompatActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        Tracker.getInstance(this).getmApplicationLifecycle().setmActivityPresent(this);
    }

    /** Clears the present activity only if it is still this one. */
    @Override
    protected void onPause() {
        ApplicationLifecycleController lifecycle = Tracker.getInstance(this).getmApplicationLifecycle();
        if (lifecycle.getmActivityPresent() == this) {
            lifecycle.setmActivityPresent(null);
        }
        super.onPause();
    }
}
