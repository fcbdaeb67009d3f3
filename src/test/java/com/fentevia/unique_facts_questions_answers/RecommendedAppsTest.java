/*
 * Tests of the dialog MainActivity shows on Back, and of JSONParser, which fetches and stores the
 * apps list. On the first Back, a DialogFragment tagged "recomented_app" appears, and its list is
 * filled in the background. A saved list_apps.json in the app's files takes the place of the
 * bundled list. New MainActivity instances close straight away on later presses, so the press
 * count outlives each activity. The parser test serves a body from a JDK HttpServer on loopback,
 * then points at a closed port to check the empty answer.
 */
package com.fentevia.unique_facts_questions_answers;

import static com.fentevia.unique_facts_questions_answers.TestUtil.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The recommended-apps dialog on Back, and JSONParser. */
@RunWith(RobolectricTestRunner.class)
public class RecommendedAppsTest {

    /**
     * Back does not finish at once here. The helper waits for the DialogFragment to be added and
     * returns its AlertDialog so callers can reach its buttons.
     */
    private static AlertDialog pressBackForTheDialog(MainActivity main) {
        main.onBackPressed();
        idleUntil("the dialog", () -> main.getSupportFragmentManager().findFragmentByTag("recomented_app") != null);
        return (AlertDialog) ((DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("recomented_app")).getDialog();
    }

    private static ListView pressBackForTheList(MainActivity main, int apps) {
        ListView list = (ListView) pressBackForTheDialog(main).findViewById(R.id.recomentedList);
        // The adapter is set and filled only after a background load, so the wait needs both the
        // adapter and the expected count.
        idleUntil(apps + " apps", () -> list.getAdapter() != null && list.getAdapter().getCount() == apps);
        return list;
    }

    /**
     * Builds a fresh row view with no recycling or layout, which is enough to read its text and
     * icon.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void firstBackShowsTheBundledAppsAndLaterPressesClose() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bundled list holds two apps, and the dialog leaves the activity running.
        ListView list = pressBackForTheList(main, 2);
        assertFalse(main.isFinishing());
        assertEquals("Загадки мира", ((TextView) row(list, 0).findViewById(R.id.appName)).getText().toString());
        ImageView icon = (ImageView) row(list, 1).findViewById(R.id.appIcon);
        assertEquals(R.drawable.shape_oval_b388ff, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // A row tap starts a VIEW intent whose data is the store address for that app's id.
        list.performItemClick(row(list, 0), 0, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.world_riddles",
                shadowOf(main).getNextStartedActivity().getDataString());
        ((AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("recomented_app"))
                .getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button finishes MainActivity, which isFinishing shows.
        idleUntil("Exit to close the app", main::isFinishing);

        // Presses 2 and 3 each come from a new MainActivity, and each closes the app without
        // adding the dialog.
        for (int press = 2; press <= 3; press++) {
            MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
            next.onBackPressed();
            idleUntil("the app to close", next::isFinishing);
            assertNull(next.getSupportFragmentManager().findFragmentByTag("recomented_app"));
        }
    }

    @Test
    public void exitBeforeTheListComesClosesCleanly() {
        List<Runnable> loads = new ArrayList<>();
        // Holds the AsyncTask work in place of running it, so the list load stays pending until
        // the test runs it.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        pressBackForTheDialog(main.get()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("Exit to close the app", main.get()::isFinishing);
        // The activity is destroyed while the load is still pending, so the load finishes against
        // a destroyed activity.
        main.pause().stop().destroy();

        // Runs the held load, then idles the main looper so its result is delivered. The test
        // passes if neither step throws.
        loads.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedListIsShownBeforeTheBundledOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // openFileOutput writes into the app's files directory, under the name the dialog reads
        // from there.
        try (OutputStream out = context.openFileOutput("list_apps.json", Context.MODE_PRIVATE)) {
            out.write(("{\"market_url\": \"market://details?id=\", \"isAssets\": false, \"list_apps\": ["
                    + "{\"app_id\": \"org.example.saved\", \"app_name\": \"Сохранённое\", \"app_icon\": \"saved.png\"}]}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The one saved app is shown in place of the two bundled ones.
        ListView list = pressBackForTheList(main, 1);
        assertEquals("Сохранённое", ((TextView) row(list, 0).findViewById(R.id.appName)).getText().toString());
        ImageView icon = (ImageView) row(list, 0).findViewById(R.id.appIcon);
        assertEquals(R.drawable.shape_oval_9e9e9e, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void parserSavesWhatCameAndAnswersEmptyForNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String body = "{\"market_url\": \"m\", \"list_apps\": []}";
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/list_apps.json", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length sent is the byte count, which is why the body is turned into bytes first.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/list_apps.json";
            // The fetched body comes back unchanged and is also written under the given name in
            // getFilesDir().
            assertEquals(body, new JSONParser().getAndSaveJSONFromUrl(context, url, true, "saved.json"));
            assertEquals(body, new String(Files.readAllBytes(new File(context.getFilesDir(), "saved.json").toPath()),
                    StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }

        int closedPort;
        // Binding and then closing a socket gives a port with no listener, so the connection below
        // is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // A failed fetch answers "" and creates no file.
        assertEquals("", new JSONParser().getAndSaveJSONFromUrl(context,
                "http://127.0.0.1:" + closedPort + "/list_apps.json", true, "none.json"));
        assertFalse(new File(context.getFilesDir(), "none.json").exists());
        // A missing stored file answers "", while the bundled list is found with the flag set to
        // true.
        assertEquals("", new JSONParser().getJSONFromStorage(context, "none.json", false));
        assertTrue(new JSONParser().getJSONFromStorage(context, "list_apps_assets.json", true).contains("market_url"));
    }
}
