package standin.host;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.squareup.picasso.PicassoProvider;

/**
 * The host's part of the app's start (Robolectric is the host, in place of a phone). On a phone the
 * libraries' content providers run before any screen: PicassoProvider hands Picasso its context and
 * FacebookInitProvider initialises the Facebook SDK from the manifest's app id and client token.
 * Robolectric creates no content providers, so this Application does their work. The app itself
 * declares no Application class; robolectric.properties names this one. Libraries that ask the VM
 * whether they run on Android (Retrofit delivers its callbacks on the main thread there) are told
 * that they do, as on a phone.
 */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        System.setProperty("java.vm.name", "Dalvik");
        new PicassoProvider().attachInfo(this, null);
        super.onCreate();
        FacebookSdk.sdkInitialize(this);
    }
}
