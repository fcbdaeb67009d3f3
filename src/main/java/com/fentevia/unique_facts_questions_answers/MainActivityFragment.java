/*
 * Shows a fixed list of seven categories in a single-column RecyclerView and hands a tapped
 * category's name and db value to the host through Callbacks. The host must implement Callbacks,
 * which onAttach casts to, and must be MainActivity, which onStart casts to in order to push the
 * title given to newInstance onto the action bar. The adapter is built once per fragment in
 * onCreate and attached to each new view. The options menu adds a share action.
 */
package com.fentevia.unique_facts_questions_answers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MainActivityFragment extends Fragment {
    /**
     * Built once in onCreate and reattached by every onCreateView, so the same items survive view
     * recreation.
     */
    RecyclerViewAdapter mListAdapter;

    private Callbacks mCallbacks;
    private TextUtil textUtil;
    private RecyclerView recyclerView;

    public interface Callbacks {
        void onItemClickListCategory(View transitionView, String categoryName, String categoryDb);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement Callbacks.
        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment no longer holds the activity.
        mCallbacks = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        ((MainActivity) getActivity()).onSectionAttached(getArguments().getString(Constant.TOOLBAR_TITLE_NAME));
        ((MainActivity) getActivity()).restoreActionBar();
        // textUtil stays null until onCreate. When it reports isDifferenceOfCurrentAndDef, the
        // same adapter is swapped back in so the rows are bound again, keeping the existing views
        // (false) rather than recycling them.
        if (textUtil != null && textUtil.isDifferenceOfCurrentAndDef())
            recyclerView.swapAdapter(mListAdapter, false);
    }

    public MainActivityFragment() {

    }

    /**
     * Titles must travel in the arguments because onStart reads them from getArguments(), which
     * the system keeps when it recreates the fragment.
     */
    public static MainActivityFragment newInstance(String titleName) {
        MainActivityFragment fragment = new MainActivityFragment();
        Bundle args = new Bundle();
        args.putString(Constant.TOOLBAR_TITLE_NAME, titleName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Categories shown in the list.
        final ArrayList<Category> items = new ArrayList<>();

        items.add(new Category("Астрономия и астрофизика", "astronomy_astrophysics", "85"));
        items.add(new Category("География и другие науки о земле", "geography_and_other_earth_sciences", "85"));
        items.add(new Category("Биология и медицина", "life_sciences", "166"));
        items.add(new Category("Физика, химия и техника", "physics_chemistry_and_technology", "106"));
        items.add(new Category("История и археология", "history_archaeology", "105"));
        items.add(new Category("Мифология", "mythology", "90"));
        items.add(new Category("Разное", "miscellane", "95"));

        // Insert list items into Adapter.
        mListAdapter = new RecyclerViewAdapter(getActivity(), items);

        textUtil = new TextUtil(getActivity());

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_recycler_list, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);

        recyclerView.setAdapter(mListAdapter);
        recyclerView.setHasFixedSize(true);

        // One vertical span gives a plain single-column list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        mListAdapter.SetOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {

                // The tapped position is looked up in the adapter to pass that category's name and
                // db to the host.
                mCallbacks.onItemClickListCategory(view, mListAdapter.getItem(position).getCategoryName(),
                        mListAdapter.getItem(position).getCategoryDb());
            }
        });

        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean dialogShown;
        switch (item.getItemId()) {
            case R.id.action_share:
                // Sends the app name as the subject and the myAplication string as the text; the
                // chooser lets the user pick the target app.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                emailIntent.putExtra(Intent.EXTRA_TEXT,
                        getResources().getString(R.string.myAplication));
                emailIntent.setType("text/plain");
                startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.text_share)));
                // true marks the share item as handled; any other item goes to the default
                // handling.
                dialogShown = true;
                break;
            default:
                dialogShown = super.onOptionsItemSelected(item);
                break;
        }

        return dialogShown;
    }
}
