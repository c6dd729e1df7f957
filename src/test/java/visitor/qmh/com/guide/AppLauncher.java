package visitor.qmh.com.guide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralabex.ui.login.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The start command (its name matches none of surefire's test includes, so the test run leaves it out):
 *   mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the stand-in backend, launches SplashScreen as the manifest does, lets its timer run, follows the
 * screens it opens (on the first-run screen it taps the start button), then prints the screen reached with
 * its visible texts and writes target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /** Runs the main looper until a screen starts the next one, at most the given time; null if none does. */
    public static Intent nextScreen(long millis) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + millis;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            next = shadowOf(app).getNextStartedActivity();
        }
        // a screen may start several at once: the newest, which comes first, is on top; the others are below it
        while (next != null && shadowOf(app).getNextStartedActivity() != null) { }
        return next;
    }

    /** Follows the screens that SplashScreen opens; returns the one on top at the end. */
    public static Activity start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        System.out.println("screen: " + screen.getClass().getName());
        for (Intent next = nextScreen(6000); next != null; next = nextScreen(2000)) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            screen = Robolectric.buildActivity(cls, next).setup().get();
            System.out.println("screen: " + cls.getName());
            View welcome = screen.findViewById(R.id.welcome_start);
            if (welcome != null) Tap.on(welcome);
        }
        return screen;
    }

    @Test
    public void launch() throws Exception {
        BackendServer.ensureStarted();
        Activity screen = start();
        System.out.println("reached: " + screen.getClass().getName());
        texts(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    private static void texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i));
        }
    }
}
