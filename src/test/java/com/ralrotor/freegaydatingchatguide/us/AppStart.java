/*
 * Boots the app under Robolectric through its launcher intent and prints what the main screen
 * shows. launch(), which AppTest also uses, finds the launcher activity's class through the
 * package manager, runs it through setup() and then waits for the settings download to end.
 * start() serves the stubs folder over HTTPS first and lets five seconds of looper time pass so
 * the splash goes. It then prints the button text and the banner's class, and stops the server.
 */
package com.ralrotor.freegaydatingchatguide.us;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.HttpsFileServer;

/**
 * Starts the app under Robolectric as the launcher does, with the stand-in settings host serving
 * stubs/gg.txt, and prints what the main screen shows once the settings and the splash have passed.
 * Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Starts the manifest's MAIN/LAUNCHER activity and waits until the settings fetch has ended. */
    static ActivityController<? extends Activity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class),
                launcher).setup();
        // The loading dialog is the latest one shown during setup. The loop waits at most 1000
        // rounds of 10 ms, about 10 seconds, and idles the main looper each round so that work
        // posted to it from other threads runs. It stops early once the dialog is hidden.
        Dialog loading = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 1000 && loading.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return controller;
    }

    @Test
    public void start() throws Exception {
        HttpsServer server = HttpsFileServer.start(new File("stubs"));
        Activity main = launch().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        LinearLayout banner = main.findViewById(R.id.lnLayout_1);
        System.out.println("Button: " + ((Button) main.findViewById(R.id.btn_menu)).getText());
        System.out.println("Banner: " + (banner.getChildCount() == 0 ? "none"
                : banner.getChildAt(0).getClass().getName()));
        server.stop(0);
    }
}
