/*
 * Serves as the shared base for the app's screens. It applies the app's chosen language to the
 * base context, inflates the subclass layout, binds views with ButterKnife, and then lets the
 * subclass set up Dagger and its presenter. The presenter then receives this activity and the
 * intent extras, is started on every onStart and is told to finalize its view on every onStop. The
 * class also offers toasts, a single progress dialog, a connectivity check, and a storage
 * permission flow whose outcome decides whether writeLog records anything.
 */
package vn.com.norvotra.dq_ver3_android.ui.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.data.remote.AsyncResponse;
import vn.com.norvotra.dq_ver3_android.ui.base.listeners.ActionBarView;
import vn.com.norvotra.dq_ver3_android.ui.base.listeners.BaseView;
import vn.com.norvotra.dq_ver3_android.utils.AlertUtils;
import vn.com.norvotra.dq_ver3_android.utils.CommonUtils;
import vn.com.norvotra.dq_ver3_android.utils.ContextWrapper;
import vn.com.norvotra.dq_ver3_android.utils.L;
import vn.com.norvotra.dq_ver3_android.utils.NetworkUtils;

public abstract class BaseActivity extends AppCompatActivity implements BaseView, ActionBarView, AsyncResponse {
    /**
     * Request codes passed to requestPermissions; onRequestPermissionsResult only acts on
     * REQUEST_PHONE_PERMISSIONS.
     */
    private static final int REQUEST_FILE_PERMISSIONS = 1010;
    private static final int REQUEST_PHONE_PERMISSIONS = 3594;
    private Unbinder unbinder;
    private SharedPreferences sharedPreferences;

    public abstract int getLayoutId();

    protected abstract void initializePresenter();

    protected abstract void initializeDagger();

    /**
     * Set by subclasses in initializePresenter; when it stays null, every presenter call in the
     * lifecycle methods is skipped.
     */
    protected Presenter presenter;

