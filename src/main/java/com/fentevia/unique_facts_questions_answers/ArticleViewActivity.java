/*
 * Shows the articles of one category table as swipeable pages, one ArticleViewFragment per row,
 * opened at the list position the caller passed in SELECTED_POSITION. setupViewPager runs the same
 * query as the tab list's loader, and setGlobalParam then records the current page's _id and sets
 * the favourite and read checkboxes from the provider. One click listener serves both checkboxes
 * and the share button. The drawer either finishes with the chosen menu id as result or opens
 * another screen, and the options menu opens a text size dialog or stores a bookmark.
 */
package com.fentevia.unique_facts_questions_answers;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ArticleViewActivity extends AppCompatActivity{

    private View coordinatorLayoutView;
    private ViewPager viewPager;
    private CheckBox checkBoxFavorite, checkBoxEye;
    /**
     * Number of pages, fixed once setupViewPager has run; shown as the total in the subtitle.
     */
    private int mCountAdapter;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    /**
     * _id of the article on the visible page, set by setGlobalParam and read by the click handler
     * and the bookmark action.
     */
    private int curentItemId;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Переводим в оберткой анимацию перехода к новым стартовым активностям
     */
    @Override
    protected void onStart() {
        super.onStart();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Syncs the favourite and read checkboxes with the current page's article, found by its _id
     * alone: a page marked read or unread here still finds its row.
     */
    public void setGlobalParam() {
        // getItem returns the fragment instance held in the adapter's list, and getCurentItemId
        // reads only its arguments, so this works before that page's view exists.
        ArticleViewFragment mFragment = (ArticleViewFragment) ((ViewPagerAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem());
        curentItemId = (int) mFragment.getCurentItemId();
        String where = "_id = " + curentItemId;
        Cursor mCursor = getContentResolver().query(
                Uri.parse("content://com.fentevia.unique_facts_questions_answers.Congratulations/" + getIntent().getStringExtra(Constant.CATEGORY_DB)),
                new String[]{"_id", "name", "description",
                        "read_unread"}, where, null, null);
        mCursor.moveToFirst();
        // Favourites are matched by the article's name, not its _id.
        Cursor mCursorFavorite = this.getContentResolver().query(FavoriteProvider.FAVORITE_CONTENT_URI,
                new String[]{"_id"},
                "name = ?",
                new String[]{mCursor.getString(mCursor.getColumnIndex("name"))}, null);
        if (mCursorFavorite.getCount() > 0) {
            checkBoxFavorite.setChecked(true);
        } else {
            checkBoxFavorite.setChecked(false);
        }
        mCursorFavorite.close();
        // Only a stored value of 1 checks the read box; any other value leaves it unchecked.
        if (mCursor.getInt(mCursor.getColumnIndex("read_unread")) == 1) {
            checkBoxEye.setChecked(true);
        } else {
            checkBoxEye.setChecked(false);
        }
        mCursor.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.activity_article_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tabanim_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra(Constant.CATEGORY_NAME));
        viewPager = (ViewPager) findViewById(R.id.tabanim_viewpager);
        // Pages must exist before setCurrentItem and setGlobalParam below, both of which read the
        // current page from the adapter.
        setupViewPager(viewPager);
        coordinatorLayoutView = findViewById(R.id.tabanim_maincontent);
        checkBoxFavorite = (CheckBox) findViewById(R.id.CheckBoxFavorite);
        checkBoxEye = (CheckBox) findViewById(R.id.CheckBoxEye);
        ImageView btShare = (ImageView) findViewById(R.id.ButtonShare);
        View.OnClickListener onClMenuItem = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built from curentItemId at click time, so each action targets the article
                // setGlobalParam last recorded.
                String where = "_id = " + curentItemId;
                Cursor cursor = getContentResolver().query(
                        Uri.parse("content://com.fentevia.unique_facts_questions_answers.Congratulations/" + getIntent().getStringExtra(Constant.CATEGORY_DB)),
                        new String[]{"_id", "name", "description", "read_unread"},
                        where, null, null);
                cursor.moveToFirst();
                switch (v.getId()) {
                    case R.id.CheckBoxFavorite:
                        // A CheckBox toggles its checked state before its click listener runs, so
                        // isChecked is the new state: unchecked deletes the favourite by name,
                        // checked inserts a row with the name and description.
                        if (!checkBoxFavorite.isChecked()) {
                            getContentResolver().delete(
                                    FavoriteProvider.FAVORITE_CONTENT_URI,
                                    "name = ?",
                                    new String[]{cursor.getString(cursor.getColumnIndex("name"))});
                            Snackbar.make(coordinatorLayoutView, R.string.text_delete_favorite,
                                    Snackbar.LENGTH_SHORT).show();
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("name", cursor.getString(cursor.getColumnIndex("name")));
                            cv.put("description", cursor.getString(cursor.getColumnIndex("description")));
                            getContentResolver().insert(
                                    FavoriteProvider.FAVORITE_CONTENT_URI,
                                    cv);
                            Snackbar.make(coordinatorLayoutView, R.string.text_add_to_favorite,
                                    Snackbar.LENGTH_SHORT).show();
                        }
                        cursor.close();
                        break;
                    case R.id.CheckBoxEye:
                        cursor.close();
                        ContentValues cvu = new ContentValues();
                        // Writes 0 for unread and 1 for read, the value setGlobalParam tests; the
                        // pager is built once, so this page stays in it even if it no longer fits
                        // the tab's filter.
                        if (!checkBoxEye.isChecked()) {
                            cvu.put("read_unread", 0);
                            Snackbar.make(coordinatorLayoutView, R.string.text_is_unread,
                                    Snackbar.LENGTH_LONG).show();
                        } else {
                            cvu.put("read_unread", 1);
                            Snackbar.make(coordinatorLayoutView, R.string.text_is_read,
                                    Snackbar.LENGTH_SHORT).show();
                        }
                        // The update changes this article's row, whichever tab it was opened from.
                        getContentResolver().update(Uri.parse("content://com.fentevia.unique_facts_questions_answers.Congratulations/" + getIntent().getStringExtra(Constant.CATEGORY_DB)), cvu,
                                where, null);

                        break;
                    case R.id.ButtonShare:
                        // Plain-text ACTION_SEND with the article name as subject and its
                        // description as body, shown through a chooser so the user picks the
                        // receiving app.
                        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, cursor.getString(cursor.getColumnIndex("name")));
                        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, cursor.getString(cursor.getColumnIndex("description")));
                        emailIntent.setType("text/plain");
                        startActivity(Intent.createChooser(emailIntent, getString(R.string.text_share_article)));
                        cursor.close();
                        break;
                }
            }
        };
        // All three views share the listener, which branches on the clicked view's id.
        checkBoxFavorite.setOnClickListener(onClMenuItem);
        checkBoxEye.setOnClickListener(onClMenuItem);
        btShare.setOnClickListener(onClMenuItem);
        // Starts at the caller's list position, default 0; setGlobalParam is called directly so
        // the checkboxes match the start page without waiting for a swipe.
        viewPager.setCurrentItem(getIntent().getIntExtra(Constant.SELECTED_POSITION, 0));
        setGlobalParam();
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                menuItem.setChecked(true);
                drawerLayout.closeDrawers();
                Intent intent = new Intent();
                // Category and favourite end this screen with RESULT_OK and the chosen menu id for
                // the caller to act on; the other items open another screen and leave this one
                // open.
                switch (menuItem.getItemId()) {
                    case R.id.dr_category:
                        intent.putExtra(Constant.MENU_ID_KEY, R.id.dr_category);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case R.id.dr_favorite:
                        intent.putExtra(Constant.MENU_ID_KEY, R.id.dr_favorite);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case R.id.dr_ocenit:
                        Uri addressMyAplication = Uri.parse(getResources().getString(R.string.myAplication));
                        Intent surfMyAplication = new Intent(Intent.ACTION_VIEW, addressMyAplication);
                        startActivity(surfMyAplication);
                        break;
                    case R.id.dr_info:
                        Intent iInfo = new Intent(getApplicationContext(), InformationActivity.class);
                        startActivity(iInfo);
                        break;
                    case R.id.dr_google:
                        Uri adressMyAplications = Uri.parse(getResources().getString(R.string.myAplications));
                        Intent surfmyAplications = new Intent(Intent.ACTION_VIEW, adressMyAplications);
                        startActivity(surfmyAplications);
                        break;
                }
                return true;
            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        String where = null;
        // Same filter as the tab list's loader: read rows, unread or never-marked rows, or every
        // row when the section is neither, so a list position selects the same article here.
        if (getIntent().getIntExtra(Constant.TAB_SECTION, 0) == Constant.TAB_SECTION_READ) {
            where = "read_unread = " + Constant.TAB_SECTION_READ;
        } else if (getIntent().getIntExtra(Constant.TAB_SECTION, 0) == Constant.TAB_SECTION_UNREAD) {
            where = "read_unread = " + Constant.TAB_SECTION_UNREAD + " OR " +
                    "read_unread is null ";
        }
        Cursor mCursor = getContentResolver().query(
                Uri.parse("content://com.fentevia.unique_facts_questions_answers.Congratulations/" + getIntent().getStringExtra(Constant.CATEGORY_DB)),
                new String[]{"_id", "name", "read_unread"}, where, null, null);
        // Each row becomes one page holding only its _id and table name; the article text is
        // loaded by the page itself.
        mCountAdapter = mCursor.getCount();
        while (mCursor.moveToNext()) {
            adapter.addFrag(ArticleViewFragment.newInstance(
                    mCursor.getLong(mCursor.getColumnIndex("_id")),
                    getIntent().getStringExtra(Constant.CATEGORY_DB)));
        }
        mCursor.close();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                // The subtitle is one-based: selecting index 4 of 10 articles shows 5, then the
                // from text, then 10.
                getSupportActionBar().setSubtitle((pos + 1) + getResources().getString(R.string.text_from) + mCountAdapter);
                ArticleViewFragment mFragment = (ArticleViewFragment) ((ViewPagerAdapter) viewPager.getAdapter())
                        .getItem(viewPager.getCurrentItem());
                // Re-applies the stored text size to the newly shown page, so a page created
                // earlier shows the current size.
                mFragment.setFontSize();
                setGlobalParam();
            }
        });
        // Same one-based subtitle for the starting position, set before any page has been
        // selected.
        getSupportActionBar().setSubtitle(getIntent().getIntExtra(Constant.SELECTED_POSITION, 0) + 1 +
                getResources().getString(R.string.text_from) + mCountAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view_aticle, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_change_text_size) {
            FragmentManager fmChangeTextSize = getSupportFragmentManager();
            ChangeTextSizeFragment dialogChangeTextSize = ChangeTextSizeFragment.newInstance();
            ArticleViewFragment mFragment = (ArticleViewFragment) ((ViewPagerAdapter) viewPager.getAdapter())
                    .getItem(viewPager.getCurrentItem());
            // The visible page becomes the dialog's target fragment with request code 1, tying the
            // dialog's result to that page.
            dialogChangeTextSize.setTargetFragment(mFragment, 1);
            dialogChangeTextSize.show(fmChangeTextSize, "changeTextSize");
        } else if (id == R.id.action_bookmark) {
            SharedPreferences mSettings = getSharedPreferences(Constant.SETIINGS_BOOKMARCK, MODE_PRIVATE);
            SharedPreferences.Editor e1 = mSettings.edit();
            // Saves the article id, pager position, tab section, table and category name, enough
            // to reopen this screen at the same page; commit writes synchronously before the
            // Snackbar confirms.
            e1.putLong(Constant.BOOKMARK_SELECTED_ID_KEY, curentItemId);
            e1.putInt(Constant.BOOKMARK_SELECTED_POSITION_KEY, viewPager.getCurrentItem());
            e1.putInt(Constant.BOOKMARK_TAB_SECTION_KEY, getIntent().getIntExtra(Constant.TAB_SECTION, 0));
            e1.putString(Constant.BOOKMARK_CATEGORY_DB_KEY, getIntent().getStringExtra(Constant.CATEGORY_DB));
            e1.putString(Constant.BOOKMARK_CATEGORY_NAME_KEY, getIntent().getStringExtra(Constant.CATEGORY_NAME));
            e1.commit();
            Snackbar.make(coordinatorLayoutView, R.string.text_bookmark_installed,
                    Snackbar.LENGTH_SHORT).show();
        }
        // Every item, handled here or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    static class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds every page fragment, all created in setupViewPager; FragmentPagerAdapter calls
         * getItem only for pages it has not yet added, and the activity reads the current page
         * from here directly.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment) {
            mFragmentList.add(fragment);
        }
    }
}
