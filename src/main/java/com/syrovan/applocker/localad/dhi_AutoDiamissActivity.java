/*
 * Exit screen that shows its layout and, 1500 ms later, calls finishAffinity to finish itself and
 * every activity below it in the task.
 */
package com.syrovan.applocker.localad;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.syrovan.applocker.R;

/** Exit screen that says goodbye and closes every activity of the task by itself. */
public class dhi_AutoDiamissActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dhi_act_auto_dismiss);
        // Posted to the main looper, so finishAffinity runs on the UI thread once the delay has
        // passed.
        new Handler(Looper.getMainLooper()).postDelayed(this::finishAffinity, 1500);
    }
}
