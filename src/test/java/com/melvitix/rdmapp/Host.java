package com.melvitix.rdmapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.melvitix.rdmapp.utils.SessionManager;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import standin.backend.StandInBackend;

/** Test helpers: the stand-in backend (one per run, reset for each test), a logged-in user, waiting. */
public final class Host {
    /**
     * Kept across tests so the server starts once; reset() restores the seed state in between.
     */
    private static StandInBackend backend;

    private Host() {
    }

    /**
     * The backend, started on first use and back at its seed state. The snackbar queue is a
     * process-wide singleton that outlives each test's activities, so it starts empty too: a bar
     * left current by an earlier test would otherwise hold back this test's bars.
     */
    public static StandInBackend backend() throws Exception {
        snackbarField("SnackbarManager", "snackbarManager").set(null, null);
        if (backend == null) {
            backend = new StandInBackend().start();
        } else {
            backend.reset();
        }
        return backend;
    }

    /** The full URL of a path on the backend. */
    public static String url(String path) {
        // Valid only after backend() has run; before that backend is null and this throws.
        return backend.url(path);
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores seed user `index` as the login does, so a test starts behind the login. */
    public static JsonObject loginAs(int index) {
        // index is a position in the seed's "users" array; every key read below must be present.
        JsonObject u = backend.state.getAsJsonArray("users").get(index).getAsJsonObject();
        // Arguments are positional and must follow createLoginSession's parameter order.
        new SessionManager(context()).createLoginSession(u.get("user_id").getAsInt(), s(u, "user_name"), s(u, "api_token"),
                s(u, "email"), s(u, "mobile_no"), s(u, "profile_pic"), s(u, "occupation"), s(u, "fcm_id"), s(u, "gst_no"),
                s(u, "gst_name"), s(u, "fb_permission"), s(u, "address"), s(u, "city"), s(u, "pincode"), s(u, "district"),
                s(u, "state"), s(u, "logo"), s(u, "website"), s(u, "clientcode"), s(u, "instagram_permission"));
        return u;
    }

    private static String s(JsonObject o, String k) {
        // A missing key gives null here and getAsString then throws, so a test fails at once on
        // incomplete seed data.
        return o.get(k).getAsString();
    }

    /**
     * Runs the main looper until the condition holds (background threads post to it); false after about 30 s.
     * Its clock moves on with the wait, so delayed work (a snackbar's timeout) runs as on a device.
     */
    public static boolean waitFor(BooleanSupplier condition) throws Exception {
        // 3000 rounds of 10 ms advance the looper clock by 30 s in all; with the sleeps, wall time
        // is longer.
        for (int i = 0; i < 3000; i++) {
            // Taken before idling, so a bar queued in the previous round stays strongly held
            // through this one.
            queuedBar = queuedBar();
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Checked after idling so that work already posted has run; the sleep gives background
            // threads time to post more.
            if (condition.getAsBoolean()) return true;
            Thread.sleep(10);
        }
        return false;
    }

    /**
     * The bar that waits while the shown one leaves. The snackbar queue holds it only weakly, so a
     * garbage collection meanwhile would drop it unshown; the wait holds it.
     */
    private static Object queuedBar;

    private static Object queuedBar() throws ReflectiveOperationException {
        Object manager = snackbarField("SnackbarManager", "snackbarManager").get(null);
        Object record = manager == null ? null : snackbarField("SnackbarManager", "nextSnackbar").get(manager);
        // No manager or no queued record means there is nothing to hold.
        return record == null ? null
                : ((java.lang.ref.Reference<?>) snackbarField("SnackbarManager$SnackbarRecord", "callback").get(record)).get();
    }

    private static java.lang.reflect.Field snackbarField(String type, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = Class.forName("com.google.android.material.snackbar." + type).getDeclaredField(name);
        // These fields are private in the material library, hence setAccessible; a renamed field
        // throws NoSuchFieldException.
        f.setAccessible(true);
        return f;
    }

    /** The activity the given one started last, or null. */
    public static Intent started(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Every shown text (TextViews, hints aside) under the view, one per line, in layout order. */
    public static String texts(android.view.View v) {
        StringBuilder out = new StringBuilder();
        // A view that is not VISIBLE, whether INVISIBLE or GONE, hides its whole subtree.
        if (v.getVisibility() != android.view.View.VISIBLE) return "";
        // Empty texts are skipped, so a field showing only its hint adds no line.
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) {
            out.append(((android.widget.TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) out.append(texts(g.getChildAt(i)));
        }
        return out.toString();
    }

    public static String texts(android.app.Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Lays the view out on a phone-sized screen, so that lists bind their rows. */
    public static <V extends android.view.View> V layout(V v) {
        // 1080 by 1920 px with EXACTLY, so the view gets that size whatever its layout params ask.
        v.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return v;
    }

    /** The row view at the position of a laid-out list. */
    public static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        // Throws NullPointerException when the position has no laid-out row, e.g. one beyond what
        // fits on the screen.
        return layout(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Starts the activity with the intent, through create, start and resume. */
    public static <A extends android.app.Activity> A open(Class<A> type, Intent intent) {
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <A extends android.app.Activity> A open(Class<A> type) {
        return open(type, new Intent(context(), type));
    }

    /** Runs the activity's pending fragment transactions. */
    public static void settle(androidx.fragment.app.FragmentActivity a) throws Exception {
        // executePendingTransactions returns true while it ran something, so the wait ends on the
        // first round that finds none.
        waitFor(() -> !a.getSupportFragmentManager().executePendingTransactions());
    }

    /** User_Home on its tab `index` (0 Home, 1 Schedule, 2 Settings). */
    public static com.melvitix.rdmapp.activity.User_Home homeTab(int index) throws Exception {
        com.melvitix.rdmapp.activity.User_Home home = open(com.melvitix.rdmapp.activity.User_Home.class);
        ((com.google.android.material.tabs.TabLayout) home.findViewById(com.melvitix.rdmapp.R.id.home_tabs)).getTabAt(index).select();
        settle(home);
        return home;
    }

    static void idle() {
        // Runs only what is due now; unlike waitFor it does not move the clock on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
