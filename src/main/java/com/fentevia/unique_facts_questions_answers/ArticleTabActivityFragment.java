/*
 * Lists the articles of one category table in a RecyclerView grid, filtered by one tab section:
 * read rows, unread rows, or every row. newInstance stores the tab section and table name as
 * arguments. onCreate starts a loader whose id is the tab section and whose args are those same
 * arguments, and MyCursorLoader turns them into a content query whose cursor is swapped into the
 * adapter. A tapped row goes to the hosting activity through Callbacks, and onStart re-queries and
 * re-binds so changes made while the fragment was stopped show up.
 */
package com.fentevia.unique_facts_questions_answers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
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
import android.view.View;
import android.view.ViewGroup;

public class ArticleTabActivityFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private RecyclerView recyclerView;
    /**
     * Hosting activity, cast in onAttach, so the activity must implement Callbacks or the cast
     * throws ClassCastException; it is null between onDetach and the next attach.
     */
    private Callbacks mCallbacks;
    private TextUtil textUtil;
    /**
     * Text size value in effect when the rows were last bound; onStart compares it with the stored
     * value to decide whether to re-bind.
     */
    private int currentTextSize;

    /**
     * Created in onCreate with no cursor; rows appear only once onLoadFinished swaps in the
     * loader's cursor.
     */
    ArticlesRecyclerCursorAdapter mListAdapter;

    public ArticleTabActivityFragment() {
    }

    /**
     * Обратный вызов интерфейса, который все действия, содержащие этот фрагмент должны
     * использовать для взаимодействия с активностью событий.
     */
    public interface Callbacks {
        public void onItemClickListCategory(long id, int position, int tabSection, String tableDb);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCallbacks = (Callbacks) activity;
    }

    /**
     * Возвращаемся к безопасному для сотояния объекту&mCallbacks
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Swapping in the same adapter makes the RecyclerView treat its rows as changed and bind
        // them again, so a text size changed on another screen is applied without reloading data.
        if (textUtil != null && currentTextSize != textUtil.getDefSeekBarValue()) {
            currentTextSize = textUtil.getDefSeekBarValue();
            recyclerView.swapAdapter(mListAdapter, false);
        }

        // The loader id is the tab section, matching initLoader in onCreate; signalling a content
        // change on a started loader makes it query again, so read marks changed on another screen
        // move articles between tabs.
        if (getLoaderManager().getLoader(this.getArguments().getInt(Constant.TAB_SECTION)) != null) {
            getLoaderManager().getLoader(this.getArguments().getInt(Constant.TAB_SECTION)).onContentChanged();
        }
    }

    public static ArticleTabActivityFragment newInstance(int tabSection, String tableDb){
        ArticleTabActivityFragment fragment = new ArticleTabActivityFragment();
        Bundle args = new Bundle();
        args.putInt(Constant.TAB_SECTION, tabSection);
        args.putString(Constant.CATEGORY_DB, tableDb);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListAdapter = new ArticlesRecyclerCursorAdapter(getActivity(), null);
        // Using the tab section as loader id gives each tab its own loader, and passing the
        // fragment's arguments as args hands the tab section and table name to MyCursorLoader.
        getLoaderManager().initLoader(this.getArguments().getInt(Constant.TAB_SECTION), this.getArguments(), this);
        textUtil = new TextUtil(getActivity());
        currentTextSize = textUtil.getDefSeekBarValue();
        setHasOptionsMenu(true);
    }

    public static boolean isTablet(Context context) {
        // Keeps only the screen size bits of screenLayout; large and xlarge count as tablet, small
        // and normal do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE
                || (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public static int getDisplayColumns(Activity activity) {
        // Tablets get two staggered columns, other devices one.
        return isTablet(activity) ? 2 : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recycler_list, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(mListAdapter);
        recyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(getDisplayColumns(getActivity()), StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mListAdapter.SetOnItemClickListener(new ArticlesRecyclerCursorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                // The article id is read from the adapter for the clicked position rather than
                // taken from the listener's id argument, and it is sent with the tab section and
                // table name so the activity can rebuild the same filtered list.
                mCallbacks.onItemClickListCategory(mListAdapter.getItemId(position), position, getArguments().getInt(Constant.TAB_SECTION), getArguments().getString(Constant.CATEGORY_DB));
            }
        });
        return v;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Log.i("onCreateLoader()", "onCreateLoader()");
        return new MyCursorLoader(getActivity(), args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Each finished query, including those forced from onStart, replaces the cursor the
        // adapter binds from.
        mListAdapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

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
            String where = null;
            // The tab section picks the filter: the read tab keeps rows whose read_unread equals
            // the read constant, the unread tab also keeps rows never marked (null), and any other
            // section leaves where null so every row is returned.
            if (mBundel.getInt(Constant.TAB_SECTION) == Constant.TAB_SECTION_READ) {
                where = "read_unread = " + Constant.TAB_SECTION_READ;
            } else if (mBundel.getInt(Constant.TAB_SECTION) == Constant.TAB_SECTION_UNREAD) {
                where = "read_unread = " + Constant.TAB_SECTION_UNREAD + " OR " +
                        "read_unread is null ";
            }
            Log.i(mBundel.getInt(Constant.TAB_SECTION) + "", mBundel.getInt(Constant.TAB_SECTION) + "");
            // The table name from the arguments becomes the last path segment of the provider URI;
            // only _id, name and read_unread are fetched, with no sort order.
            return mContext.getContentResolver().query(
                    Uri.parse("content://com.fentevia.unique_facts_questions_answers.Congratulations/" + mBundel.getString(Constant.CATEGORY_DB)),
                    new String[]{"_id", "name", "read_unread"},
                    where, null, null);
        }
    }
}
