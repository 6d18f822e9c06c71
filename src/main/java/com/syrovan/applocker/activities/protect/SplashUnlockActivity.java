/*
 * Unlock screen on the shared password layout: its title names the package from the
 * "lock_package_name" extra. OK finishes it only when the typed text equals the password that
 * DefinePasswordActivity saved; otherwise it toasts and stays open.
 */
package com.syrovan.applocker.activities.protect;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syrovan.applocker.R;
import com.syrovan.applocker.utils.MainUtil;

/** Unlock screen for "lock_package_name": the stored password closes it. */
public class SplashUnlockActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        ((TextView) findViewById(R.id.title)).setText("Unlock " + getIntent().getStringExtra("lock_package_name"));
        EditText password = findViewById(R.id.password);
        findViewById(R.id.ok).setOnClickListener(v -> {
            // With no password saved, the default null never equals the typed text, so OK only
            // toasts.
            if (password.getText().toString().equals(MainUtil.getInstance().getString("password", null))) {
                finish();
            } else {
                Toast.makeText(this, "Wrong password", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
