/*
 * Runs the whole app headless, from the splash screen onward. main hands Host to JUnit, and Host
 * follows the screens one by one: it waits for background work, prints each screen, and builds
 * whichever app activity that screen started next. A content server that is already listening on
 * ContentServer.PORT is reused. Otherwise one is started on stubs/content, and only that one is
 * stopped at the end.
 */
package lorlera.gtpmb.hut.ldwwnis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.Socket;

/**
 * Starts the app under Robolectric as Android's launcher does, starts each screen that the app
 * asks for, and prints what each screen shows, until the app waits for a tap.
 */
public class AppStart {
    public static void main(String[] args) {
        // The run goes through JUnit so that RobolectricTestRunner sets up the Android
        // environment; calling start directly would have no application or looper.
        Result result = JUnitCore.runClasses(Host.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        // The exit code is 0 only when the run passed, and System.exit also ends any server
        // threads still running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Host {
        @Test
        public void start() throws Exception {
            // A null here marks a server owned by someone else, which the finally block leaves
            // running.
            HttpServer server = serverRunning() ? null : ContentServer.start(new File("stubs/content"));
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
                // setup drives the screen through create, start, resume and visible, as a real
                // launch does.
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(SplashActivity.class, intent).setup();
                while (screen != null) {
                    // This comes before reading the views, so that text filled in by AsyncTasks is
                    // already there when the screen is printed.
                    AppTestBase.finishBackgroundWork();
                    Activity activity = screen.get();
                    System.out.println("== " + activity.getClass().getSimpleName());
                    print(activity.getWindow().getDecorView(), "  ");
                    // This takes the intent off the shadow's queue, so only the first screen
                    // started is followed.
                    Intent next = shadowOf(activity).getNextStartedActivity();
                    screen.pause().stop();
                    // A screen that did not finish stays stopped, as it would in the back stack;
                    // only finishing screens are destroyed.
                    if (activity.isFinishing()) screen.destroy();
                    // The loop ends here unless a next app screen is found below.
                    screen = null;
                    if (next != null && next.getComponent() == null) {
                        // Not a screen of the app, such as the permission request: the user's turn.
                        System.out.println("-> " + next.getAction() + (next.getData() == null ? "" : " " + next.getData()));
                    } else if (next != null) {
                        // The started intent is passed on, so extras such as id reach the next
                        // screen.
                        screen = Robolectric.buildActivity(
                                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                    }
                }
            } finally {
                if (server != null) server.stop(0);
            }
        }

        private static boolean serverRunning() {
            // Any failure to connect, such as a refused connection, counts as no server.
            try (Socket socket = new Socket("localhost", ContentServer.PORT)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        /** Prints the visible texts; a list is laid out in full and printed row by row. */
        private static void print(View view, String indent) {
            // GONE and INVISIBLE views are skipped with their whole subtree.
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView && ((TextView) view).length() > 0) {
                // Line breaks are joined so that each text prints on one line; for example
                // "*bonus*\nmod" prints as "*bonus* / mod".
                String text = ((TextView) view).getText().toString().replace("\n", " / ");
                System.out.println(indent + (view instanceof Button ? "[" + text + "]" : text));
            } else if (view instanceof RecyclerView) {
                AppTestBase.layOut((RecyclerView) view);
                ViewGroup list = (ViewGroup) view;
                for (int i = 0; i < list.getChildCount(); i++) {
                    System.out.println(indent + "row " + i + ":");
                    print(list.getChildAt(i), indent + "  ");
                }
            } else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
            }
        }
    }
}
