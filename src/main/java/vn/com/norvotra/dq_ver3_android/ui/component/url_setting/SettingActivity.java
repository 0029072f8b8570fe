/*
 * Manages a list of named gateway server URLs that is stored as a JSON array in the app
 * configuration preferences and shown in a RecyclerView. initializeFinal loads that array into
 * listSavedUrl, and the adapter shares this list. The add button, the per-row popup menu and the
 * adapter callbacks all lead to a name/URL dialog or to a delete confirmation. Each add, edit or
 * delete changes listSavedUrl, refreshes the adapter, rewrites the whole JSON under
 * PREF_SETTING_URL_LIST and sets RESULT_OK. Add, edit and row selection also make the chosen URL
 * the server domain through App.setServerDomain.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.url_setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.models.Gateway;
import vn.com.norvotra.dq_ver3_android.ui.base.BaseActivity;
import vn.com.norvotra.dq_ver3_android.ui.base.SavedUrlAdapter;
import vn.com.norvotra.dq_ver3_android.utils.CommonUtils;

public class SettingActivity extends BaseActivity implements SavedUrlAdapter.SavedUrlAdapterListener{

    @BindView(R.id.imgClose)
    ImageView imgClose;
    @BindView(R.id.rvDomainSetting)
    RecyclerView rvDomainSetting;
    /**
     * The adapter gets this list by reference, so changes made here show up after
     * notifyDataSetChanged. The same list, in display order, is what gets serialized back to
     * preferences.
     */
    List<Gateway> listSavedUrl = new ArrayList<>();
    SavedUrlAdapter savedUrlAdapter;
    SharedPreferences sharedPreferences;

    public static Intent getStartIntent(Context context){
        return new Intent(context, SettingActivity.class);
    }
    @Override
    protected void initializeDagger() {

    }

    @Override
    protected void initializePresenter() {

    }

    @Override
    protected void initializeFinal() {
        super.initializeFinal();
        sharedPreferences = App.getInstance().getAppConfigPreference();
        // A missing key falls back to an empty string, which Gson turns into a null list; the
        // check below handles that case.
        String json = sharedPreferences.getString("PREF_SETTING_URL_LIST", "");
        Gson gson = new Gson();
        Type listType = new TypeToken<List<Gateway>>() {
        }.getType();
        List<Gateway> list = gson.fromJson(json, listType);
        // When nothing is saved, listSavedUrl gets one default gateway and list is reset to empty,
        // so the addAll below adds nothing. This default stays unsaved until the first add, edit
        // or delete writes the whole list.
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
            Gateway defaultGateway = new Gateway(getString(R.string.default_name),
                    "https://iot-gateway.example/");
            listSavedUrl.add(defaultGateway);
        }
        listSavedUrl.addAll(list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false);
        rvDomainSetting.setLayoutManager(linearLayoutManager);

        savedUrlAdapter = new SavedUrlAdapter(this, listSavedUrl,
                this);
        rvDomainSetting.setAdapter(savedUrlAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * The close button goes back through the base back handling. The add button opens the shared
     * dialog in add mode, which is why it passes a null gateway.
     */
    @OnClick({R.id.imgClose, R.id.imgAdd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgClose:
                super.onBackPressed();
                break;
            case R.id.imgAdd:
                showDialogAddDomain(0, null);
                break;
        }
    }

    private void addNewDomain(String name, String domain) {
        if (existedDomain(domain)) {
            CommonUtils.showAppToast(this, R.string.existed_domain);
            return;
        }
        Gateway url = new Gateway(name, domain);
        App.setServerDomain(domain);

        listSavedUrl.add(url);
        savedUrlAdapter.notifyDataSetChanged();
        Gson gson = new Gson();
        String json = gson.toJson(listSavedUrl);
        sharedPreferences.edit().putString("PREF_SETTING_URL_LIST", json).apply();
        setResult(RESULT_OK);
    }

    /**
     * The duplicate check skips the entry being edited, so saving an item with its own unchanged
     * URL succeeds. With [A, B], editing position 1 to A's URL shows the toast and changes
     * nothing. On success, the entry at position is replaced by a new Gateway object.
     */
    private void editDomain(int position, Gateway gateway) {
        for (int i = 0; i < listSavedUrl.size(); i++) {
            if (position == i) {
                continue;
            }
            if (gateway.getDomain().equals(listSavedUrl.get(i).getDomain())) {
                CommonUtils.showAppToast(this, R.string.existed_domain);
                return;
            }
        }
        App.setServerDomain(gateway.getDomain());

        listSavedUrl.set(position, gateway);
        savedUrlAdapter.notifyDataSetChanged();
        Gson gson = new Gson();
        String json = gson.toJson(listSavedUrl);
        sharedPreferences.edit().putString("PREF_SETTING_URL_LIST", json).apply();
        setResult(RESULT_OK);
    }


    @Override
    public void onSettingGateway(View v, int position, Gateway gateway) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.getMenu().add(0, R.id.op_edit_gateway, 0, R.string.edit_gateway);
        popup.getMenu().add(0, R.id.op_delete_gateway, 1, R.string.delete_gateway);
        // Any menu choice other than edit falls through to delete.
        popup.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.op_edit_gateway) onEditGateway(position, gateway);
            else onDeleteUrl(position, gateway);
            return true;
        });
        popup.show();
    }

    /**
     * Only switches the active server domain and redraws the rows; the stored list is not
     * rewritten because its contents are unchanged.
     */
    @Override
    public void onChangedUrl(int position, Gateway gateway) {
        App.setServerDomain(gateway.getDomain());

        savedUrlAdapter.notifyDataSetChanged();
        setResult(RESULT_OK);
    }

    @Override
    public void onEditGateway(int position, Gateway gateway) {
        showDialogAddDomain(position, gateway);
    }

    @Override
    public void onDeleteUrl(int position, Gateway gateway) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.confirm_delete_server)
                .setTitle(R.string.notification)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Removes the gateway object itself rather than the entry at position, so
                        // whether it matches depends on Gateway equality.
                        listSavedUrl.remove(gateway);
                        savedUrlAdapter.notifyDataSetChanged();
                        Gson gson = new Gson();
                        String json = gson.toJson(listSavedUrl);
                        sharedPreferences.edit().putString("PREF_SETTING_URL_LIST", json).apply();
                        setResult(RESULT_OK);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Serves both add and edit. A null gateway means add mode, in which position is unused and
     * callers pass 0. Otherwise the fields are prefilled and accept hands that position to
     * editDomain.
     */
    private void showDialogAddDomain(int position, Gateway gateway) {
        boolean isEdit = false;
        if (gateway != null)
            isEdit = true;
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_configuage_domain_server, null);
        builder.setView(dialogView);

        final EditText etDomainServer = dialogView.findViewById(R.id.etServer);
        final EditText etGatewayName = dialogView.findViewById(R.id.etGatewayName);
        final TextView acceptView = dialogView.findViewById(R.id.tvAccept);
        final TextView cancelView = dialogView.findViewById(R.id.tvCancel);
        if (isEdit) {
            etGatewayName.setText(gateway.getName());
            etDomainServer.setText(gateway.getDomain());
        }
        final AlertDialog alertDialog = builder.create();
        // The dialog cannot be cancelled from outside, so it closes only through accept (after its
        // checks pass) or cancel.
        alertDialog.setCancelable(false);

        // Copied into a final local so the anonymous listener can read it.
        final boolean finalIsEdit = isEdit;
        acceptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order name, URL, scheme. The first failure shows a toast and
                // returns before dismiss, so the dialog stays open for correction.
                String name = etGatewayName.getText().toString().trim();
                String domain = etDomainServer.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    CommonUtils.showAppToast(SettingActivity.this, R.string.empty_hint_name);
                    return;
                }
                if (TextUtils.isEmpty(domain)) {
                    CommonUtils.showAppToast(SettingActivity.this, R.string.empty_domain);
                    return;
                }
                if(!domain.startsWith("http")){
                    CommonUtils.showAppToast(SettingActivity.this, R.string.invalid_domain);
                    return;
                }
                alertDialog.dismiss();
                if (!domain.endsWith(File.separator)) {
                    domain += File.separator;
                }
                if (finalIsEdit) { //edit
                    Gateway newGateway = new Gateway(name, domain);
                    editDomain(position, newGateway);

                } else {
                    addNewDomain(name, domain);
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Linear scan over every saved URL using exact, case-sensitive string equality.
     */
    private boolean existedDomain(String domain) {
        for (Gateway url : listSavedUrl) {
            if (url.getDomain().equals(domain)) {
                return true;
            }
        }
        return false;
    }
}