    /**
     * getClass() returns the concrete subclass, so log lines carry the name of the actual screen
     * rather than BaseActivity.
     */
    protected String ClassName = getClass().getSimpleName();

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so every resource this activity looks up
        // resolves through a context wrapped with the locale of App's current language.
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(App.getInstance().getCurrentLang())));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks up the annotated views
        // in it.
        setContentView(getLayoutId());
        L.writeLog(ClassName, "onCreate");
        unbinder = ButterKnife.bind(this);
        App.getInstance().changeLanguage(App.getInstance().getCurrentLang());
        // initializeDagger runs before initializePresenter, so anything it sets up is already in
        // place when the presenter is created and initialized.
        initializeDagger();
        initializePresenter();
        if (presenter != null) {
            // The presenter gets its activity before initialize; the extras passed may be null.
            presenter.setActivity(this);
            presenter.initialize(getIntent().getExtras());
        }
        // The cast assumes the application object is an App.
        sharedPreferences = ((App) getApplicationContext()).getSettingPreference();
        // Hook that runs last, after the presenter and preferences are set; it does nothing unless
        // a subclass overrides it.
        initializeFinal();
    }

    protected void initializeFinal() {
    }

    /**
     * The Handler is created on the calling thread and needs that thread's Looper. The new thread
     * only posts work back, so L.clearOldLogs itself runs on the caller's thread, not in the
     * background.
     */
    public void handleClearOldLogs(final Context mContext) {
        final Handler mHandler = new Handler();
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        L.clearOldLogs(mContext);
                    }
                });
            }
        });
        thread.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        L.writeLog(ClassName, "onStart");
        if (presenter != null) {
            // Called on each onStart, paired with finalizeView in onStop, so a presenter may be
            // started and finalized several times over one onCreate.
            presenter.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.writeLog(ClassName, "onResume");
    }

    @Override
    public void showToast(int resId) {
        CommonUtils.showAppToast(this, resId);
    }

    @Override
    public void showToast(String message) {
        CommonUtils.showAppToast(this, message);
    }

    @Override
    protected void onPause() {
        super.onPause();
        L.writeLog(ClassName, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        L.writeLog(ClassName, "onStop");
        if (presenter != null) {
            this.presenter.finalizeView();
        }
    }

    private ProgressDialog progressDialog;

    @Override
    public void showProgressDialog() {
        try {
            // A dialog still shown from an earlier call is closed before its reference is replaced.
            dismissProgressDialog();
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
        } catch (Throwable ex) {
            // Failures, such as showing a dialog while the window is gone, are logged and
            // swallowed rather than crashing the screen.
            L.writeLog(ClassName, ex.getMessage());
        }
    }

    @Override
    public void dismissProgressDialog() {
        try {
            // Null until the first showProgressDialog call, so dismissing before any dialog was
            // shown is a no-op.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Throwable ex) {
            L.writeLog(ClassName, ex.getMessage());
        }
    }

    @Override
    public void dismissDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            L.writeLog(ClassName, ex.getMessage());
        }
    }

    public void killApplication() {
        // Ends the whole process, not just this activity.
        android.os.Process.killProcess(android.os.Process.myPid());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view references bound in onCreate.
        unbinder.unbind();
    }

    @Override
    public boolean isInternetConnected() {
        // Returns true when connected; otherwise it shows the no-connection toast itself and
        // returns false, so callers only need to check the result.
        boolean isConnected = true;
        if (!NetworkUtils.isConnected(this)) {
            isConnected = false;
            showToast(R.string.err_no_connected);
        }
        return isConnected;
    }

    @Override
    public void writeLog(String data) {
        // When permission is missing, the log line is dropped and the check may open a permission
        // prompt or alert instead.
        if (checkPhonePermission()) {
            L.writeLog(data);
        }
    }

    public boolean checkPhonePermission() {
        // The request branch runs only when both read and write are not granted; if either one is
        // granted, the method returns true at once.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {

            // When the system asks for a rationale for both permissions, the app's own alert is
            // shown; otherwise the system permission dialog is opened with
            // REQUEST_PHONE_PERMISSIONS.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                showAlertRequestPermission(false);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        },
                        REQUEST_PHONE_PERMISSIONS);
            }
            // Returns false while the request is pending; the user's answer arrives later in
            // onRequestPermissionsResult, not as this result.
            return false;
        }
        return true;
    }

    /**
     * The OK button (AlertUtils.showAlert makes it the negative one) opens this app's system
     * settings page; the No button ends the process only when isKillApp is true.
     */
    public void showAlertRequestPermission(final boolean isKillApp) {
        AlertUtils.showAlert(this, getString(R.string.notification), getString(R.string.request_permission),
                getString(R.string.ok), getString(R.string.no), new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (isKillApp) {
                            killApplication();
                        }
                    }
                }
        );
    }

    /**
     * Same settings-or-close alert as above, but with a message chosen by the caller and a Yes
     * label on the settings button.
     */
    public void showAlertRequestPermission(final boolean isKillApp, String message) {
        AlertUtils.showAlert(this, getString(R.string.notification), message,
                getString(R.string.yes), getString(R.string.no), new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (isKillApp) {
                            killApplication();
                        }
                    }
                }
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PHONE_PERMISSIONS) {
            // Both entries start as GRANTED, so a permission that is absent from the result counts
            // as granted; the values that are returned overwrite them.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

            // An empty grantResults, as when the request is interrupted, shows nothing.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // Example: if write comes back DENIED and read comes back GRANTED, the first test
                // is true and the storage alert is shown with isKillApp false, so pressing No only
                // closes it.
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Both branches show the same alert with the same message.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showAlertRequestPermission(false, getString(R.string.request_phone_storage_permission));
                    } else {
                        showAlertRequestPermission(false, getString(R.string.request_phone_storage_permission));
                    }
                }
            }
        }
    }
}
