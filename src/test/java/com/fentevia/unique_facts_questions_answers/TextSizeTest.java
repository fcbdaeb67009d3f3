/*
 * Tests of the font-size settings. The article's size dialog changes the WebView's default font
 * size as the bar moves, the positive button stores the value, and the negative button goes back
 * to the stored one. The list size set on SettingsActivity reaches both the category list and the
 * article tabs once MainActivity resumes. Both tests open category 5 through ArticleTest helpers
 * and read stored values back through TextUtil.
 */
package com.fentevia.unique_facts_questions_answers;

import static com.fentevia.unique_facts_questions_answers.TestUtil.idleUntil;
import static com.fentevia.unique_facts_questions_answers.TestUtil.rowNames;
import static com.fentevia.unique_facts_questions_answers.TestUtil.rowText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The article's text size dialog and the Settings screen. */
@RunWith(RobolectricTestRunner.class)
public class TextSizeTest {

    /**
     * The menu item shows a DialogFragment tagged "changeTextSize"; the helper waits for it and
     * returns its AlertDialog.
     */
    private static AlertDialog openSizeDialog(ArticleViewActivity article) {
        shadowOf(article).clickMenuItem(R.id.action_change_text_size);
        idleUntil("the size dialog", () -> article.getSupportFragmentManager().findFragmentByTag("changeTextSize") != null);
        return (AlertDialog) ((DialogFragment) article.getSupportFragmentManager().findFragmentByTag("changeTextSize")).getDialog();
    }

    @Test
    public void sizeDialogPreviewsStoresAndCancels() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ArticleTabsActivity tabs = ArticleTest.openTabs(main.get(), 5).get();
        ArticleViewActivity article = ArticleTest.openArticle(tabs, Constant.TAB_SECTION_ALL, 5, 0).get();
        WebView page = (WebView) ArticleTest.currentPage(article).getView();
        // The page starts at a size of 16 before any change.
        assertEquals(16, page.getSettings().getDefaultFontSize());

        AlertDialog dialog = openSizeDialog(article);
        SeekBar bar = (SeekBar) dialog.findViewById(R.id.seekBarFontSizeWeb);
        // In every pair checked here, font size is progress plus 10: 6 gives 16, 14 gives 24, and
        // 3 gives 13.
        assertEquals(6, bar.getProgress());
        bar.setProgress(14);
        // Moving the bar changes the page at once, before any button is pressed.
        assertEquals(24, page.getSettings().getDefaultFontSize());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the dialog to close", () -> !dialog.isShowing());
        assertEquals(24, page.getSettings().getDefaultFontSize());
        // The positive button keeps 24 on the page and stores progress 14.
        assertEquals(14, new TextUtil(article).getDefSeekBarValueWeb());

        AlertDialog again = openSizeDialog(article);
        SeekBar bar2 = (SeekBar) again.findViewById(R.id.seekBarFontSizeWeb);
        // The dialog reopens at the stored 14, not at 6.
        assertEquals(14, bar2.getProgress());
        bar2.setProgress(3);
        assertEquals(13, page.getSettings().getDefaultFontSize());
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil("the dialog to close", () -> !again.isShowing());
        // The negative button puts the page back to the stored 14, which is 24, and leaves the
        // stored value unchanged.
        assertEquals(24, page.getSettings().getDefaultFontSize());
        assertEquals(14, new TextUtil(article).getDefSeekBarValueWeb());
    }

    @Test
    public void settingsListSizeReachesTheCategoryAndArticleLists() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((NavigationView) main.get().findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.dr_settings, 0);
        Intent toSettings = shadowOf(main.get()).getNextStartedActivity();
        // MainActivity is stopped as if Settings covered it, so the restart below is where the
        // lists pick up the new size.
        main.pause().stop();

        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, toSettings).setup();
        ((SeekBar) settings.get().findViewById(R.id.seekBarFontSizeListCat)).setProgress(2);
        shadowOf(settings.get()).clickMenuItem(android.R.id.home);
        // The value has to be stored by the time home is pressed, since this Settings instance is
        // destroyed next.
        settings.pause().stop().destroy();
        main.restart().start().resume();

        // getTextSize returns pixels, so 12 sp is converted with the display metrics, and the
        // check allows a 0.01 float difference.
        float twelveSp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                main.get().getResources().getDisplayMetrics());
        RecyclerView categories = (RecyclerView) main.get().findViewById(R.id.recyclerView);
        // Called only to lay the list out so that rowText has holders; the names it returns are
        // ignored.
        rowNames(categories);
        assertEquals(twelveSp, rowText(categories, 0).getTextSize(), 0.01);

        ArticleTabsActivity tabs = ArticleTest.openTabs(main.get(), 5).get();
        RecyclerView articles = ArticleTest.tabList(tabs, Constant.TAB_SECTION_ALL);
        ArticleTest.tabRows(tabs, Constant.TAB_SECTION_ALL, 5);
        assertEquals(twelveSp, rowText(articles, 0).getTextSize(), 0.01);
    }
}
