/*
 * Shows the signed-in user's gateways in a pull-to-refresh list and lets the user open one, manage
 * locally entered entries, restart a gateway and email logs. The list is built from two sources:
 * cloud gateways that the presenter fetches and caches through UserUtils, and local gateways the
 * user types in, which are stored in preferences. Startup runs in order: initializeDagger loads
 * both cached lists and builds the drawer, initializePresenter wires the presenter, and
 * initializeFinal binds the adapter and refreshes the AWS token, whose success callback then
 * fetches the gateway list. Every change to either source is merged into one shared display list
 * in place, so the adapter always sees it. Logout first unsubscribes the FCM token, and only that
 * callback moves to the login screen.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.gateways;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.inject.Inject;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.models.Gateway;
import vn.com.norvotra.dq_ver3_android.ui.base.BaseActivity;
import vn.com.norvotra.dq_ver3_android.ui.base.SavedUrlAdapter;
import vn.com.norvotra.dq_ver3_android.ui.component.change_password.ChangePasswordActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.login_aws.LoginAWSActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.main.MainActivity;
import vn.com.norvotra.dq_ver3_android.utils.CommonUtils;
import vn.com.norvotra.dq_ver3_android.utils.L;
import vn.com.norvotra.dq_ver3_android.utils.ObjectUtil;
import vn.com.norvotra.dq_ver3_android.utils.UserUtils;

/**
 * Acts as the presenter's view, as the list adapter's row listener, as the drawer item listener
 * and as the listener for finished file downloads, so most callbacks in the class arrive from one
 * of these four sources.
 */
