/*
 * Checks the app's start, settings, ads and menu flow end to end under Robolectric. Every test
 * begins in reset(), which starts one HTTPS server for the whole class on target/site, deletes
 * gg.txt and puts the shared static fields back to fixed values. A test then writes the settings
 * it wants and launches through AppStart.launch(). It checks views, started intents, toasts and
 * the "Ads" log lines that each interstitial show writes.
 */
package com.ralrotor.freegaydatingchatguide.us;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.webkit.WebView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import server.HttpsFileServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static final File SITE = new File("target/site");
    /**
     * Static, so it is created on the first reset() and kept for all later tests in the class.
     */
    private static HttpsServer server;

    @Before
    public void reset() throws Exception {
        if (server == null) {
            SITE.mkdirs();
            server = HttpsFileServer.start(SITE);
        }
        // With gg.txt deleted, a test that writes no settings gets a 404 for it.
        write(null);
        // Static fields live on between tests in one JVM, so they are set back here. The ids
        // become "fake" so that a test can tell whether downloaded settings replaced them.
        FirstTimePref.firsttime = null;
        DownloadFileAsync.response = "";
        MainActivity.IS_GOOGLE = true;
        MainActivity.BANNER_ID = MainActivity.INTERSTITIAL_ID = "fake";
    }

    /** Serves the given settings file, or none when it is null. */
    private static void write(String settings) throws Exception {
        File file = new File(SITE, "gg.txt");
        if (settings == null) {
            file.delete();
        } else {
            Files.write(file.toPath(), settings.getBytes());
        }
    }

    /** Serves settings with sts, banner "b", full "f" and pg, plus the given extra keys. */
    private static void serve(String sts, String pg, String extra) throws Exception {
        // Single quotes keep the literal readable and become double quotes below, so serve("1",
        // "p", "") writes {"sts":"1","banner":"b","full":"f","pg":"p"}. extra must start with a
        // comma, as in ",'isGoogle':false".
        String json = "{'sts':'" + sts + "','banner':'b','full':'f','pg':'" + pg + "'" + extra + "}";
        write(json.replace('\'', '"'));
    }

    private static Button button(Activity activity) {
        return activity.findViewById(R.id.btn_menu);
    }

    private static View banner(Activity activity, int layout) {
        return ((LinearLayout) activity.findViewById(layout)).getChildAt(0);
    }

    /**
     * The count adds up within a test, so a later check includes earlier shows, as the 2 and then
     * 4 in adsFollowIsGoogleAndReloadAfterClosing show.
     */
    private static long shown(String unit) {
        return ShadowLog.getLogsForTag("Ads").stream()
                .filter(log -> log.msg.equals("interstitial " + unit + " shown")).count();
    }

    /** Launches until the button reads the prompt, or gives up after 40 launches. */
    private static ActivityController<? extends Activity> launchUntilPrompt() throws Exception {
        // The prompt need not come on the first launch, so this relaunches up to 40 times, each
        // launch a new activity against the same stored preferences.
        for (int i = 0; i < 40; i++) {
            ActivityController<? extends Activity> main = AppStart.launch();
            if (button(main.get()).getText().toString().equals("Rate 5 Star for Unlock")) {
                return main;
            }
        }
        throw new AssertionError("the prompt never came");
    }

    /** Starts the activity that the given one last asked for. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each recorded start can be read
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the very intent the app sent, so it sees the same extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Launches the app with the given extra settings and opens the menu from its button. */
    private static Activity menu(String extra) throws Exception {
        // sts "0" so that the start button goes straight to the menu and not to the rating prompt.
        serve("0", "p", extra);
        Activity main = AppStart.launch().get();
        button(main).performClick();
        return next(main, MenuActivity.class);
    }

    private static void click(Activity menu, int button) {
        // Looks the id up by name, so click(menu, 3) presses R.id.btn_webview3.
        menu.findViewById(menu.getResources().getIdentifier("btn_webview" + button, "id",
                menu.getPackageName())).performClick();
    }

    @Test
    public void splashHidesAfterFiveSecondsShowingStartButton() throws Exception {
        serve("0", "p", "");
        Activity main = AppStart.launch().get();
        View splash = main.findViewById(R.id.splashImageView);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // Advances the main looper's clock by five seconds and runs everything posted with that
        // delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, splash.getVisibility());
        assertTrue(button(main).isShown());
    }

    @Test
    public void noConnectionToastsAndEndsProcessWhenSplashEnds() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes NetworkUtils report no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Activity main = AppStart.launch().get();
        assertEquals("Please connect Internet first!", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // ShadowProcess only records the kill, so the test keeps running and can check that the
        // splash stayed visible.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.splashImageView).getVisibility());
    }

    @Test
    public void settingsSetLabelAndIdsWhileLoadingShows() throws Exception {
        serve("0", "p", "");
        Activity main = AppStart.launch().get();
        // The dialog is still the latest one after launch() returns, so its title can be read
        // although it is already hidden.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading..", shadowOf(loading).getTitle());
        assertFalse(loading.isShowing());
        assertEquals("START HERE", button(main).getText().toString());
        assertEquals("b", MainActivity.BANNER_ID);
        assertEquals("f", MainActivity.INTERSTITIAL_ID);
    }

    @Test
    public void badOrMissingSettingsChangeNothing() throws Exception {
        // Three inputs: text that is not JSON, JSON without the pg key, and no file at all (a
        // 404). Each must leave the label, the ids and the empty banner slot untouched.
        for (String json : new String[]{"{not json", "{\"sts\":\"0\",\"banner\":\"b\",\"full\":\"f\"}", null}) {
            write(json);
            Activity main = AppStart.launch().get();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("Start", button(main).getText().toString());
            assertEquals("fake", MainActivity.BANNER_ID);
            assertEquals("fake", MainActivity.INTERSTITIAL_ID);
            assertEquals(null, banner(main, R.id.lnLayout_1));
        }
    }

    @Test
    public void adsFollowIsGoogleAndReloadAfterClosing() throws Exception {
        serve("0", "p", "");
        Activity main = AppStart.launch().get();
        // IS_GOOGLE is still true from reset() and these settings leave out isGoogle, so the
        // Google banner is expected.
        AdView google = (AdView) banner(main, R.id.lnLayout_1);
        assertEquals("b", google.getAdUnitId());
        assertEquals(AdSize.SMART_BANNER, google.getAdSize());
        // Each click shows the loaded interstitial. Closing it reloads it, so the second click
        // shows it again and the count reaches 2.
        button(main).performClick();
        button(main).performClick();
        assertEquals(2, shown("f"));

        serve("0", "p", ",'isGoogle':false");
        main = AppStart.launch().get();
        com.facebook.ads.AdView facebook = (com.facebook.ads.AdView) banner(main, R.id.lnLayout_1);
        assertEquals("b", facebook.getPlacementId());
        assertEquals(com.facebook.ads.AdSize.BANNER_320_50, facebook.getAdSize());
        button(main).performClick();
        button(main).performClick();
        // The count goes on from the first half: 2 plus 2 makes 4.
        assertEquals(4, shown("f"));
    }

    @Test
    public void startOpensMenuThenShowsInterstitial() throws Exception {
        menu("");
        assertEquals(1, shown("f"));
    }

    @Test
    public void promptComesOnlyWhileUnusedAndStsIsOne() throws Exception {
        serve("0", "p", "");
        // After the prompt has been clicked once, launches with sts 1 no longer prompt, and the
        // second check proves this across 15 launches.
        assertNoPromptIn15Launches();
        serve("1", "p", "");
        button(launchUntilPrompt().get()).performClick();
        assertNoPromptIn15Launches();
    }

    private static void assertNoPromptIn15Launches() throws Exception {
        for (int i = 0; i < 15; i++) {
            assertEquals("START HERE", button(AppStart.launch().get()).getText().toString());
        }
    }

    @Test
    public void promptOpensPgThenReturnOpensMenu() throws Exception {
        String[][] cases = {{"https://pg.example/app", "https://pg.example/app"},
                {"com.example.app", "market://details?id=com.example.app"}};
        for (String[] pg : cases) {
            // Clears the "first" preferences so that the prompt used in the first case does not
            // keep it from coming in the second.
            RuntimeEnvironment.getApplication().getSharedPreferences("first", 0).edit().clear().commit();
            serve("1", pg[0], "");
            ActivityController<? extends Activity> main = launchUntilPrompt();
            button(main.get()).performClick();
            Intent view = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(pg[1], view.getDataString());
            // Coming back to the activity after the opened page (pause, stop, restart) turns the
            // label to Start and opens the menu.
            main.pause().stop().restart();
            assertEquals("Start", button(main.get()).getText().toString());
            next(main.get(), MenuActivity.class);
        }
    }

    @Test
    public void menuSetsUpAdsOfMainsNetwork() throws Exception {
        Activity menu = menu(",'isGoogle':false");
        assertEquals("b", ((com.facebook.ads.AdView) banner(menu, R.id.lnLayout_2)).getPlacementId());
        click(menu, 1);
        // 2 counts the show when the menu opened plus the one from the first tips button.
        assertEquals(2, shown("f"));
    }

    @Test
    public void menuButtonsOpenTipsAndShowInterstitialButSeventh() throws Exception {
        Activity menu = menu("");
        assertEquals("b", ((AdView) banner(menu, R.id.lnLayout_2)).getAdUnitId());
        for (int i = 1; i <= 7; i++) {
            click(menu, i);
            assertEquals("gay" + i + ".html", next(menu, TipsActivity.class).getIntent().getStringExtra(""));
            // Buttons 1 to 6 each add one show to the one from opening the menu, so i = 3 expects
            // 4. The seventh adds none, so the count stays at 7.
            assertEquals(Math.min(i, 6) + 1, shown("f"));
        }
    }

    @Test
    public void tipsShowsThePageFromAssets() throws Exception {
        Activity menu = menu("");
        click(menu, 7);
        Activity tips = next(menu, TipsActivity.class);
        assertEquals("file:///android_asset/gay7.html",
                shadowOf((WebView) tips.findViewById(R.id.webView)).getLastLoadedUrl());
        for (int i = 1; i <= 7; i++) {
            // Opening each page shows that gay1.html to gay7.html exist in the assets, because
            // open throws for a missing one.
            tips.getAssets().open("gay" + i + ".html").close();
        }
    }
}
