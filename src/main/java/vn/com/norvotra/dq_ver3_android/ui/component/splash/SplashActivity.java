/*
 * Shows the splash screen, then routes the user on. Once the presenter is attached, the logo grows
 * to 1.5 times its size over 1.5 seconds. After the same delay, the app opens the AWS login screen
 * if no AWS token is saved, or the gateway list if one is. Separately, initializeFinal fetches the
 * Firebase instance ID token and stores it under firebase_token in the app config preferences.
 * initializePresenter uses the presenter that initializeDagger injects and the logo that
 * ButterKnife binds, so both must have run before it.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.splash;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import javax.inject.Inject;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.ui.base.BaseActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.gateways.GatewayListActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.login_aws.LoginAWSActivity;
import vn.com.norvotra.dq_ver3_android.utils.L;
import vn.com.norvotra.dq_ver3_android.utils.UserUtils;

/**
 * Displays the SplashActivity.
 */
public class SplashActivity extends BaseActivity implements SplashContract.View {

    /**
     * Filled in by initializeDagger through the app's main component.
     */
    @Inject
    SplashPresenter presenter;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    private AlertDialog dialog = null;

    @Override
    protected void initializeDagger() {
        ((App) getApplicationContext())
                .getMainComponent()
                .inject(this);
    }

    @Override
    protected void initializePresenter() {
        // Stored in the base class field so BaseActivity works with the same object; the view is
        // attached before getExtra and setActivity.
        super.presenter = presenter;
        super.presenter.setView(this);
        super.presenter.getExtra(this);
        super.presenter.setActivity(this);
        displayScreen();
    }

    @Override
    protected void initializeFinal() {
        super.initializeFinal();
        /*Lấy token bắn về để gửi thông báo*/
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        // If the request fails, it is logged and the token stored earlier, if any,
                        // stays unchanged.
                        if (!task.isSuccessful()) {
                            Log.w("FCM", "getInstanceId failed", task.getException());
                            L.writeLog("FCM", "getInstanceId failed: " + task.getException().getMessage());
                            return;
                        }
                        String token = task.getResult().getToken();
                        // apply() writes the preference asynchronously, so the method does not
                        // wait for the disk write.
                        App.getInstance().getAppConfigPreference().edit().putString("firebase_token", token).apply();
                    }
                });
    }

    @Override
    public void displayScreen() {
        // Scales from 0 to 1.5 on both axes around the image centre (pivot 0.5, 0.5 of its own
        // size); setFillAfter keeps the final 1.5 size.
        ScaleAnimation startAnim = new ScaleAnimation(0f, 1.5f, 0f, 1.5f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        startAnim.setDuration(1500);
        startAnim.setFillAfter(true);
        imgLogo.startAnimation(startAnim);

        // The 1500 ms delay matches the animation length, so navigation starts as the logo reaches
        // full size. The Handler posts to the looper of the thread that creates it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateToLoginActivity();
            }
        }, 1500);
    }

    @Override
    public void navigateToLoginActivity() {
        // TextUtils.isEmpty treats null and an empty string alike, so either one leads to login.
        // Both branches call finish() so Back does not return to the splash screen.
        if (TextUtils.isEmpty(UserUtils.getAWSToken())) {
            startActivity(new Intent(this, LoginAWSActivity.class));
            finish();
        } else {
            startActivity(GatewayListActivity.getStartIntent(this));
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }


    @OnClick({})
    public void onClick(View view) {
    }


}
