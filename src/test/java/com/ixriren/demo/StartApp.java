package com.ixriren.demo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.brahmakumaris.R;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;

import app.util.NotificationPrefs;
import server.BackendServer;

/**
 * The start (README): boots the app as Android would. Robolectric reads the manifest and creates
 * MainApplication; the MAIN/LAUNCHER intent is resolved and its activity started, with the backend
 * stand-in running. Prints what the dashboard shows and saves a screenshot to target/dashboard.png.
 * Its name matches none of Surefire's test patterns, so a plain `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = TestSupport.startBackend();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ActivityInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo;
            launch.setClassName(launcher.packageName, launcher.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            System.out.println("Application: " + app.getClass().getName() + ", launcher: " + launcher.name);

            Activity activity = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), launch).setup().get();
            // The device registration (token, then get_list.php) answers on the main looper.
            TestSupport.idleUntil(() -> NotificationPrefs.getTokenState(activity) == 1 || ShadowToast.getLatestToast() != null);
            System.out.println("Backend: " + (NotificationPrefs.getTokenState(activity) == 1 ? "list registered" : ShadowToast.getTextOfLatestToast()));

            System.out.println("Title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
            RecyclerView grid = activity.findViewById(R.id.recyclerView);
            for (int i = 0; i < grid.getChildCount(); i++) {
                System.out.println("Tile " + (i + 1) + ": " + ((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText());
            }
            Menu menu = ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                System.out.println("Menu: " + item.getTitle() + (item.isChecked() ? " (ticked)" : ""));
            }

            // Lets the page indicator's animation end before the screenshot.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View decor = activity.getWindow().getDecorView();
            Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(screen));
            File png = new File("target", "dashboard.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }
}
