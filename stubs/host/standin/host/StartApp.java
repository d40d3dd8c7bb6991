/*
 * Submits the login form, then polls the main looper up to 1000 times, 10 ms apart, for the next
 * started activity and builds that activity from the same intent. Each screen is laid out at 1080
 * by 1920 pixels before drawing, and print lists only visible text, or a bracketed hint for an
 * empty field.
 */
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.view.ViewGroup;

import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.activity.Login_Rdm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import standin.backend.StandInBackend;

/**
 * The README's start: Robolectric as the phone. Starts the stand-in backend, launches the launcher
 * activity Login_Rdm, prints what each screen shows and saves it as target/start/*.png, then logs in
 * as the seeded user (mobile 9876543210, password secret1) and shows User_Home's three tabs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StandInBackend backend = new StandInBackend().start();
        try {
            Activity login = Robolectric.buildActivity(Login_Rdm.class).setup().get();
            show(login, "login");
            ((EditText) login.findViewById(R.id.mobile_no)).setText("9876543210");
            ((EditText) login.findViewById(R.id.password)).setText("secret1");
            login.findViewById(R.id.login).performClick();
            Intent next = null;
            for (int i = 0; i < 1000 && next == null; i++) {
                ShadowLooper.idleMainLooper();
                next = shadowOf(login).getNextStartedActivity();
                Thread.sleep(10);
            }
            if (next == null) throw new AssertionError("login did not open the home screen");
            Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            show(home, "home");
            com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.home_tabs);
            String[] names = {"schedule", "settings"};
            for (int t = 1; t <= 2; t++) {
                tabs.getTabAt(t).select();
                show(home, names[t - 1]);
            }
        } finally {
            backend.stop();
        }
    }

    /** Lets the screen settle (its replies arrive) for two seconds, then prints and saves it. */
    private static void show(Activity activity, String name) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().length() > 0 ? t.getText().toString() : t.getHint() != null ? "[" + t.getHint() + "]" : "";
            if (!text.isEmpty()) System.out.println("  " + text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
