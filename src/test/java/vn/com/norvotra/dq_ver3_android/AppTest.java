package vn.com.norvotra.dq_ver3_android;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.StandIns;
import vn.com.norvotra.dq_ver3_android.ui.component.login_aws.LoginAWSActivity;
import vn.com.norvotra.dq_ver3_android.utils.UserUtils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests. Robolectric creates App from the manifest but, unlike Android, installs
 * none of the manifest's content providers (Firebase's init provider, the FileProvider): this does
 * that part of the system's work before each test, and drops what library statics keep from an
 * earlier test. The stand-ins of stubs/ run for the whole JVM, and
 * the app's API domain setting points at the vendor API's.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startAsAndroidDoes() throws Exception {
        App app = App.getInstance();
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        for (ProviderInfo info : providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
        // FileProvider keeps the roots it found in a static, which outlives the test's storage folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        StandIns.start();
        app.cognitoSettings.setAppWebDomain(StandIns.API_DOMAIN);
    }

    /**
     * A ButterKnife click blocks further clicks until the main looper next idles; a test that ends on
     * a click would otherwise leave every later click in this JVM dropped.
     */
    @After
    public void idleAfterTest() {
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until done holds (the SDK and HTTP answer on other threads), at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap; idling afterwards re-arms ButterKnife's click debouncing for the next tap. */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Signs in on the sign-in screen; returns the started screen, or null with the refusal on tvMessage. */
    public static Intent signIn(LoginAWSActivity activity, String account, String password) throws InterruptedException {
        type(activity, R.id.etAccount, account);
        type(activity, R.id.etPassword, password);
        App.getInstance().setAccountId(null);
        tap(activity, R.id.tvLogin);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                || !text(activity, R.id.tvMessage).isEmpty());
        // The account's details come after the next screen has opened: wait, so none arrives in a later test.
        if (next[0] != null) await(() -> App.getInstance().getAccountId() != null);
        return next[0];
    }

    /** The user has let the app keep its log (else each message opens the permission request). */
    public static void grantStorage() {
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The sign-in screen, signed out. */
    public static LoginAWSActivity signInScreen() {
        grantStorage();
        UserUtils.clearAWSToken();
        return Robolectric.buildActivity(LoginAWSActivity.class).setup().get();
    }
}
