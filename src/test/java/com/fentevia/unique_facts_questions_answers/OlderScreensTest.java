/*
 * Tests of the list-and-pager screens the app starts by explicit intent: ListFactsActivity,
 * PaginationViewActivity and FavoriteListActivity. They work on the real data behind FactsProvider
 * and FavoriteProvider, reached through one shared ContentResolver. Writes made by one screen are
 * therefore seen by the next. The list screen is stopped and restarted around the pages screen so
 * that it reloads and shows those writes. The helpers tap list rows, read TextViews, count cursors
 * reported as unclosed, and read a fact's read mark straight from the provider.
 */
package com.fentevia.unique_facts_questions_answers;

import static com.fentevia.unique_facts_questions_answers.TestUtil.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;

/** The older screens, started by explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    /**
     * This is the application's resolver, shared with every activity the test builds, so rows
     * written here and rows written by the screens are the same rows.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /** A process start creates the manifest's providers, and so copies the bundled database. */
    @Before
    public void startProcess() {
        // Must run before each test's first query; with no provider registered under that
        // authority, queries on FactsProvider URIs would find nothing to answer them.
        Robolectric.setupContentProvider(FactsProvider.class, FactsProvider.AUTHORITY);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tapRow(ListView list, int position) {
        // Builds the row view from the adapter and passes the position as both position and id,
        // which is what the click listener receives. No layout pass is needed.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Counts ShadowCloseGuard reports whose message names AbstractCursor.close. The tests only
     * compare the count before and after a step, so reports from earlier steps cancel out.
     */
    private static int openCursors() {
        int open = 0;
        for (Throwable error : ShadowCloseGuard.getErrors()) {
            open += error.getMessage().contains("AbstractCursor.close") ? 1 : 0;
        }
        return open;
    }

    private String readMark(String name) {
        // try-with-resources closes this cursor, so the helper adds no report of its own to
        // openCursors. With no row of that name, moveToFirst fails and getString throws; with
        // several rows, only the first is read.
        try (Cursor c = resolver.query(FactsProvider.MYTHOLOGY_CONTENT_URI, new String[]{"read_unread"},
                "name = ?", new String[]{name}, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void factListOpensPagesWhoseEyeAndStarMarkTheFact() {
        // The extras set the header text and the table queried. The mythology table starts with
        // five unread facts, hence 5, 5 and an empty read list.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ListFactsActivity.class)
                .putExtra("categoryName", "Мифология").putExtra("tableName", "mythology");
        ActivityController<ListFactsActivity> controller = Robolectric.buildActivity(ListFactsActivity.class, start).setup();
        ListFactsActivity list = controller.get();
        assertEquals("Мифология", text(list, R.id.textViewHeaderName));
        assertEquals("Все статьи", text(list, R.id.textView3));
        assertEquals(5, list.lv1.getCount());
        assertEquals(5, list.lv2.getCount());
        assertEquals(0, list.lv3.getCount());

        ((ViewPager) list.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals("Непрочитанные", text(list, R.id.textView3));
        assertEquals("Прочитанные", text(list, R.id.textView4));
        // Taps the second unread fact, position 1, so the pages screen opens on it as "2/5".
        tapRow(list.lv2, 1);
        Intent toPages = shadowOf(list).getNextStartedActivity();
        // Pausing and stopping here sends the list screen to the background, so the restart below
        // is where it reloads.
        controller.pause().stop();

        PaginationViewActivity pages = Robolectric.buildActivity(PaginationViewActivity.class, toPages).setup().get();
        assertEquals("Мифология", text(pages, R.id.textViewHeaderName));
        assertEquals("2/5", text(pages, R.id.textView3));
        // The baseline is taken after the pages screen is set up, so only cursors left open by
        // paging change the count.
        int openCursors = openCursors();
        ViewPager pager = (ViewPager) pages.findViewById(R.id.pager);
        // Going to 3/5 and back to 2/5 binds pages again, and that queries the provider each time.
        pager.setCurrentItem(2);
        pager.setCurrentItem(1);
        assertEquals("3/5 and back leaves no cursor open", openCursors, openCursors());
        // The eye marks the current fact read in the mythology table. readMark then finds "1" for
        // that fact, and the icon switches to the read drawable.
        pages.findViewById(R.id.imageViewRead).performClick();
        assertEquals("1", readMark("Прометей"));
        assertEquals(R.drawable.ic_menu_view_read_test,
                shadowOf(((ImageView) pages.findViewById(R.id.imageViewRead)).getDrawable()).getCreatedFromResId());
        // The second icon adds the current fact to the favourites, which the favourite list below
        // shows as its only row.
        pages.findViewById(R.id.imageView1).performClick();

        // After the restart, one fact has moved from unread to read: 5 becomes 4 and 1.
        controller.restart().start().resume();
        assertEquals(4, list.lv2.getCount());
        assertEquals(1, list.lv3.getCount());

        View menu = list.findViewById(R.id.LinearLayoutMenu);
        // The menu panel starts hidden. buttonMenu shows it, and picking an entry hides it again.
        assertEquals(View.GONE, menu.getVisibility());
        list.findViewById(R.id.buttonMenu).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        list.findViewById(R.id.LinearLayoutFavorite).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        // Replays the recorded intent to build the favourites screen, which reads
        // FavoriteProvider.
        FavoriteListActivity favourites = Robolectric.buildActivity(FavoriteListActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ListView favouriteList = (ListView) favourites.findViewById(R.id.listView1);
        assertEquals(1, favouriteList.getCount());
        // The adapter's item is the fact's name string itself.
        assertEquals("Прометей", favouriteList.getAdapter().getItem(0));
    }

    @Test
    public void favouriteListOpensFavouriteModeAndItsMenuSendsIntents() {
        // Seeds two favourites straight through the provider; tapping position 1 must then show
        // "Ра"'s description.
        for (String name : new String[]{"Один", "Ра"}) {
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("description", "Описание: " + name);
            resolver.insert(FavoriteProvider.FAVORITE_CONTENT_URI, values);
        }
        FavoriteListActivity favourites = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
        ListView list = (ListView) favourites.findViewById(R.id.listView1);
        assertEquals(2, list.getCount());
        tapRow(list, 1);
        PaginationViewActivity pages = Robolectric.buildActivity(PaginationViewActivity.class,
                shadowOf(favourites).getNextStartedActivity()).setup().get();
        // In this mode the header reads "Избранное", the count covers only the two favourites, and
        // the read eye is hidden.
        assertEquals("Избранное", text(pages, R.id.textViewHeaderName));
        assertEquals("2/2", text(pages, R.id.textView3));
        assertEquals(View.GONE, pages.findViewById(R.id.imageViewRead).getVisibility());
        // showsText searches every view attached under the pager, so it finds the text on
        // whichever page holds it.
        assertTrue(TestUtil.showsText(pages.findViewById(R.id.pager), "Описание: Ра"));

        // Each menu entry hides the panel, so buttonMenu is clicked again before each next entry.
        favourites.findViewById(R.id.buttonMenu).performClick();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.LinearLayoutMenu).getVisibility());
        favourites.findViewById(R.id.LinearLayoutInformation).performClick();
        assertEquals(InformationActivity.class.getName(),
                shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
        favourites.findViewById(R.id.buttonMenu).performClick();
        favourites.findViewById(R.id.LinearLayoutOcenit).performClick();
        assertEquals(favourites.getString(R.string.MyAplication), shadowOf(favourites).getNextStartedActivity().getDataString());
        favourites.findViewById(R.id.buttonMenu).performClick();
        favourites.findViewById(R.id.LinearLayoutPodelica).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(favourites).getNextStartedActivity().getAction());
        // The banner is only gone after queued work has run, so the test waits for it rather than
        // asserting at once.
        idleUntil("the ad stand-in to hide the banner",
                () -> favourites.findViewById(R.id.adView).getVisibility() == View.GONE);
    }
}
