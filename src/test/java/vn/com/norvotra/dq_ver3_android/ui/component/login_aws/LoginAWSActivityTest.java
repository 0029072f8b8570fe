package vn.com.norvotra.dq_ver3_android.ui.component.login_aws;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import vn.com.norvotra.dq_ver3_android.AppTest;
import vn.com.norvotra.dq_ver3_android.R;

import static org.junit.Assert.assertEquals;

public class LoginAWSActivityTest extends AppTest {

    @Test
    public void emptyFieldsShowMessage() {
        LoginAWSActivity activity = Robolectric.buildActivity(LoginAWSActivity.class).setup().get();
        activity.findViewById(R.id.tvLogin).performClick();
        assertEquals(activity.getString(R.string.err_mess_empty_username_or_password),
                ((TextView) activity.findViewById(R.id.tvMessage)).getText().toString());
    }
}
