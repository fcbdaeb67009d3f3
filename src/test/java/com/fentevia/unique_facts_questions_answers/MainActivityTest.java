/*
 * Robolectric tests of the launcher screen. Each test builds MainActivity with setup(), which runs
 * create, start and resume, then drives it through the drawer menu, the options menu or
 * reflection. It then checks what the screen shows or the intents Robolectric recorded in place of
 * starting them. The bookmark test keeps app state across activities: rows are marked read, one
 * ArticleViewActivity stores a bookmark, and a fresh MainActivity must reopen it, so those steps
 * only work in that order. The ad test puts a counting InterstitialAd into a private field to see
 * which lifecycle path loads it.
 */
package com.fentevia.unique_facts_questions_answers;

import static com.fentevia.unique_facts_questions_answers.TestUtil.idleUntil;
import static com.fentevia.unique_facts_questions_answers.TestUtil.rowNames;
import static com.fentevia.unique_facts_questions_answers.TestUtil.showsText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The start screen, the bookmark and the drawer's links. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs the drawer item's action as if it were tapped, by calling the menu's action for that id
     * directly, so the drawer never has to be opened first. The flag 0 asks for no extra
     * behaviour.
     */
    private static void drawer(MainActivity main, int itemId) {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(itemId, 0);
    }

    @Test
    public void startListsTheSevenCategories() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition is already true, so this only runs one 50 ms slice of the main looper to
        // let work posted during startup finish before the list is read.
        idleUntil("the start to settle", () -> true);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        // rowNames lays the RecyclerView out first. Without a layout there are no view holders to
        // read text from.
        assertEquals(Arrays.asList("Астрономия и астрофизика", "География и другие науки о земле",
                "Биология и медицина", "Физика, химия и техника", "История и археология", "Мифология", "Разное"),
                rowNames(list));
        assertEquals("Категории", main.getSupportActionBar().getTitle());
    }

    @Test
    public void bookmarkReopensTheStoredArticle() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        drawer(main.get(), R.id.dr_bookmark);
        // Before any bookmark is stored, the drawer item shows a message in place of starting an
        // activity.
        idleUntil("the no-bookmark message",
                () -> showsText(main.get().findViewById(R.id.tabanim_maincontent), "Закладка не установлена"));

        // Marks three rows read, so the read tab of the category has three rows, and the later
        // checks expect the article at pager index 2 of those 3.
        ArticleTest.markRead(main.get().getContentResolver(), 1, 2, 3);
        ArticleTabsActivity tabs = ArticleTest.openTabs(main.get(), 5).get();
        ArticleViewActivity article = ArticleTest.openArticle(tabs, Constant.TAB_SECTION_READ, 3, 2).get();
        shadowOf(article).clickMenuItem(R.id.action_bookmark);
        idleUntil("the bookmark message",
                () -> showsText(article.findViewById(R.id.tabanim_maincontent), "Закладка установлена"));

        // A new MainActivity has to find the bookmark in stored state, not in the first activity's
        // memory.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer(again, R.id.dr_bookmark);
        // The bookmark item uses startActivityForResult, which Robolectric records; the recorded
        // intent is then replayed into a real ArticleViewActivity.
        Intent intent = shadowOf(again).getNextStartedActivityForResult().intent;
        ArticleViewActivity reopened = Robolectric.buildActivity(ArticleViewActivity.class, intent).setup().get();
        assertEquals(2, ((ViewPager) reopened.findViewById(R.id.tabanim_viewpager)).getCurrentItem());
        // Pager index 2 is shown as "3 из 3": the page counted from one, then the total.
        assertEquals("3 из 3", reopened.getSupportActionBar().getSubtitle().toString());
        assertEquals("Мифология", reopened.getSupportActionBar().getTitle());
        // The page fragment's view is not ready at once, so the test waits before reading the HTML
        // the WebView was given.
        idleUntil("the page", () -> ArticleTest.currentPage(reopened).getView() != null);
        assertEquals(true, shadowOf((WebView) ArticleTest.currentPage(reopened).getView())
                .getLastLoadDataWithBaseURL().data.contains("Перун"));
    }

    @Test
    public void onlyClosingTheAppLoadsTheExitAd() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A one-element array lets the anonymous subclass change a count held by an effectively
        // final local.
        int[] loads = {0};
        // The field is private in MainActivity, so reflection is the only way to swap in the
        // counting ad.
        Field interstitial = MainActivity.class.getDeclaredField("interstitial");
        interstitial.setAccessible(true);
        InterstitialAd counting = new InterstitialAd(controller.get()) {
            @Override
            public void loadAd(AdRequest request) {
                loads[0]++;
            }
        };
        interstitial.set(controller.get(), counting);
        // recreate destroys this instance and builds a new one without finish(), as on a
        // configuration change, and that path must load nothing.
        controller.recreate();
        assertEquals(0, loads[0]);

        // recreate produced a new activity object, so the counting ad has to be set again on
        // controller.get().
        interstitial.set(controller.get(), counting);
        // Calling finish() before destroy makes isFinishing() true, which is the case expected to
        // load the exit ad exactly once.
        controller.get().finish();
        controller.pause().stop().destroy();
        assertEquals(1, loads[0]);
    }

    @Test
    public void drawerAndMenuLinksSendTheirIntents() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer(main, R.id.dr_info);
        // getNextStartedActivity removes the oldest recorded intent, so each check takes the one
        // that the action just before it started.
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), info.getComponent().getClassName());
        drawer(main, R.id.dr_ocenit);
        assertEquals(main.getString(R.string.myAplication), shadowOf(main).getNextStartedActivity().getDataString());
        drawer(main, R.id.dr_google);
        assertEquals(main.getString(R.string.myAplications), shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(main).clickMenuItem(R.id.action_share);
        // Share starts a chooser; the real share intent travels inside it as EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.myAplication), share.getStringExtra(Intent.EXTRA_TEXT));

        // Replays the recorded info intent to build InformationActivity and checks that its button
        // opens a VIEW intent.
        InformationActivity about = Robolectric.buildActivity(InformationActivity.class, info).setup().get();
        about.findViewById(R.id.ButtonDev).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());
    }
}
