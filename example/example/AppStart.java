/*
 * Runs the app's start path in a Robolectric test. It prints the Application class that the
 * environment created, resolves the package's launcher activity with a MAIN/LAUNCHER intent, then
 * builds and sets it up and prints the visible text and image views of its window. It then
 * advances the main looper by four seconds and reports which activity the launcher asked to start,
 * if any, and whether it is finishing. HostExample reuses print to dump ad layouts.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android would, under Robolectric: the manifest's Application, then the
 * launcher activity; prints what the screen shows and, after 4 s, which activity comes next.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match. If the manifest declares no launcher activity, the list is
        // empty and this throws IndexOutOfBoundsException, which ends the test.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        // setup() runs the activity through create, start and resume until it is visible, so its
        // layout is attached before it is printed.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Launcher: " + activity.getClass().getName() + ", on screen:");
        print(activity.getWindow().getDecorView(), "  ");

        // Runs the main-looper tasks that fall due within four seconds, so a delayed startActivity
        // or finish posted by the launcher has happened before the checks below.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // Returns and removes the earliest intent the activity passed to startActivity, or null
        // when it started none.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("After 4 s: " + (next == null ? "nothing" : next.getComponent().getClassName())
                + " opens; the notice is " + (activity.isFinishing() ? "finished" : "still shown"));
    }

    static void print(View view, String indent) {
        // A hidden or gone view is skipped together with its whole subtree, so only what is
        // visible is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view without an id has View.NO_ID (-1), which has no resource name, so its label stays
        // empty; ids of 0 are treated the same way.
        String id = view.getId() <= 0 ? "" : view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) {
            System.out.println(indent + "text " + id + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView) {
            System.out.println(indent + "image " + id);
        }
        // Children keep the same indent, so the output is a flat list rather than a nested one.
        // Subclasses such as Button pass the TextView check and print as text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
