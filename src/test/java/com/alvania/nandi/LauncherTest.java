/*
 * Starts whichever activity the package manager names as the package's launch entry, checks the
 * orange search button's label and that the start drawer opens, then waits until the city spinner
 * has entries. Only after that does it record the screen: every shown text goes to
 * target/screen.txt and a full-window PNG render to target/screen.png, so both files show the
 * screen after the city list has loaded.
 */
package com.alvania.nandi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The launcher screen as the system starts it; `build/run.sh start` runs this to show the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherShowsSearchAndDrawer() throws Exception {
        // The launch intent is resolved from the manifest, so the test follows whichever activity
        // is declared as launcher; a package with no launcher entry would give null here and fail
        // on the next statement.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.alvania.nandi");
        // This unchecked cast is why the method suppresses the warning; Class.forName throws if
        // the named component class is not on the test classpath.
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() carries the activity through create, start, resume and visible, so the decor
        // view is laid out and has the size the bitmap below needs.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        Button search = (Button) activity.findViewById(R.id.btn_orange);
        assertEquals("SEARCH CAR", search.getText().toString());
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Passing false skips the animation, so the drawer state changes at once and the assertion
        // needs no looper idling; closing it again keeps it out of the recorded screen.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        drawer.closeDrawer(GravityCompat.START, false);

        final Spinner cities = (Spinner) activity.findViewById(R.id.spinner);
        // The cities arrive from the server after the activity is up; recording before this would
        // capture an empty spinner.
        TestSupport.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0);

        View screen = activity.getWindow().getDecorView();
        Files.write(new File("target/screen.txt").toPath(),
                TestSupport.shownTexts(screen).getBytes(StandardCharsets.UTF_8));
        // NATIVE graphics mode is what makes draw put real pixels into this bitmap; its size is
        // the decor view's laid-out size.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
