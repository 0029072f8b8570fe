package vn.com.norvotra.dq_ver3_android.ui.component.url_setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.AppTest;
import vn.com.norvotra.dq_ver3_android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTest {
    /**
     * Domain of the default entry: choosing row 0 makes it the current domain, and without its
     * final slash it must count as that entry's duplicate.
     */
    private static final String DEFAULT = "https://iot-gateway.example/";

    @Before
    public void pointAtGateway() {
        // Runs before each test, so the current domain differs from DEFAULT and each test can see
        // whether selecting, adding or a refusal changed it.
        App.setServerDomain("http://127.0.0.1/");
    }

    private static SettingActivity start() {
        return Robolectric.buildActivity(SettingActivity.class,
                new Intent(App.getInstance(), SettingActivity.class)).setup().get();
    }

    private static View row(SettingActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rvDomainSetting);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so pending
        // work runs and the list is measured and laid out at 1080 by 1920 before each lookup.
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> names(SettingActivity activity) {
        List<String> names = new ArrayList<>();
        ShadowLooper.idleMainLooper(); // a dialog button's listener runs from the looper
        int count = ((RecyclerView) activity.findViewById(R.id.rvDomainSetting)).getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            names.add(((TextView) row(activity, i).findViewById(R.id.tvGateName)).getText().toString());
        }
        return names;
    }

    /** Types into the open add/edit dialog and presses OK; tells whether the dialog stayed open. */
    private static boolean fill(String name, String domain) {
        // The latest dialog is the one that add or pick just opened, so fill must follow one of
        // them.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etGatewayName)).setText(name);
        ((EditText) dialog.findViewById(R.id.etServer)).setText(domain);
        dialog.findViewById(R.id.tvAccept).performClick();
        // True means the dialog stayed open; a duplicate domain is refused yet closes it, as the
        // second test shows.
        return dialog.isShowing();
    }

    private static void add(SettingActivity activity, String name, String domain) {
        activity.findViewById(R.id.imgAdd).performClick();
        ShadowLooper.idleMainLooper();
        fill(name, domain);
    }

    /** Opens a row's menu and picks an entry. */
    private static void pick(SettingActivity activity, int position, int item) {
        row(activity, position).findViewById(R.id.imgSetting).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calling the shadow's listener with the item found by its menu id, such as
        // R.id.op_edit_gateway, acts as a tap on that entry.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    private static String lastToast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keepsServerListAndChoosesServer() {
        SettingActivity activity = start();
        String defaultName = activity.getString(R.string.default_name);
        assertEquals(Arrays.asList(defaultName), names(activity));

        add(activity, "Home", "http://127.0.0.1");
        assertEquals(Arrays.asList(defaultName, "Home"), names(activity));
        assertEquals("http://127.0.0.1/", App.getServerDomain());

        // Clicking the default row's content selects it: the current domain becomes DEFAULT and
        // the result is RESULT_OK.
        row(activity, 0).findViewById(R.id.vContent).performClick();
        assertEquals(DEFAULT, App.getServerDomain());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        assertEquals(Arrays.asList(defaultName, "Home"), names(start()));
    }

    @Test
    public void refusesIncompleteOrDuplicateServers() {
        SettingActivity activity = start();
        activity.findViewById(R.id.imgAdd).performClick();
        ShadowLooper.idleMainLooper();
        // Each refusal below leaves the dialog open, so these fills reuse the one dialog opened
        // above; the name is checked before the domain, and an ftp scheme is invalid.
        assertTrue(fill("", "http://127.0.0.1/"));
        assertEquals(activity.getString(R.string.empty_hint_name), lastToast());
        assertTrue(fill("Home", ""));
        assertEquals(activity.getString(R.string.empty_domain), lastToast());
        assertTrue(fill("Home", "ftp://127.0.0.1/"));
        assertEquals(activity.getString(R.string.invalid_domain), lastToast());
        // DEFAULT without its final slash matches the default entry: refused with existed_domain,
        // though the dialog closes.
        assertFalse(fill("Home", DEFAULT.substring(0, DEFAULT.length() - 1)));
        assertEquals(activity.getString(R.string.existed_domain), lastToast());
        assertEquals(1, names(activity).size());
        assertEquals("http://127.0.0.1/", App.getServerDomain());
        // No refusal changed the domain or set a result; RESULT_CANCELED is an activity's result
        // when none is set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void editsAndDeletesServers() {
        SettingActivity activity = start();
        String defaultName = activity.getString(R.string.default_name);
        add(activity, "Home", "http://127.0.0.1/");

        pick(activity, 1, R.id.op_edit_gateway);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Home", ((EditText) dialog.findViewById(R.id.etGatewayName)).getText().toString());
        assertEquals("http://127.0.0.1/", ((EditText) dialog.findViewById(R.id.etServer)).getText().toString());
        fill("Home", DEFAULT); // another entry's domain
        assertEquals(activity.getString(R.string.existed_domain), lastToast());
        pick(activity, 1, R.id.op_edit_gateway);
        // Renaming while keeping its own domain is accepted, so the duplicate check skips the
        // entry being edited.
        fill("Office", "http://127.0.0.1/"); // its own domain
        pick(activity, 1, R.id.op_edit_gateway);
        fill("Office", "http://127.0.0.1:8080");
        assertEquals(Arrays.asList(defaultName, "Office"), names(activity));
        // The current domain, equal to this row's old domain, follows the edit and gains a
        // trailing slash.
        assertEquals("http://127.0.0.1:8080/", App.getServerDomain());

        pick(activity, 0, R.id.op_delete_gateway);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(2, names(activity).size());
        pick(activity, 0, R.id.op_delete_gateway);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The default entry itself can be deleted, and the removal persists into a new activity.
        assertEquals(Arrays.asList("Office"), names(activity));
        assertEquals(Arrays.asList("Office"), names(start()));
    }
}
