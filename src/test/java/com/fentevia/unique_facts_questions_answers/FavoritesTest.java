package com.fentevia.unique_facts_questions_answers;

import static com.fentevia.unique_facts_questions_answers.TestUtil.clickRow;
import static com.fentevia.unique_facts_questions_answers.TestUtil.idleUntil;
import static com.fentevia.unique_facts_questions_answers.TestUtil.rowNames;
import static com.fentevia.unique_facts_questions_answers.TestUtil.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Favourites made in the article view, listed from the drawer and opened one per page. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private int favourites() {
        try (Cursor c = resolver.query(FavoriteProvider.FAVORITE_CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    private static RecyclerView favouriteList(ActivityController<MainActivity> main, int count) {
        idleUntil(count + " favourites", () -> {
            RecyclerView list = (RecyclerView) main.get().findViewById(R.id.recyclerView);
            return list.getAdapter() instanceof ArticlesRecyclerCursorAdapter && list.getAdapter().getItemCount() == count;
        });
        return (RecyclerView) main.get().findViewById(R.id.recyclerView);
    }

    @Test
    public void favouritesListOpensThemOnePerPage() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ArticleTabsActivity tabs = ArticleTest.openTabs(main.get(), 5).get();
        ArticleViewActivity article = ArticleTest.openArticle(tabs, Constant.TAB_SECTION_ALL, 5, 0).get();
        article.findViewById(R.id.CheckBoxFavorite).performClick();
        ((ViewPager) article.findViewById(R.id.tabanim_viewpager)).setCurrentItem(1);
        article.findViewById(R.id.CheckBoxFavorite).performClick();
        assertEquals(2, favourites());

        ((NavigationView) main.get().findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.dr_favorite, 0);
        RecyclerView list = favouriteList(main, 2);
        assertEquals(Arrays.asList("Один", "Прометей"), rowNames(list));
        clickRow(list, 1);
        Intent intent = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        main.pause().stop();

        PaginationViewActivity pages = Robolectric.buildActivity(PaginationViewActivity.class, intent).setup().get();
        assertEquals("2/2", ((TextView) pages.findViewById(R.id.textView3)).getText().toString());
        ViewPager pager = (ViewPager) pages.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(showsText(pager, "Прометей"));
        pages.findViewById(R.id.imageView1).performClick();
        assertEquals(1, favourites());
        pages.findViewById(R.id.imageView1).performClick();
        assertEquals(2, favourites());
        pages.findViewById(R.id.imageView1).performClick();

        main.restart().start().resume();
        assertEquals(Arrays.asList("Один"), rowNames(favouriteList(main, 1)));
        shadowOf(main.get()).clickMenuItem(R.id.action_clean);
        favouriteList(main, 0);
        assertEquals(0, favourites());
    }

    @Test
    public void deleteTakesTheSelectionAndNoneDeletesAll() {
        for (String name : new String[]{"Один", "Ра", "Перун"}) {
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("description", "…");
            resolver.insert(FavoriteProvider.FAVORITE_CONTENT_URI, values);
        }
        assertEquals(1, resolver.delete(FavoriteProvider.FAVORITE_CONTENT_URI, "name = ?", new String[]{"Ра"}));
        assertEquals(2, favourites());
        assertEquals(2, resolver.delete(FavoriteProvider.FAVORITE_CONTENT_URI, null, null));
        assertEquals(0, favourites());
    }
}
