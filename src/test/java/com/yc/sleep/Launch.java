/*
 * Starts the app the way the launcher would, reading the launcher activity from the package
 * manager instead of naming it. It then prints the app name, the application and activity classes,
 * the three tab labels, the first page title and the sound names. It asserts nothing, so it passes
 * whenever startup does not throw.
 */
package com.yc.sleep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: under Robolectric, starts the app as the launcher does (MyApp, then the launcher
 * activity from the manifest) and prints what the first screen shows. Run only by
 * {@code mvn -q test -Dtest=Launch}.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Throws ClassCastException if the manifest's launcher component is not an Activity.
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println(activity.getString(R.string.app_name) + " (" + RuntimeEnvironment.getApplication().getClass().getSimpleName()
                + ", " + main.getSimpleName() + ")");
        System.out.println("tabs: " + text(activity, R.id.tv_main_one) + " | " + text(activity, R.id.tv_main_two) + " | " + text(activity, R.id.tv_main_three));
        System.out.println("page: " + text(activity, R.id.tv_one_title));
        ViewGroup grid = activity.findViewById(R.id.rlv_one);
        StringBuilder sounds = new StringBuilder();
        // Visits only the children the grid has laid out, so sounds that are off screen are not
        // printed.
        for (int i = 0; i < grid.getChildCount(); i++) {
            sounds.append(i == 0 ? "" : ", ").append(((TextView) grid.getChildAt(i).findViewById(R.id.tv_one_name)).getText());
        }
        System.out.println("sounds: " + sounds);
    }

    /**
     * Throws if the id is not in the activity's layout or is not a TextView.
     */
    private static CharSequence text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return ((TextView) view).getText();
    }
}
