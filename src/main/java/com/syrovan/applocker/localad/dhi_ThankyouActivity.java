/*
 * Shows the final exit screen with Rate, Share, Privacy, Gift and Yes actions. Yes ends the task
 * through finishAffinity, and back is swallowed, so users cannot return to the previous screen
 * with it.
 */
package com.syrovan.applocker.localad;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.myActivities.Common;
import com.syrovan.applocker.R;

public class dhi_ThankyouActivity extends AppCompatActivity {

    private RelativeLayout rlRate;
    private LinearLayout rlShare;
    private LinearLayout rlMore;
    LinearLayout ivGift;
    ImageView llYes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dhi_act_thankyou);
        rlRate = findViewById(R.id.rlRate);
        llYes = findViewById(R.id.llYes);
        rlShare = findViewById(R.id.rlShare);
        ivGift = findViewById(R.id.ivGift);

        llYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity finishes this activity and every activity below it in the task
                // that shares its affinity, which closes the app's screens.
                finishAffinity();
            }
        });
        rlRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.rateApp(dhi_ThankyouActivity.this);
            }
        });
        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.shareApp(dhi_ThankyouActivity.this);
            }
        });
        findViewById(R.id.prvicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.privacyPolicy(dhi_ThankyouActivity.this);
            }
        });
        // The gift entry is shown or hidden according to the same Common check used on the start
        // screen.
        if (Common.checkGifViewVisivbleOrNot(this))
            ivGift.setVisibility(View.VISIBLE);
        else
            ivGift.setVisibility(View.GONE);

        ivGift.setOnClickListener(new dhi_SingleClickListener() {
            @Override
            public void performClick(View v) {
                Common.showGiftDialog(dhi_ThankyouActivity.this);
            }
        });

        // This replaces the listener set on rlRate above. The action is the same, so clicking
        // behaves identically.
        rlRate.setOnClickListener(view -> Common.rateApp(dhi_ThankyouActivity.this));
    }

    /**
     * With back disabled, the Yes button's finishAffinity is the path this screen provides for
     * leaving.
     */
    @Override
    public void onBackPressed() {
        // Back is ignored on this screen
    }
}
