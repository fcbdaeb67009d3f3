package com.fentevia.unique_facts_questions_answers;

import static com.fentevia.unique_facts_questions_answers.TestUtil.clickRow;
import static com.fentevia.unique_facts_questions_answers.TestUtil.idleUntil;
import static com.fentevia.unique_facts_questions_answers.TestUtil.rowNames;
import static com.fentevia.unique_facts_questions_answers.TestUtil.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** A category's tabs, and an article opened from them. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    static final String MYTHOLOGY = "mythology";

    private ContentResolver resolver;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** Taps a category on the start screen (5 is Мифология) and opens the tabs it starts. */
    static ActivityController<ArticleTabsActivity> openTabs(MainActivity main, int category) {
        RecyclerView categories = (RecyclerView) main.findViewById(R.id.recyclerView);
        rowNames(categories);
        clickRow(categories, category);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ArticleTabsActivity.class, intent).setup();
    }

    static RecyclerView tabList(ArticleTabsActivity tabs, int tab) {
        ViewPager pager = (ViewPager) tabs.findViewById(R.id.tabanim_viewpager);
        pager.setCurrentItem(tab);
        Fragment fragment = ((ArticleViewActivity.ViewPagerAdapter) pager.getAdapter()).getItem(tab);
        idleUntil("tab " + tab, () -> fragment.getView() != null);
        return (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
    }

    static List<String> tabRows(ArticleTabsActivity tabs, int tab, int count) {
        RecyclerView list = tabList(tabs, tab);
        idleUntil(count + " rows in tab " + tab, () -> list.getAdapter().getItemCount() == count);
        return rowNames(list);
    }

    /** Taps a row of a tab and opens the ArticleViewActivity it starts. */
    static ActivityController<ArticleViewActivity> openArticle(ArticleTabsActivity tabs, int tab, int count, int row) {
        tabRows(tabs, tab, count);
        clickRow(tabList(tabs, tab), row);
        Intent intent = shadowOf(tabs).getNextStartedActivityForResult().intent;
        ActivityController<ArticleViewActivity> article = Robolectric.buildActivity(ArticleViewActivity.class, intent).setup();
        idleUntil("the article's page", () -> currentPage(article.get()).getView() != null);
        return article;
    }

    static Fragment currentPage(ArticleViewActivity article) {
        ViewPager pager = (ViewPager) article.findViewById(R.id.tabanim_viewpager);
        return ((ArticleViewActivity.ViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    static void markRead(ContentResolver resolver, long... ids) {
        ContentValues read = new ContentValues();
        read.put("read_unread", 1);
        for (long id : ids) {
            resolver.update(ContentUris.withAppendedId(FactsProvider.MYTHOLOGY_CONTENT_URI, id), read, null, null);
        }
    }

    private int readMark(long id) {
        try (Cursor c = resolver.query(ContentUris.withAppendedId(FactsProvider.MYTHOLOGY_CONTENT_URI, id),
                new String[]{"read_unread"}, null, null, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private int favouritesNamed(String name) {
        try (Cursor c = resolver.query(FavoriteProvider.FAVORITE_CONTENT_URI, new String[]{"_id"},
                "name = ?", new String[]{name}, null)) {
            return c.getCount();
        }
    }

    @Test
    public void tabsListTheTableRowsOfEachFilter() {
        markRead(resolver, 2, 3);
        ArticleTabsActivity tabs = openTabs(main.get(), 5).get();

        assertEquals("Мифология", tabs.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Один", "Сфинкс", "Ра"), tabRows(tabs, Constant.TAB_SECTION_UNREAD, 3));
        assertEquals(Arrays.asList("Прометей", "Перун"), tabRows(tabs, Constant.TAB_SECTION_READ, 2));
        assertEquals(Arrays.asList("Один", "Прометей", "Перун", "Сфинкс", "Ра"),
                tabRows(tabs, Constant.TAB_SECTION_ALL, 5));
    }

    @Test
    public void articleMarksReadAddsFavouriteAndShares() {
        ActivityController<ArticleTabsActivity> tabs = openTabs(main.get(), 5);
        ActivityController<ArticleViewActivity> controller = openArticle(tabs.get(), Constant.TAB_SECTION_UNREAD, 5, 1);
        ArticleViewActivity article = controller.get();

        assertEquals("2 из 5", article.getSupportActionBar().getSubtitle().toString());
        String page = shadowOf((WebView) currentPage(article).getView()).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("Прометей") && page.contains("похитил огонь"));

        CheckBox eye = (CheckBox) article.findViewById(R.id.CheckBoxEye);
        CheckBox favourite = (CheckBox) article.findViewById(R.id.CheckBoxFavorite);
        assertFalse(eye.isChecked());
        eye.performClick();
        assertEquals(1, readMark(2));
        assertEquals(0, readMark(1));
        idleUntil("the read message", () -> showsText(article.findViewById(R.id.tabanim_maincontent), "Отмечено как прочитанное"));
        // Though the page has left the Unread filter, unmarking and marking it again are saved,
        // and the page still shows its marks after a swipe away and back.
        eye.performClick();
        assertEquals(0, readMark(2));
        eye.performClick();
        assertEquals(1, readMark(2));
        ViewPager pager = (ViewPager) article.findViewById(R.id.tabanim_viewpager);
        pager.setCurrentItem(2);
        pager.setCurrentItem(1);
        assertTrue(eye.isChecked());

        // The page stays where it is though it left the Unread filter: the favourite box still works.
        favourite.performClick();
        assertEquals(1, favouritesNamed("Прометей"));
        favourite.performClick();
        assertEquals(0, favouritesNamed("Прометей"));
        favourite.performClick();

        article.findViewById(R.id.ButtonShare).performClick();
        Intent chooser = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Прометей", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("похитил огонь"));

        // Back on the tabs the article has moved from Unread to Read.
        controller.pause().stop().destroy();
        tabs.pause().stop().restart().start().resume();
        assertEquals(4, tabRows(tabs.get(), Constant.TAB_SECTION_UNREAD, 4).size());
        assertEquals(Arrays.asList("Прометей"), tabRows(tabs.get(), Constant.TAB_SECTION_READ, 1));
        assertEquals(1, favouritesNamed("Прометей"));
    }

    @Test
    public void everyItemOfTheArticleDrawerActs() {
        ArticleViewActivity article = openArticle(openTabs(main.get(), 5).get(), Constant.TAB_SECTION_ALL, 5, 0).get();
        Menu drawer = ((NavigationView) article.findViewById(R.id.navigation_view)).getMenu();

        for (int i = 0; i < drawer.size(); i++) {
            int id = drawer.getItem(i).getItemId();
            drawer.performIdentifierAction(id, 0);
            Intent result = shadowOf(article).getResultIntent();
            assertTrue(drawer.getItem(i).getTitle() + " does nothing", shadowOf(article).getNextStartedActivity() != null
                    || result != null && result.getIntExtra(Constant.MENU_ID_KEY, 0) == id);
        }
    }

    @Test
    public void articleDrawerReturnsToTheFavouritesOfMainActivity() {
        ActivityController<ArticleTabsActivity> tabs = openTabs(main.get(), 5);
        ArticleViewActivity article = openArticle(tabs.get(), Constant.TAB_SECTION_ALL, 5, 0).get();

        ((NavigationView) article.findViewById(R.id.navigation_view))
                .getMenu().performIdentifierAction(R.id.dr_favorite, 0);
        assertTrue(article.isFinishing());

        shadowOf(tabs.get()).receiveResult(article.getIntent(), shadowOf(article).getResultCode(),
                shadowOf(article).getResultIntent());
        assertTrue(tabs.get().isFinishing());

        Intent toTabs = new Intent(main.get(), ArticleTabsActivity.class);
        shadowOf(main.get()).receiveResult(toTabs, Activity.RESULT_OK, shadowOf(tabs.get()).getResultIntent());
        idleUntil("the favourites", () -> main.get().getSupportFragmentManager()
                .findFragmentById(R.id.container) instanceof FavoriteArticleFragment);
        assertEquals("Избранное", main.get().getSupportActionBar().getTitle());
    }
}