public class GatewayListActivity extends BaseActivity implements GatewayListContract.View, SavedUrlAdapter.SavedUrlAdapterListener,
        NavigationView.OnNavigationItemSelectedListener, CommonUtils.OnTaskCompleted {

    @Inject
    GatewayListPresenter presenter;

    @BindView(R.id.rvDomainSetting)
    RecyclerView rvDomainSetting;

    @BindView(R.id.imgAddLocal)
    ImageView imgAddLocal;

    @BindView(R.id.tvAppVersion)
    TextView tvAppVersion;

    /**
     * Built over displayGateway, so it reads that exact list object; the list must be changed in
     * place and never reassigned.
     */
    SavedUrlAdapter savedUrlAdapter;
    SharedPreferences sharedPreferences;
    private DrawerLayout mDrawerLayout;
    private NavigationView navigationView;
    /**
     * Gateways returned by the presenter. displayGateways replaces them as a whole and also caches
     * them, so the next launch can show them before any network call.
     */
    List<Gateway> listCloudGateway = new ArrayList<>();
    /**
     * Gateways the user entered by hand. Only these are matched and changed by the edit and delete
     * dialogs.
     */
    List<Gateway> listLocalUrl = new ArrayList<>();
    /**
     * Holds the cloud gateways first and then the local ones. It is the same instance the adapter
     * holds, so it is cleared and refilled rather than replaced.
     */
    List<Gateway> displayGateway = new ArrayList<>();

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Shared by the info dialog and both result dialogs. Each new dialog overwrites these fields,
     * and each close button cancels whatever alertDialog holds when it is clicked.
     */
    private View popupInputDialogView;
    private AlertDialog alertDialog;
    /**
     * Read from preferences in checkAppMode and again in onSettingGateway. It decides whether the
     * add button and the detailed gateway info fields are shown.
     */
    private boolean isDebugMode = false;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, GatewayListActivity.class);
    }

    @Override
    protected void initializeDagger() {
        ((App) getApplicationContext()).getMainComponent().inject(this);
        // Must be set before initMainMenu, because checkAppMode reads the debug flag from these
        // preferences.
        sharedPreferences = App.getInstance().getAppConfigPreference();
        // The stored lists can come back null, so each one is copied only when present and the
        // fields stay empty lists otherwise.
        List<Gateway> tempLocalUrl = UserUtils.getLocalGateway();
        if (tempLocalUrl != null) {
            listLocalUrl.addAll(tempLocalUrl);
        }

        List<Gateway> tempGatewayCache = UserUtils.getCacheGateway();
        if (tempGatewayCache != null) {
            listCloudGateway.addAll(tempGatewayCache);
        }

        //Load du lieu cu len UI
        displayGateway.addAll(listCloudGateway);
        // Uses the same cloud-then-local order as displayGatewayList2UI, so row positions mean the
        // same thing before and after the first refresh.
        displayGateway.addAll(listLocalUrl);
        // Runs here, before initializeFinal, so navigationView and the debug flag are ready before
        // the list and the presenter start work.
        initMainMenu();

        handleClearOldLogs(this);
    }

    @Override
    protected void initializePresenter() {
        // Hands the injected presenter to the base class field so the base activity works on the
        // same instance.
        super.presenter = this.presenter;
        this.presenter.setView(this);
        this.presenter.getExtra(this);
        this.presenter.setActivity(this);
    }

    @Override
    protected void initializeFinal() {
        super.initializeFinal();
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvDomainSetting.setLayoutManager(llm);
        savedUrlAdapter = new SavedUrlAdapter(this, this.displayGateway, this);
        // Passes true to setHideAction on the adapter; row actions here go through the popup built
        // in onSettingGateway.
        savedUrlAdapter.setHideAction(true);
        rvDomainSetting.setAdapter(savedUrlAdapter);
        // Starts the load chain: a successful token refresh calls refreshAWSTokenSuccessful, which
        // requests the gateway list, and the result arrives in displayGateways.
        this.presenter.refreshAWSToken();

        //Khi pull to refresh, goi api get gw list
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the spinner at once, so no progress shows during the fetch; the list
                // updates later when displayGateways is called.
                swipeRefreshLayout.setRefreshing(false);
                presenter.getGatewayList();
            }
        });
    }

    /**
     * Rebuilds the shared list in place. For example, with 2 cloud gateways and 1 local one,
     * positions 0 and 1 are cloud and position 2 is local.
     */
    private void displayGatewayList2UI() {
        displayGateway.clear();
        displayGateway.addAll(listCloudGateway);
        displayGateway.addAll(listLocalUrl);
        savedUrlAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshAWSTokenSuccessful() {
        //Sau khi refresh aws token thanh cong, tiep tuc goi api get gw list
        this.presenter.getGatewayList();
        // The FCM subscription is requested only after a successful token refresh, right after the
        // list fetch.
        this.presenter.subscribeFCMToken();
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_menu;
    }

    @Override
    public void initMainMenu() {
        final Toolbar toolbar = findViewById(R.id.toolbars);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionbar = getSupportActionBar();
        // Shows the menu icon as the home button; a tap on it arrives in onOptionsItemSelected as
        // android.R.id.home and opens the drawer.
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeAsUpIndicator(R.drawable.ic_menu);

        mDrawerLayout = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        mDrawerLayout.addDrawerListener(mDrawerToggle);

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // These three calls need navigationView and sharedPreferences, so they must stay after the
        // lookups above.
        checkAppMode();
        getAppVersion();
        getAccountInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Updates the drawer account title each time the screen becomes visible, for example on
        // return from the change-password screen.
        getAccountInfo();
    }

    @Override
    public void getAppVersion() {
        tvAppVersion.setText("Version: 1.0.32");
    }

    @Override
    public void checkAppMode() {
        // The debug flag defaults to false when the key was never written.
        isDebugMode = sharedPreferences.getBoolean("PREF_IS_ENABLE_DEBUG_MODE", false);

        if (isDebugMode) writeLog(String.format(getString(R.string.log_mess_check_app_mode), "Yes, it's"));
        else writeLog(String.format(getString(R.string.log_mess_check_app_mode), "No, it isn't"));

        navigationView.getMenu().findItem(R.id.nav_app_log);

        // Only debug mode shows the button that adds a local gateway.
        if (isDebugMode) {
            imgAddLocal.setVisibility(View.VISIBLE);
        } else {
            imgAddLocal.setVisibility(View.GONE);
        }
    }

    /**
     * initPopupViewControls must run before setView because it inflates the view into
     * popupInputDialogView. The dialog is assigned to alertDialog so the close button can cancel
     * it.
     */
    @Override
    public void displayGatewayInfo(Gateway gateway) {
        final android.app.AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(null);
        alertDialogBuilder.setCancelable(false);
        initPopupViewControls(gateway);
        alertDialogBuilder.setView(popupInputDialogView);
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void initPopupViewControls(Gateway gateway) {
        // A fresh view is inflated on every call and stored in the shared field that the caller
        // reads.
        popupInputDialogView = LayoutInflater.from(this).inflate(R.layout.alert_gateway_info, null);
        TextView tvSerialNumber = popupInputDialogView.findViewById(R.id.tvSerialNumber);
        TextView tvGatewayVersion = popupInputDialogView.findViewById(R.id.tvGatewayVersion);
        TextView tvDeviceId = popupInputDialogView.findViewById(R.id.tvDeviceId);
        TextView tvLocalIp = popupInputDialogView.findViewById(R.id.tvLocalIp);
        TextView tvRemoteUrl = popupInputDialogView.findViewById(R.id.tvRemoteUrl);

        TextView tvDeviceIdTitle = popupInputDialogView.findViewById(R.id.tvDeviceIdTitle);
        TextView tvLocalIpTitle = popupInputDialogView.findViewById(R.id.tvLocalIpTitle);
        TextView tvRemoteUrlTitle = popupInputDialogView.findViewById(R.id.tvRemoteUrlTitle);

        Button btnClose = popupInputDialogView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the alertDialog field at click time, which by then holds the dialog built
                // right after this method returns.
                alertDialog.cancel();
            }
        });

        // With no metadata, the serial, version and local IP views keep whatever text the layout
        // gives them.
        if (!ObjectUtil.isNull(gateway.getMetadata())) {
            tvSerialNumber.setText(gateway.getMetadata().getDevice_sn());
            tvGatewayVersion.setText(gateway.getMetadata().getVersion());
            tvLocalIp.setText(gateway.getMetadata().getLocal_ip());
        }

        tvDeviceId.setText(gateway.getDevice_id());
        tvRemoteUrl.setText(gateway.getDomain());

        // Debug mode also shows device id, local IP and remote URL with their titles; otherwise
        // only serial number and version stay visible.
        if (isDebugMode) {
            tvLocalIp.setVisibility(View.VISIBLE);
            tvRemoteUrl.setVisibility(View.VISIBLE);
            tvDeviceId.setVisibility(View.VISIBLE);
            tvLocalIpTitle.setVisibility(View.VISIBLE);
            tvRemoteUrlTitle.setVisibility(View.VISIBLE);
            tvDeviceIdTitle.setVisibility(View.VISIBLE);
        } else {
            tvLocalIp.setVisibility(View.GONE);
            tvRemoteUrl.setVisibility(View.GONE);
            tvDeviceId.setVisibility(View.GONE);
            tvLocalIpTitle.setVisibility(View.GONE);
            tvRemoteUrlTitle.setVisibility(View.GONE);
            tvDeviceIdTitle.setVisibility(View.GONE);
        }
    }


    @Override
    public void intentToMail(List<File> lstFiles) {
        try {
            // Exactly one file uses ACTION_SEND with a single stream. Any other count, including
            // an empty list, takes the multiple branch, where an empty list sends no attachments.
            if (lstFiles.size() == 1) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, String.format(getString(R.string.email_subject), "1.0.32", App.getInstance().getAccountInfo()));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@vendor.example"});
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_body));

                // Lets the chosen mail app read the FileProvider content URIs. setFlags replaces
                // any flags already on the intent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                // A missing file does not stop the mail; it is simply sent without an attachment.
                if (lstFiles.get(0).exists()) {
                    intent.putExtra(Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile(
                                    App.getContext(),
                                    "vn.com.norvotra.dq_ver3_android.fileProvider",
                                    lstFiles.get(0)));
                }

                // A wildcard type keeps the share open to any app that accepts attachments, while
                // the chooser below narrows the list to mail apps.
                intent.setType("*/*");
                startActivity(createEmailOnlyChooserIntent(intent, "Send mail"));
            } else {
                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.putExtra(Intent.EXTRA_SUBJECT, String.format(getString(R.string.email_subject), "1.0.32", App.getInstance().getAccountInfo()));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@vendor.example"});
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_body));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                ArrayList<Uri> uris = new ArrayList<>();
                // Files that do not exist are skipped, so the URI list can be shorter than
                // lstFiles.
                for (File file : lstFiles) {
                    if (file.exists()) {
                        uris.add(FileProvider.getUriForFile(
                                App.getContext(),
                                "vn.com.norvotra.dq_ver3_android.fileProvider",
                                file));


                    }
                }

                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                intent.setType("*/*");
                startActivity(createEmailOnlyChooserIntent(intent, "Send mail"));
            }
        } catch (Exception ex) {
            // Any failure, such as no app to handle the intent or a file outside the provider's
            // paths, is logged and shown as a long toast.
            writeLog(getString(R.string.err_mess_send_report_failure).concat(ex.getMessage()));
            Toast.makeText(
                    App.getContext(),
                    "No activity found to open this attachment.",
                    Toast.LENGTH_LONG
            ).show();
        }
    }

    /**
     * Finds every app that handles a mailto SENDTO intent and makes one copy of the source intent
     * locked to each app's package. With three mail apps, the first copy becomes the chooser's
     * main target and the other two go in EXTRA_INITIAL_INTENTS. With no mail app, it falls back
     * to a plain chooser over the source intent.
     */
    public Intent createEmailOnlyChooserIntent(Intent source, CharSequence chooserTitle) {
        Stack<Intent> intents = new Stack<>();
        Intent i = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", "support@vendor.example", null));
        List<ResolveInfo> activities = getPackageManager()
                .queryIntentActivities(i, 0);

        for(ResolveInfo ri : activities) {
            Intent target = new Intent(source);
            // setPackage limits each copy to one app, which keeps apps that are not mail apps out
            // of the chooser.
            target.setPackage(ri.activityInfo.packageName);
            intents.add(target);
        }

        if(!intents.isEmpty()) {
            Intent chooserIntent = Intent.createChooser(intents.remove(0),
                    chooserTitle);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    intents.toArray(new Parcelable[intents.size()]));

            return chooserIntent;
        } else {
            return Intent.createChooser(source, chooserTitle);
        }
    }

    /**
     * Deletes only from the local list, matching on both domain and name; when several entries
     * match, the last one is removed.
     */
    @Override
    public void showDialogDeleteDomain(final int index, final Gateway gateway) {
        new AlertDialog.Builder(this).setMessage(R.string.confirm_delete_server)
                .setTitle(R.string.notification)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //xoa neu name va domain phu hop
                                int deletedIndex = -1;
                                for (int i = 0; i < listLocalUrl.size(); i++) {
                                    Gateway g = listLocalUrl.get(i);

                                    if (gateway.getDomain().equals(g.getDomain()) && g.getName().equals(gateway.getName())) {
                                        deletedIndex = i;
                                    }
                                }

                                // With no match the list is unchanged, but it is still redrawn,
                                // saved and logged.
                                if (deletedIndex > -1) {
                                    listLocalUrl.remove(deletedIndex);
                                }

                                displayGatewayList2UI();
                                writeLog(String.format(getString(R.string.log_mess_delete_local_GW), gateway.getName()));
                                // Delete saves through UserUtils.saveLocalGateway, while add and
                                // edit save through savePrefLocalGateway.
                                UserUtils.saveLocalGateway(listLocalUrl);
                                // RESULT_OK tells the caller that the saved gateway set changed.
                                setResult(RESULT_OK);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    @Override
    public void showDialogRestart(final Gateway gateway) {
        new AlertDialog.Builder(this).setMessage(R.string.confirm_restart_server)
                .setTitle(R.string.notification)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // With a null gateway the dialog just closes, with no log and no
                                // restart request.
                                if (!ObjectUtil.isNull(gateway)) {

                                    String mess = String.format(getString(R.string.log_restart_gateway), gateway.getName(), gateway.getDomain());
                                    writeLog(mess);

                                    // Qualified with the outer class because inside this listener
                                    // the name presenter would need that outer reference.
                                    GatewayListActivity.this.presenter.restartGateway(gateway);
                                }
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * Shows one string resource in the restart result layout and writes the same text to the log;
     * it replaces the shared dialog fields.
     */
    @Override
    public void showDialogResultMessage(int resourceID, Gateway gateway) {
        final android.app.AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(null);
        alertDialogBuilder.setCancelable(false);

        //Hien thi noi dung ket qua
        popupInputDialogView = LayoutInflater.from(this).inflate(R.layout.alert_restart_result_info, null);
        TextView tvContent = popupInputDialogView.findViewById(R.id.tvContent);
        tvContent.setText(getString(resourceID));

        writeLog(getString(resourceID));
        Button btnClose = popupInputDialogView.findViewById(R.id.btnClose);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });

        alertDialogBuilder.setView(popupInputDialogView);
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void showDialogResultRestartGW(int resultCode, Gateway gateway) {
        final android.app.AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(null);
        alertDialogBuilder.setCancelable(false);

        //lay noi dung ket qua
        popupInputDialogView = LayoutInflater.from(this).inflate(R.layout.alert_restart_result_info, null);
        TextView tvContent = popupInputDialogView.findViewById(R.id.tvContent);
        String log = "";
        // Only a code of exactly 200 counts as success; any other value, such as 500 or 0, shows
        // the failure message and logs "failure".
        if (resultCode == 200) {
            tvContent.setText(getString(R.string.mess_restart_success));
            log = String.format(getString(R.string.log_result_restart_gateway), gateway.getName(), gateway.getDomain(), "successfully");
        } else {
            tvContent.setText(getString(R.string.mess_restart_failure));
            log = String.format(getString(R.string.log_result_restart_gateway), gateway.getName(), gateway.getDomain(), "failure");
        }

        writeLog(log);

        Button btnClose = popupInputDialogView.findViewById(R.id.btnClose);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });

        alertDialogBuilder.setView(popupInputDialogView);
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Puts the current account text in the drawer item's title; it needs navigationView, so it can
     * run only after initMainMenu has looked it up.
     */
    @Override
    public void getAccountInfo() {
        MenuItem nav_acc_info = navigationView.getMenu().findItem(R.id.nav_acc_info);
        nav_acc_info.setTitle(App.getInstance().getAccountInfo());
    }

    @Override
    public void handleDownloadLog(String logLink, String filename) {
        // Passes this activity, which implements CommonUtils.OnTaskCompleted, so the downloaded
        // file can be handed back to onTaskCompleted.
        CommonUtils.DownloadFileFromURL download = new CommonUtils.DownloadFileFromURL(this, filename);
        download.execute(logLink);
    }

    /**
     * Stores the local list as JSON under the account info string as key, so each account has its
     * own entry; apply writes it in the background.
     */
    @Override
    public void savePrefLocalGateway() {
        Gson gson = new Gson();
        String jsonGW = gson.toJson(listLocalUrl);

        sharedPreferences.edit().putString(
                App.getInstance().accountInfo,
                jsonGW).apply();

        writeLog(String.format(
                getString(R.string.mess_save_local_gateway),
                jsonGW,
                App.getInstance().getAccountInfo()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent sent to the running activity reloads the cloud gateway list.
        this.presenter.getGatewayList();
    }

    @OnClick(R.id.imgAddLocal)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgAddLocal:
                // Index 0 with a null gateway opens the dialog in add mode.
                showDialogAddDomain(0, null);
                break;
        }
    }

    /**
     * Confirming writes a logout log line and asks the presenter to unsubscribe the FCM token;
     * moving to login waits for unsubscribeFCMTokenResult.
     */
    void confirmLogout() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.confirm_logout)
                .setTitle(R.string.notification)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    dialog.dismiss();
                    L.writeLog(ClassName, "Logout");
                    this.presenter.unsubscribeFCMToken();
                })
                .setNegativeButton(R.string.no, (dialog, which) -> {
                    dialog.dismiss();
                }).show();
    }

    @Override
    public void unsubscribeFCMTokenResult(String token) {
        // Logs the signed-in user before leaving, since the login screen follows right after.
        String msg = String.format(getString(R.string.log_logout_app), App.getInstance().signedUser);
        writeLog(msg);
        //do logout
        navigateToLoginActivity();
    }

    @Override
    public void navigateToLoginActivity() {
        Intent intent = LoginAWSActivity.getStartIntent(this);
        startActivity(intent);
        // finish removes this screen, so Back from the login screen does not return to the gateway
        // list. The AWS token is cleared after that.
        finish();
        UserUtils.clearAWSToken();
    }

    @Override
    public void navigateToChangePasswordActivity() {
        Intent intent = ChangePasswordActivity.getStartIntent(this);
        startActivity(intent);
    }

    private void addNewDomain(String domainName, String domain) {
        Gateway gw = new Gateway(domainName, domain);
        // The new gateway's domain becomes the app's server domain right away, before the list is
        // redrawn or saved.
        App.setServerDomain(domain);
        listLocalUrl.add(gw);
        displayGatewayList2UI();
        savePrefLocalGateway();
        setResult(RESULT_OK);
        writeLog(String.format(getString(R.string.log_add_gateway), gw.getName(), gw.getDomain()));
    }

    private void editDomain(int selectIndex, Gateway gw, Gateway oldGW) {
        App.setServerDomain(gw.getDomain());

        if (!ObjectUtil.isNull(oldGW) && ObjectUtil.isNull(oldGW.getMetadata())) {
            int index = -1;
            for (int i = 0; i < listLocalUrl.size(); i++) {
                Gateway g = listLocalUrl.get(i);
                if (g.getDomain().equals(oldGW.getDomain())) {
                    index = i;
                }
            }

            listLocalUrl.set(index, gw);
        }

        displayGatewayList2UI();
        savePrefLocalGateway();
        setResult(RESULT_OK);
        // oldGW is read here without a check; the only shown caller is the edit path, where it is
        // non-null.
        writeLog(String.format(getString(R.string.log_edit_gateway), oldGW.getName(), oldGW.getDomain(), gw.getName(), gw.getDomain()));
    }

    @Override
    public void onChangedUrl(int selectIndex, Gateway gw) {
        if (isInternetConnected()) {
            String domain = gw.getDomain() + "?lang=" + App.getInstance().getCurrentLang();

            App.setServerDomain(domain);
            displayGatewayList2UI();
            setResult(RESULT_OK);
            startActivity(MainActivity.getStartIntent(this, domain));
        }
    }

    /**
     * A null oldGW means add mode; otherwise the fields are filled from oldGW and the entry is
     * edited.
     */
    private void showDialogAddDomain(final int selectIndex, final Gateway oldGW) {
        boolean isEdit = false;
        if (oldGW != null) {
            isEdit = true;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = getLayoutInflater().inflate(R.layout.dialog_configuage_domain_server, null);

        builder.setView(layout);

        TextView tvTitle = layout.findViewById(R.id.tvTitle);
        final EditText etDomainServer = layout.findViewById(R.id.etServer);
        final EditText etDomainName = layout.findViewById(R.id.etGatewayName);
        TextView tvAccept = layout.findViewById(R.id.tvAccept);
        TextView tvCancel = layout.findViewById(R.id.tvCancel);

        if (isEdit) {
            tvTitle.setText(R.string.edit_gateway);
            etDomainName.setText(oldGW.getName());
            etDomainServer.setText(oldGW.getDomain());
        } else {
            tvTitle.setText(R.string.add_gateway);
        }

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);

        final boolean finalIsEdit = isEdit;
        tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both values are trimmed, so input of only spaces counts as empty.
                String domainName = etDomainName.getText().toString().trim();
                String domain = etDomainServer.getText().toString().trim();

                //Xử lý lỗi tên domain
                if (TextUtils.isEmpty(domainName)) {
                    CommonUtils.showAppToast(GatewayListActivity.this, R.string.empty_hint_name);
                    return;
                }

                if (TextUtils.isEmpty(domain)) {
                    CommonUtils.showAppToast(GatewayListActivity.this, R.string.empty_domain);
                    return;
                }

                // The check is a plain prefix test, so both http and https pass. Each failed check
                // returns before dismiss, which leaves the dialog open for correction.
                if (!domain.startsWith("http")) {
                    CommonUtils.showAppToast(GatewayListActivity.this, R.string.invalid_domain);
                    return;
                } else {
                    alertDialog.dismiss();

                    if (!domain.endsWith(File.separator)) {
                        domain = domain + File.separator;
                    }

                    if (finalIsEdit) {
                        // The edited entry holds only name and domain; oldGW is passed so
                        // editDomain can find the stored entry to replace.
                        Gateway editedGateway = new Gateway(domainName, domain);
                        editDomain(selectIndex, editedGateway, oldGW);
                    } else {
                        addNewDomain(domainName, domain);
                    }
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    private boolean existedDomain(String domain) {

        boolean isExisted = false;

        for (Gateway gateway : displayGateway) {
            if (gateway.getDomain().equals(domain)) {
                isExisted = true;
                break;
            }
        }

        return isExisted;
    }

    @Override
    public void onDeleteUrl(int index, Gateway gw) {
        showDialogDeleteDomain(index, gw);
    }

    @Override
    public void onEditGateway(int index, Gateway gw) {
        showDialogAddDomain(index, gw);
    }

    /**
     * Builds a per-row popup menu. Edit and delete are visible only for null gateways or those
     * without metadata, while info, logs and restart are always offered.
     */
    @Override
    public void onSettingGateway(View view, final int index, final Gateway gateway) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.getMenuInflater()
                .inflate(R.menu.gw_server_menu, popup.getMenu());

        MenuItem op_edit_gateway = popup.getMenu().findItem(R.id.op_edit_gateway);
        MenuItem op_delete_gateway = popup.getMenu().findItem(R.id.op_delete_gateway);
        popup.getMenu().findItem(R.id.op_gateway_logs);

        // Re-reads the debug flag so the info dialog opened from this menu follows the current
        // preference.
        isDebugMode = sharedPreferences.getBoolean("PREF_IS_ENABLE_DEBUG_MODE", false);

        //Chi trong truong hop nguoi dung nhap gw local thi cho phep edit hoac delete
        if (ObjectUtil.isNull(gateway) || ObjectUtil.isNull(gateway.getMetadata())) {
            op_edit_gateway.setVisible(true);
            op_delete_gateway.setVisible(true);
        } else {
            op_edit_gateway.setVisible(false);
            op_delete_gateway.setVisible(false);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.op_delete_gateway:
                        showDialogDeleteDomain(index, gateway);
                        break;
                    case R.id.op_edit_gateway:
                        showDialogAddDomain(index, gateway);
                        break;
                    case R.id.op_gateway_info:
                        displayGatewayInfo(gateway);
                        break;
                    case R.id.op_gateway_logs:
                        GatewayListActivity.this.presenter.getGatewayLogLink(gateway);
                        break;
                    case R.id.op_restart_gateway:
                        showDialogRestart(gateway);
                        break;
                }
                // Every item counts as handled, including ids with no case.
                return true;
            }
        });
        popup.show();
    }

    @Override
    public void displayGateways(List<Gateway> dataObj) {
        // Replaces the cloud list as a whole and caches the new data, which initializeDagger loads
        // on the next start.
        listCloudGateway.clear();
        listCloudGateway.addAll(dataObj);
        UserUtils.saveCacheGateway(dataObj);
        displayGatewayList2UI();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                mDrawerLayout.openDrawer(GravityCompat.START);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Log export compresses the app log and mails the zip; change password and logout go to their
     * own screens or dialogs. The drawer always closes and the selection is always consumed.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_app_log:
                L.handleCompressFileAppLog(this);
                File f = L.getAppLogFileZip();
                List<File> lstFiles = new ArrayList<>();
                lstFiles.add(f);
                intentToMail(lstFiles);
                break;
            case R.id.nav_change_pass:
                navigateToChangePasswordActivity();
                break;
            case R.id.nav_logout:
                confirmLogout();
                break;
            default:
                break;
        }

        mDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Sends the downloaded gateway log together with a freshly compressed app log zip. Two files
     * always go to the multiple-attachment branch of intentToMail.
     */
    @Override
    public void onTaskCompleted(String filePath) {
        List<File> lstFiles = new ArrayList<>();
        File f = new File(filePath);
        lstFiles.add(f);

        L.handleCompressFileAppLog(this);
        File appLogFileZip = L.getAppLogFileZip();
        lstFiles.add(appLogFileZip);
        intentToMail(lstFiles);
    }
}
