/*
 * Checks the route the launcher takes. It resolves the package's launch intent, confirms it
 * targets SplashActivity, and runs the splash. It then advances the main looper 1.5 s and reads
 * the screen the splash starts. A saved AWS token decides between sign-in and the gateway list.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.splash;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.AppTest;
import vn.com.norvotra.dq_ver3_android.ui.component.gateways.GatewayListActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.login_aws.LoginAWSActivity;
import vn.com.norvotra.dq_ver3_android.utils.UserUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {

    /** Starts the manifest's launcher and returns the screen it opens once the logo has run. */
    private static Intent routeFromLauncher() {
        App app = App.getInstance();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).create().start().resume().get();
        // Nothing is started yet, so routing waits on a delay.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Advances the looper's clock 1500 ms, so the delayed route runs. A longer splash delay
        // would leave no intent and fail both tests.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutTokenRoutesToSignIn() {
        Intent next = routeFromLauncher();
        assertEquals(LoginAWSActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withTokenRoutesToGatewayList() {
        // Any non-empty value is enough; its content is not checked.
        UserUtils.saveAWSToken("saved-token");
        Intent next = routeFromLauncher();
        assertEquals(GatewayListActivity.class.getName(), next.getComponent().getClassName());
    }
}
