/*
 * Shows the saved favourites as a staggered grid in a RecyclerView, one column on phones and two
 * on large or extra-large screens. Rows come from FavoriteProvider.FAVORITE_CONTENT_URI through
 * MyCursorLoader and reach the adapter in onLoadFinished. The host activity must implement
 * Callbacks, which receives the clicked row's id and position. The loader is reloaded by hand in
 * onStart and after the menu clears all favourites, and the menu also offers a plain-text share.
 */
package com.fentevia.unique_facts_questions_answers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class FavoriteArticleFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    // Интерфейс для обработчика нажатий на элементы списка.
    public interface Callbacks {
        public void onItemClickListFavorite(long id, int position);
    }

    private RecyclerView recyclerView;
    ArticlesRecyclerCursorAdapter mListAdapter;

    private Callbacks mCallbacks;

    public FavoriteArticleFragment() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement Callbacks; onDetach
        // clears it so no detached activity is kept.
        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;

    }

    @Override
    public void onStart() {
        super.onStart();
        ((MainActivity) getActivity()).onSectionAttached(getArguments().getString(Constant.TOOLBAR_TITLE_NAME));
        ((MainActivity) getActivity()).restoreActionBar();
        // textUtil is set in onCreate, which runs before onStart; the adapter is re-set to itself
        // only when textUtil reports a difference.
        if (textUtil != null && textUtil.isDifferenceOfCurrentAndDef()) {
            recyclerView.swapAdapter(mListAdapter, false);
        }
        // getLoader returns null until initLoader has run; newInstance does not put TAB_SECTION,
        // so Bundle.getInt yields 0 and loader id 0 is used for fragments made there.
        // onContentChanged makes the loader query again so changes made while the fragment was
        // stopped appear.
        if (getLoaderManager().getLoader(getArguments().getInt(Constant.TAB_SECTION)) != null) {
            getLoaderManager().getLoader(getArguments().getInt(Constant.TAB_SECTION)).onContentChanged();
        }
    }

    public static FavoriteArticleFragment newInstance(String titleName) {
        FavoriteArticleFragment fragment = new FavoriteArticleFragment();
        Bundle args = new Bundle();
        args.putString(Constant.TOOLBAR_TITLE_NAME, titleName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with no cursor; rows arrive with the first onLoadFinished.
        mListAdapter = new ArticlesRecyclerCursorAdapter(getActivity(), null);
        // If a loader with this id already exists it is reused and its last result delivered again
        // instead of calling onCreateLoader.
        getLoaderManager().initLoader(getArguments().getInt(Constant.TAB_SECTION), getArguments(), this);
        // utility for work with field text
        textUtil = new TextUtil(getActivity());
        setHasOptionsMenu(true);
    }

    // для определения на каком устройстве отображается приложение: телефон или таблетка
    public static boolean isTablet(Context context) {
        // Large and xlarge screens both count as tablets.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    // the count number of item lists for display device
    public static int getDisplayColumns(Activity activity) {
        // Example: a large-screen tablet gets 2 columns, a normal-size phone 1.
        int column = 1;
        if (isTablet(activity)) {
            column = 2;
        }
        return column;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recycler_list, container, false);

        // find the layout elements inside fragment
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(mListAdapter);

        //to enable optimization of recyclerView
        recyclerView.setHasFixedSize(true);


        // create custom staggeredGridLayoutManager
        // StaggeredGridLayoutManager with vertical orientation
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(getDisplayColumns(getActivity()), StaggeredGridLayoutManager.VERTICAL);

        //set layoutManager
        recyclerView.setLayoutManager(staggeredGridLayoutManager);


        recyclerView.setItemAnimator(new DefaultItemAnimator());

        mListAdapter.SetOnItemClickListener(new ArticlesRecyclerCursorAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position, long id) {
                // Passes the adapter's id for the position rather than the id argument; mCallbacks
                // is null between onDetach and the next onAttach.
                mCallbacks.onItemClickListFavorite(mListAdapter.getItemId(position), position);
            }

        });


        return view;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Log.i("onCreateLoader()", "onCreateLoader()");
        return new MyCursorLoader(this.getActivity(), args);

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mListAdapter.swapCursor(data);
        return;

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        return;
    }

    /**
     * Replaces CursorLoader's loadInBackground with a direct query of the favourites' _id and name
     * columns, with no selection or sort. Because the base method is not called, no content
     * observer is registered on the returned cursor, so new data comes only through the explicit
     * onContentChanged calls.
     */
    static class MyCursorLoader extends CursorLoader {

        Context mContext;
        Bundle mBundel;

        public MyCursorLoader(Context context, Bundle bundel) {
            super(context);
            mContext = context;
            mBundel = bundel;
        }

        @Override
        public Cursor loadInBackground() {
            return mContext.getContentResolver().query(FavoriteProvider.FAVORITE_CONTENT_URI,
                    new String[]{"_id",
                            "name"}, null, null, null);

        }
    }

    private TextUtil textUtil;

    // create option menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.favorite_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True for the two items handled here; any other item goes to the superclass.
        boolean toReturn = true;
        int id = item.getItemId();

        switch (id) {
            case R.id.action_share:
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.myAplication));
                emailIntent.setType("text/plain");
                startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.text_share)));
                break;
            case R.id.action_clean:
                // A null selection asks FavoriteProvider to delete all favourites; the
                // onContentChanged below then reloads the list.
                getActivity().getContentResolver().delete(FavoriteProvider.FAVORITE_CONTENT_URI, null, null);
                if (getLoaderManager().getLoader(getArguments().getInt(Constant.TAB_SECTION)) != null) {
                    getLoaderManager().getLoader(getArguments().getInt(Constant.TAB_SECTION)).onContentChanged();
                }
                break;

            default:
                toReturn = super.onOptionsItemSelected(item);
        }

        return toReturn;
    }
}
