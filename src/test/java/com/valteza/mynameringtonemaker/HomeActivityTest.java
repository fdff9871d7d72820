/*
 * Tests the home screen: its tiles that start other screens, the app list fetched from a local
 * server, the back-press dialogs, and asking for storage permissions through a separate screen.
 * The fetched list is cached in AppPreferences under "AdJson", and "nextCallDate" decides whether
 * the cache is used or fetched again. Every test starts with both storage permissions granted.
 * Tests that start a server rely on the @After method to stop it and to restore the default time
 * zone, which one test changes.
 */
package com.valteza.mynameringtonemaker;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valteza.mynameringtonemaker.activities.AllMusicActivity;
import com.valteza.mynameringtonemaker.activities.CreateNameRingtoneActivity;
import com.valteza.mynameringtonemaker.activities.CreatedRingtoneActivity;
import com.valteza.mynameringtonemaker.activities.HomeActivity;
import com.valteza.mynameringtonemaker.activities.RequestPermissionsActivity;
import com.valteza.mynameringtonemaker.activities.SettingActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import host.AppsServer;
import host.HostTest;
import unnamed.AppPreferences;
import unnamed.RingtoneUtils;

public class HomeActivityTest extends HostTest {

    /**
     * Intent extra key for the permission names in the platform's permission-request intent.
     * answer reads it and echoes it back in the result.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    /**
     * Prefix that every store-page view intent is expected to carry, followed by a package name.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    /**
     * Same preferences file the activity reads and writes, used to seed and check the cache.
     */
    private final AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
    private AppsServer server;
    /**
     * Time zone captured when the test object is built, restored after each test.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        TimeZone.setDefault(zone);
    }

    private HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Runs the main looper until done holds, or about a second has passed. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Twenty passes at 50 ms give about one second. The closing idleFor also runs tasks
        // delayed by up to 100 ms. Passing a condition that is always false waits the whole time,
        // for tests where nothing should appear.
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(RecyclerView list, int position, int id) {
        // Uses the index among laid-out children. That equals the adapter position only while the
        // list sits unscrolled at its first item.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void tilesOpenTheirScreens() {
        // Each click queues one started intent, and getNextStartedActivity takes them in click
        // order. The list tile must pass isFromCreate as false.
        HomeActivity home = home();
        ShadowActivity shadow = shadowOf(home);
        home.myNameRingtoneLayout.performClick();
        assertEquals(CreateNameRingtoneActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.cutRingtoneLayout.performClick();
        assertEquals(AllMusicActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.listRingtoneLayout.performClick();
        Intent list = shadow.getNextStartedActivity();
        assertEquals(CreatedRingtoneActivity.class.getName(), list.getComponent().getClassName());
        assertFalse(list.getBooleanExtra("isFromCreate", true));
        home.settingLayout.performClick();
        assertEquals(SettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverAppsFillRowAndGrid() throws Exception {
        // The fetch happens at 18:xx local time, whatever the hour the test runs at.
        int hour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        // The offset puts local time at 18:xx. For example, running at 09 UTC gives GMT+9, and
        // running at 20 UTC gives GMT-2.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 18 - hour)));
        server = AppsServer.start();
        HomeActivity home = home();
        // Waits until the app row becomes visible, which happens once the server's three apps
        // arrive.
        settle(() -> home.adLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.adLayout.getVisibility());
        assertEquals(3, home.appsRecyclerView.getChildCount());
        assertEquals("Red App", text(home.appsRecyclerView, 0, R.id.appName));
        assertEquals("Blue App", text(home.appsRecyclerView, 2, R.id.appName));

        // "See all" shows the grid with the same three apps. Clicking an item opens its store
        // page, and back hides the grid (INVISIBLE) instead of leaving the screen.
        home.seeAllLayout.performClick();
        assertEquals(View.VISIBLE, home.moreAppsLayout.getVisibility());
        assertEquals(3, home.moreAppsRecyclerView.getChildCount());
        assertEquals("Green App", text(home.moreAppsRecyclerView, 1, R.id.appNameMore));
        home.moreAppsRecyclerView.getChildAt(1).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(STORE + "com.example.greenapp", view.getDataString());
        home.onBackPressed();
        assertEquals(View.INVISIBLE, home.moreAppsLayout.getVisibility());

        home.appsRecyclerView.getChildAt(0).performClick();
        assertEquals(STORE + "com.example.redapp", shadowOf(home).getNextStartedActivity().getDataString());
        // After the fetch, nextCallDate is parsed with the activity's own dateFormat and must lie
        // three days ahead, within 60 000 ms.
        double due = home.dateFormat.parse(prefs.getString("nextCallDate", null)).getTime();
        assertEquals(RingtoneUtils.addDays(new Date(), 3).getTime(), due, 60_000);
    }

    @Test
    public void noServerHidesRow() throws Exception {
        // No server is started, so the fetch fails. The row stays invisible and nothing is cached.
        HomeActivity home = home();
        settle(() -> false);
        assertEquals(View.INVISIBLE, home.adLayout.getVisibility());
        assertNull(prefs.getString("AdJson", null));
    }

    @Test
    public void emptyListHidesRow() throws Exception {
        // Serves an empty JSON array. The wait ends once AdJson is stored, which shows an empty
        // reply is still cached, while the row stays hidden.
        Path folder = Files.createTempDirectory("apps");
        Files.writeString(folder.resolve("apps.json"), "[]");
        server = new AppsServer(AppsServer.PORT, folder).begin();
        HomeActivity home = home();
        settle(() -> prefs.getString("AdJson", null) != null);
        assertEquals(View.INVISIBLE, home.adLayout.getVisibility());
        assertEquals(0, home.appsRecyclerView.getChildCount());
    }

    @Test
    public void cachedListIsKeptUntilNextCallDate() throws Exception {
        server = AppsServer.start();
        // The pattern must match the one the activity parses nextCallDate with. The cached JSON
        // has one app, under the keys url, list, id, nm and ic.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault());
        prefs.putString("AdJson", "{\"url\": \"\", \"list\": [{\"id\": \"a\", \"nm\": \"Cached App\", \"ic\": \"\"}]}");
        prefs.putString("nextCallDate", format.format(RingtoneUtils.addDays(new Date(), 1)));
        // While nextCallDate is a day ahead, the cached app is shown, even though the running
        // server would supply three.
        HomeActivity fresh = home();
        settle(() -> false);
        assertEquals(1, fresh.appsRecyclerView.getChildCount());
        assertEquals("Cached App", text(fresh.appsRecyclerView, 0, R.id.appName));

        // A nextCallDate one day back makes the next screen fetch again and show the server's
        // three apps.
        prefs.putString("nextCallDate", format.format(RingtoneUtils.addDays(new Date(), -1)));
        HomeActivity expired = home();
        settle(() -> expired.appsRecyclerView.getChildCount() == 3);
        assertEquals(3, expired.appsRecyclerView.getChildCount());
    }

    @Test
    public void backPressesAskRatingThenExit() {
        HomeActivity home = home();
        String rating = home.getString(R.string.rate_message);
        String exit = home.getString(R.string.exit_message);
        // Four presses show rating, exit, exit, rating, so the rating prompt comes back on the
        // fourth press. The fourth dialog is still open when its positive button is pressed below.
        String[] expected = {rating, exit, exit, rating};
        for (String message : expected) {
            home.onBackPressed();
            assertEquals(message, dialogMessage());
        }
        // Accepting the rating stores ratingGiven and opens the app's own store page. After that,
        // back goes straight to the exit dialog, and confirming it finishes the screen.
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("ratingGiven"));
        assertEquals(STORE + "com.valteza.mynameringtonemaker", shadowOf(home).getNextStartedActivity().getDataString());

        home.onBackPressed();
        assertEquals(exit, dialogMessage());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    /** Answers the screen's pending permission request as the system does, every permission with result. */
    private static String[] answer(Activity activity, int result) {
        // The next intent started for result is the platform's permission request. Its results
        // array is filled to the same length as the names, and the names are returned so callers
        // can count them or look up their labels.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra(NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(NAMES, names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        return names;
    }

