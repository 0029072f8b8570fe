package vn.com.norvotra.dq_ver3_android;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.StandIns;

/**
 * Base of the app's tests. Robolectric creates App from the manifest but, unlike Android, installs
 * none of the manifest's content providers (Firebase's init provider, the FileProvider): this does
 * that part of the system's work before each test. The stand-ins of stubs/ run for the whole JVM, and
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
}
