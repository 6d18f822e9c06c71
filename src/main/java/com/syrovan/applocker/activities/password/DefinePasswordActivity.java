/*
 * OK on the password screen rejects an empty entry with a toast and stays open; otherwise it
 * writes the text under "password" in MainUtil's preferences, sets "is_lock" to false and
 * finishes.
 */
package com.syrovan.applocker.activities.password;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syrovan.applocker.R;
import com.syrovan.applocker.utils.MainUtil;

/** Password setup. A saved password turns "is_lock" off, so the next Start asks for it. */
public class DefinePasswordActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        ((TextView) findViewById(R.id.title)).setText("Set a password");
        EditText password = findViewById(R.id.password);
        findViewById(R.id.ok).setOnClickListener(v -> {
            String text = password.getText().toString();
            if (text.isEmpty()) {
                Toast.makeText(this, "Enter a password", Toast.LENGTH_SHORT).show();
                return;
            }
            // Stored exactly as typed; SplashUnlockActivity matches against it with equals, so
            // case and spaces count.
            MainUtil.getInstance().putString("password", text);
            MainUtil.getInstance().putBoolean("is_lock", false);
            finish();
        });
    }
}