    @Test
    public void missingPermissionAsksAndGrantReturnsHome() {
        // With write access denied, building the home screen immediately starts the permission
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        HomeActivity home = home();
        Intent ask = shadowOf(home).getNextStartedActivity();
        assertEquals(RequestPermissionsActivity.class.getName(), ask.getComponent().getClassName());

        Activity request = Robolectric.buildActivity(RequestPermissionsActivity.class, ask).setup().get();
        // Both requested permissions are granted, so the permission screen starts the home screen
        // and finishes.
        assertEquals(2, answer(request, PackageManager.PERMISSION_GRANTED).length);
        Intent back = shadowOf(request).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(request.isFinishing());
    }

    @Test
    public void refusalShowsDialogThatOpensSettingsOrFinishes() {
        // The permission screen is given a previous_intent that points at the home screen.
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), RequestPermissionsActivity.class)
                .putExtra("previous_intent", new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        Activity request = Robolectric.buildActivity(RequestPermissionsActivity.class, ask).setup().get();
        ShadowActivity shadow = shadowOf(request);
        String[] asked = answer(request, PackageManager.PERMISSION_DENIED);
        // The refusal dialog names the first refused permission by its entry in permissionLabels.
        assertTrue(dialogMessage().contains(RequestPermissionsActivity.permissionLabels.get(asked[0])));

        // The positive button opens the app-details settings for result with request code 20. A
        // cancelled return makes the screen ask again, and that request is refused too.
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(20, settings.requestCode);
        shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        answer(request, PackageManager.PERMISSION_DENIED);

        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(request.isFinishing());
        // The last start is the second permission request, not the previous intent.
        assertNull(shadow.getNextStartedActivity().getComponent());
    }
}
