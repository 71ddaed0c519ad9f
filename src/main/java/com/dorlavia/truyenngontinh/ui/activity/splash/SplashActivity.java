/*
 * Shows a launch screen that animates two text views, opens MainActivity after two seconds and
 * closes itself after four. Both delayed steps are queued on one Handler field, so onDestroy can
 * drop them together by clearing that handler's queue.
 */
package com.dorlavia.truyenngontinh.ui.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.ui.activity.main.MainActivity;
import com.dorlavia.truyenngontinh.ui.base.BaseActivity;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.tv_app_name)
    TextView tvAppName;

    @BindView(R.id.tv_description)
    TextView tvDescription;

    /**
     * Built on the main thread in onCreate, so the delayed launch and finish run there too. It
     * holds only this activity's callbacks, which is why onDestroy can clear its whole queue.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // Both views share duration and easing, and each ends at full opacity 50 px above its
        // layout position. The description starts 200 ms after the name (at 400 ms rather than 200
        // ms).
        ViewCompat.animate(tvAppName)
                .alpha(1)
                .translationY(-50)
                .setStartDelay(200)
                .setDuration(1000)
                .setInterpolator(new DecelerateInterpolator(1.2f)).start();

        ViewCompat.animate(tvDescription)
                .alpha(1)
                .translationY(-50)
                .setStartDelay(400)
                .setDuration(1000)
                .setInterpolator(new DecelerateInterpolator(1.2f)).start();

        // The main screen opens at 2000 ms, after both animations end at 1200 and 1400 ms. This
        // activity is finished only at 4000 ms.
        handler.postDelayed(this::launchMain, 2000);
        handler.postDelayed(this::finish, 4000);
    }

    @Override
    protected void onDestroy() {
        // A splash left early opens nothing afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void launchMain() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
    }
}
