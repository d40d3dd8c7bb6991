package standin.host;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.squareup.picasso.PicassoProvider;

import standin.backend.StandInBackend;

/**
 * The host's part of the app's start (Robolectric is the host, in place of a phone). On a phone the
 * libraries' content providers run before any screen: PicassoProvider hands Picasso its context and
 * FacebookInitProvider initialises the Facebook SDK from the manifest's app id and client token.
 * Robolectric creates no content providers, so this Application does their work. The app itself
 * declares no Application class; robolectric.properties names this one. Libraries that ask the VM
 * whether they run on Android (Retrofit delivers its callbacks on the main thread there) are told
 * that they do, as on a phone. twitter4j takes its OAuth and REST addresses from its own settings
 * (system properties); they point at the stand-in backend (setting RDM_BACKEND), Twitter's
 * stand-in here.
 */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        System.setProperty("java.vm.name", "Dalvik");
        String backend = StandInBackend.address();
        System.setProperty("twitter4j.oauth.requestTokenURL", backend + "twitter/oauth/request_token");
        System.setProperty("twitter4j.oauth.authorizationURL", backend + "twitter/oauth/authorize");
        System.setProperty("twitter4j.oauth.authenticationURL", backend + "twitter/oauth/authenticate");
        System.setProperty("twitter4j.oauth.accessTokenURL", backend + "twitter/oauth/access_token");
        System.setProperty("twitter4j.restBaseURL", backend + "twitter/1.1/");
        new PicassoProvider().attachInfo(this, null);
        super.onCreate();
        // A phone starts one Application per process; Robolectric starts one per test in the same
        // class loader, where the SDK would keep the first test's context: start it afresh.
        try {
            java.lang.reflect.Field initialized = FacebookSdk.class.getDeclaredField("sdkInitialized");
            initialized.setAccessible(true);
            ((java.util.concurrent.atomic.AtomicBoolean) initialized.get(null)).set(false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        FacebookSdk.sdkInitialize(this);
    }
}
