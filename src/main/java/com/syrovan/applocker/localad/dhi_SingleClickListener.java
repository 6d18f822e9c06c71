/*
 * Subclasses put their click work in performClick, and onClick forwards to it only outside a 1000
 * ms debounce measured with elapsedRealtime.
 */
package com.syrovan.applocker.localad;

import android.os.SystemClock;
import android.view.View;

/** A click listener that lets a click through only when none came in the last second. */
public abstract class dhi_SingleClickListener implements View.OnClickListener {
    private static final long INTERVAL = 1000;
    /**
     * Starting at -INTERVAL lets the first click pass even at clock 0, since 0 - (-1000) = 1000 is
     * not below 1000.
     */
    private long lastClickTime = -INTERVAL;

    public abstract void performClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // A dropped click leaves lastClickTime unchanged, so taps at 0, 600 and 1100 ms run at 0
        // and at 1100 only.
        if (now - lastClickTime < INTERVAL) {
            return;
        }
        lastClickTime = now;
        performClick(v);
    }
}
