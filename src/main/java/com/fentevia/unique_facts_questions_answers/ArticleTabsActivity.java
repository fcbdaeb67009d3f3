package com.fentevia.unique_facts_questions_answers;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Shows one category's articles in three tabs: unread, read and all. A tapped article opens in
 * ArticleViewActivity with the same tab filter; a drawer choice made there is passed on to the
 * caller.
 */
public class ArticleTabsActivity extends AppCompatActivity implements ArticleTabActivityFragment.Callbacks {

    // Tabs in the order of the tab codes, each with its title.
    private static final int[] TAB_SECTIONS = {Constant.TAB_SECTION_UNREAD, Constant.TAB_SECTION_READ,
            Constant.TAB_SECTION_ALL};
    private static final int[] TAB_TITLES = {R.string.tab_unread, R.string.tab_read, R.string.tab_all};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.activity_article_tabs);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tabanim_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra(Constant.CATEGORY_NAME));

        ArticleViewActivity.ViewPagerAdapter adapter = new ArticleViewActivity.ViewPagerAdapter(getSupportFragmentManager());
        for (int tabSection : TAB_SECTIONS) {
            adapter.addFrag(ArticleTabActivityFragment.newInstance(tabSection,
                    getIntent().getStringExtra(Constant.CATEGORY_DB)));
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.tabanim_viewpager);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabanim_tabs);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            tabLayout.getTabAt(i).setText(TAB_TITLES[i]);
        }
    }

    @Override
    public void onItemClickListCategory(long id, int position, int tabSection, String tableDb) {
        Bundle bundle = new Bundle();

        bundle.putLong(Constant.SELECTED_ID, id);
        bundle.putInt(Constant.SELECTED_POSITION, position);
        bundle.putInt(Constant.TAB_SECTION, tabSection);
        bundle.putString(Constant.CATEGORY_DB, tableDb);
        bundle.putString(Constant.CATEGORY_NAME, getIntent().getStringExtra(Constant.CATEGORY_NAME));

        Intent i = new Intent(ArticleTabsActivity.this, ArticleViewActivity.class);
        i.putExtras(bundle);

        startActivityForResult(i, 1);
    }

    /**
     * The article's drawer answers RESULT_OK with the chosen menu id; it goes on to MainActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
