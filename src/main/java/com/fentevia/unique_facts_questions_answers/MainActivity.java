/*
 * Hosts the navigation drawer and one fragment container, switching the container between the
 * category list and the favorites list and opening other screens from drawer items and list taps.
 * A single interstitial ad is created in onCreate and loaded both on a fresh start and when the
 * activity finishes in onDestroy. If the ad is not ready or fails to load, the AppBrain
 * interstitial is shown instead. Child screens are started with request code 1; a RESULT_OK reply
 * carrying a menu id is mapped back onto the same fragment switch in onActivityResult. At the
 * root, back presses are counted in SharedPreferences, and on some counts the recommended-apps
 * dialog is shown instead of exiting.
 */
package com.fentevia.unique_facts_questions_answers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Implements both list fragments' Callbacks so whichever list is in the container can forward its
 * item taps here.
 */
public class MainActivity extends AppCompatActivity implements
        MainActivityFragment.Callbacks,
        FavoriteArticleFragment.Callbacks {

    /**
     * Built on the application context in onCreate and reused for the entry load and the exit
     * load.
     */
    private InterstitialAd interstitial;
    /**
     * Holds the title pushed by the active fragment through onSectionAttached; restoreActionBar
     * applies it. It is set to the activity title only on a fresh start.
     */
    private CharSequence mTitle;

    private Toolbar toolbar;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private View coordinatorLayoutView;

    @Override
    protected void onStart() {
        super.onStart();
        // Applies the fade pair each time the activity becomes visible, such as on return from a
        // child screen, not only on creation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        // The exit ad is for closing the app, not for a rotation that recreates this screen.
        if (!isFinishing()) {
            super.onDestroy();
            return;
        }
        // The request is built only when the activity is finishing. The listener shows the ad as
        // soon as it loads and uses getApplication() rather than the activity, which is being
        // destroyed.
        AdRequest adRequestFull = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        interstitial.loadAd(adRequestFull);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    // AppBrain's interstitial stands in whenever the AdMob one is not ready or
                    // fails to load.
                    AppBrain.getAds().showInterstitial(getApplication());
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                AppBrain.getAds().showInterstitial(getApplication());
            }
        });

        // super.onDestroy() runs on both paths; on this one it runs after the load has been
        // requested.
        super.onDestroy();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.activity_main);
        // AppBrain is initialised here, before either ad listener can ask it for a fallback
        // interstitial.
        AppBrain.init(getApplicationContext());
        interstitial = new InterstitialAd(getApplicationContext());
        interstitial.setAdUnitId(getResources().getString(R.string.adUnitIdFull));

        toolbar = (Toolbar)findViewById(R.id.tabanim_toolbar);
        setSupportActionBar(toolbar);
        coordinatorLayoutView = findViewById(R.id.tabanim_maincontent);
        navigationView = (NavigationView)findViewById(R.id.navigation_view);

        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(final MenuItem menuItem) {

                        // A manager and a fresh transaction are taken on every tap. Only the
                        // favorite and category branches commit the transaction; for the other
                        // items it is simply dropped.
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                        // Checking the item and closing the drawer happen before the switch, so
                        // they also apply to items that open another screen.
                        menuItem.setChecked(true);
                        drawerLayout.closeDrawers();

                        switch (menuItem.getItemId()) {
                            case R.id.dr_settings:
                                Intent iSettings = new Intent(getApplicationContext(), SettingsActivity.class);
                                startActivity(iSettings);
                                break;
                            case R.id.dr_bookmark:
                                // A bookmark counts as saved only when its category db string is
                                // non-empty. The other stored values fall back to 0 or an empty
                                // string.
                                SharedPreferences mSettings = getSharedPreferences(Constant.SETIINGS_BOOKMARCK,
                                        Context.MODE_PRIVATE);
                                if (mSettings.getString(Constant.BOOKMARK_CATEGORY_DB_KEY, "").length() != 0){
                                    Bundle bundle = new Bundle();

                                    // Stored bookmark values are copied onto the extras keys
                                    // ArticleViewActivity is started with. Request code 1 routes
                                    // any menu id it returns through onActivityResult.
                                    bundle.putLong(Constant.SELECTED_ID,
                                            mSettings.getLong(Constant.BOOKMARK_SELECTED_ID_KEY, 0));
                                    bundle.putInt(Constant.SELECTED_POSITION,
                                            mSettings.getInt(Constant.BOOKMARK_SELECTED_POSITION_KEY, 0));
                                    bundle.putInt(Constant.TAB_SECTION,
                                            mSettings.getInt(Constant.BOOKMARK_TAB_SECTION_KEY, 0));
                                    bundle.putString(Constant.CATEGORY_DB,
                                            mSettings.getString(Constant.BOOKMARK_CATEGORY_DB_KEY, ""));
                                    bundle.putString(Constant.CATEGORY_NAME,
                                            mSettings.getString(Constant.BOOKMARK_CATEGORY_NAME_KEY, ""));

                                    Intent i = new Intent(getApplicationContext(), ArticleViewActivity.class);
                                    i.putExtras(bundle);

                                    startActivityForResult(i, 1);
                                }else {
                                    Snackbar.make(coordinatorLayoutView,
                                            R.string.text_bookmark_not_installed,
                                            Snackbar.LENGTH_SHORT).show();
                                }
                                break;
                            case R.id.dr_favorite:
                                // Clearing the whole back stack first makes the new list the root,
                                // so onBackPressed sees a count of zero and the exit prompt
                                // applies.
                                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                fragmentTransaction.replace(R.id.container,
                                        FavoriteArticleFragment.newInstance(getString(R.string.dr_text_favorite)));
                                fragmentTransaction.commit();
                                break;
                            case R.id.dr_info:
                                Intent iInfo = new Intent(getApplicationContext(), InformationActivity.class);
                                startActivity(iInfo);
                                break;
                            case R.id.dr_category:
                                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                fragmentTransaction.replace(R.id.container,
                                        MainActivityFragment.newInstance(getString(R.string.dr_text_category)));
                                fragmentTransaction.commit();
                                break;
                            case R.id.dr_google:
                                // Both store entries open a URI taken from string resources with
                                // ACTION_VIEW, leaving the choice of handler to the system.
                                Uri adressMyAplications = Uri.parse(getResources().getString(R.string.myAplications));
                                Intent surfmyAplications = new Intent(Intent.ACTION_VIEW, adressMyAplications);
                                startActivity(surfmyAplications);
                                break;
                            case R.id.dr_ocenit:
                                Uri addressMyAplication = Uri.parse(getResources().getString(R.string.myAplication));
                                Intent surfMyAplication = new Intent(Intent.ACTION_VIEW, addressMyAplication);
                                startActivity(surfMyAplication);
                                break;
                        }

                        // Returning true keeps the tapped item shown as selected.
                        return true;
                    }
                });
        // Initializing Drawer Layout and ActionBarToggle
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,R.string.openDrawer, R.string.closeDrawer){
            @Override
            public void onDrawerClosed(View drawerView) {
                // Code here will be triggered once the drawer closes as we dont want anything to happen so we leave this blank
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Code here will be triggered once the drawer open as we dont want anything to happen so we leave this blank
                super.onDrawerOpened(drawerView);
            }
        };

        //Setting the actionbarToggle to drawer layout
        drawerLayout.setDrawerListener(actionBarDrawerToggle);

        //calling sync state is necessary or else your hamburger icon wont show up
        actionBarDrawerToggle.syncState();

        // This block runs only on first creation. After a rotation, the FragmentManager restores
        // the container's fragment, which pushes its title again in onStart. Replacing it here
        // would rebuild the list and show the entry ad a second time.
        if (savedInstanceState == null) {

            AdRequest adRequestFull = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .build();
            interstitial.loadAd(adRequestFull);

            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        AppBrain.getAds().showInterstitial(getApplicationContext());
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    AppBrain.getAds().showInterstitial(getApplicationContext());
                }

            });

            mTitle = getTitle();
            // Marks the category item as checked to match the fragment placed below.
            navigationView.setCheckedItem(R.id.dr_category);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            fragmentTransaction.replace(R.id.container,
                    MainActivityFragment.newInstance(getString(R.string.dr_text_category)));
            fragmentTransaction.commit();
        }
    }

    /**
     * Called from MainActivityFragment.onStart with that fragment's argument title. It only stores
     * the title, so restoreActionBar must follow for the title to appear.
     */
    public void onSectionAttached(String title) {
        mTitle = title;
        getSupportActionBar().setSubtitle(null);
    }

    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // Standard mode clears any list or tab navigation before the title is enabled and set.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
    }

    @Override
    public void onItemClickListCategory(final View transitionView, String categoryName, String categoryDb) {
        Bundle bundle = new Bundle();

        bundle.putString(Constant.CATEGORY_NAME, categoryName);
        bundle.putString(Constant.CATEGORY_DB, categoryDb);

        Intent i = new Intent(MainActivity.this, ArticleTabsActivity.class);
        i.putExtras(bundle);

        startActivityForResult(i, 1);
    }

    @Override
    public void onItemClickListFavorite(long id, int position) {
        Bundle bundle = new Bundle();

        // Unlike the category path, these extras use literal keys rather than Constant ones, so
        // the receiving screen must read the same strings.
        bundle.putInt("position", position);
        bundle.putBoolean("isFavorite", true);
        bundle.putString("titleName", getString(R.string.dr_text_favorite));

        Intent i = new Intent(MainActivity.this, PaginationViewActivity.class);
        i.putExtras(bundle);

        startActivityForResult(i, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK changes anything. A missing MENU_ID_KEY extra reads as 0, which matches
        // neither case, so the container stays as it is.
        if (resultCode == Activity.RESULT_OK) {
            int resultMenuId = data.getIntExtra(Constant.MENU_ID_KEY, 0);
            navigationView.setCheckedItem(resultMenuId);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            switch (resultMenuId) {
                case R.id.dr_category:
                    // These branches mirror the drawer's category and favorite items: clear the
                    // back stack, then replace the container with a fade.
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    fragmentTransaction.replace(R.id.container,
                            MainActivityFragment.newInstance(getString(R.string.dr_text_category)));
                    fragmentTransaction.commit();
                    break;
                case R.id.dr_favorite:
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    fragmentTransaction.replace(R.id.container,
                            FavoriteArticleFragment.newInstance(getString(R.string.dr_text_favorite)));
                    fragmentTransaction.commit();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The prompt logic runs only when the back stack is empty; otherwise back pops the stack
        // as usual.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            String MY_SETTINGS = "my_settings";
            String MY_SETTINGS_MESSEGE_ID = "messege_id";
            SharedPreferences mSettings = getSharedPreferences(MY_SETTINGS,
                    Context.MODE_PRIVATE);
            int messegeID = mSettings.getInt(MY_SETTINGS_MESSEGE_ID, 0);
            // Counter trace: 0 shows the dialog and stores 1; 1 and 2 store 2 and 3 and exit; 3
            // shows the dialog and stores 3/3 = 1. So the dialog appears on the first root back
            // press and then on every third exit attempt after it.
            if (messegeID == 0 || messegeID == 3) {
                FragmentManager fm = getSupportFragmentManager();
                // When the dialog is shown, super.onBackPressed() is not called, so the activity
                // stays open until the dialog's exit button finishes it.
                RecomendetAppFragment.newInstance().show(fm, "recomented_app");
                if (messegeID == 0) {
                    messegeID++;
                } else {
                    messegeID = messegeID / 3;
                }
                //Запишем в программу новое значение
                SharedPreferences.Editor e = mSettings.edit();
                e.putInt(MY_SETTINGS_MESSEGE_ID, messegeID);
                // commit() writes synchronously, so the new count is stored before the dialog
                // appears.
                e.commit();
            } else {
                SharedPreferences.Editor e = mSettings.edit();
                e.putInt(MY_SETTINGS_MESSEGE_ID, messegeID + 1);
                e.commit();

                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
