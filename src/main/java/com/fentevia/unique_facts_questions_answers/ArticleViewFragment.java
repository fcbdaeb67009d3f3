/*
 * Shows one article as HTML in a WebView, looking its row up by the _id and table name that
 * newInstance stores in the arguments. TextUtil supplies the text size when the view is created,
 * and the hosting activity can re-apply it later through setFontSize.
 */
package com.fentevia.unique_facts_questions_answers;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Фрагмент, используемый для отображения контента в ArticleViewActivity.
 */
public class ArticleViewFragment extends Fragment {

    private WebView mWebView;
    private TextUtil textUtil;

    public ArticleViewFragment() {
    }

    static ArticleViewFragment newInstance(long id, String tableDb) {
        ArticleViewFragment fragment = new ArticleViewFragment();
        Bundle args = new Bundle();
        args.putLong(Constant.SELECTED_ID, id);
        args.putString(Constant.CATEGORY_DB, tableDb);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both overloads do nothing until onCreateView has created the WebView, so the activity may
     * call them on pages not yet shown.
     */
    public void setFontSize(int relSize) {
        if (mWebView != null)
            textUtil.setTextSize(mWebView, relSize);
    }

    public void setFontSize() {
        if (mWebView != null)
            textUtil.setTextSize(mWebView);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textUtil = new TextUtil(getActivity());
    }

    /**
     * Reads only the arguments, so it is valid before onCreate or onCreateView have run.
     */
    public long getCurentItemId() {
        return this.getArguments().getLong(Constant.SELECTED_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_article_webview, container, false);
        Cursor mCursor = getActivity().getContentResolver().query(
                Uri.parse("content://com.fentevia.unique_facts_questions_answers.Congratulations/" + getArguments().getString(Constant.CATEGORY_DB)),
                new String[]{"_id", "name", "description", "read_unread"},
                "_id = " + getArguments().getLong(Constant.SELECTED_ID), null, null);
        mCursor.moveToFirst();
        mWebView = (WebView) v.findViewById(R.id.web_view);
        // The text size is set before the page content is loaded.
        textUtil.setTextSize(mWebView);
        mWebView.getSettings().setAppCacheEnabled(false);
        // The drawable resource base URL lets relative references inside the description load app
        // drawables; the name becomes a centred heading and the description a justified paragraph
        // inserted as markup, on a transparent background, followed by empty line breaks as bottom
        // padding.
        mWebView.loadDataWithBaseURL("file:///android_res/drawable/",
                "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head>\n" +
                        "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n" +
                        "</head><body style=\"background-color:#00000000\"><h4 align=center><font color=\"#A56029\">" +
                        mCursor.getString(mCursor.getColumnIndex("name")) +
                        "</h4><p align=justify><font color=\"#212121\">" +
                        mCursor.getString(mCursor.getColumnIndex("description")) +
                        "</font><p></br></br></br></br></br></p></body></html>",
                "text/html", "utf-8", null);
        mCursor.close();
        return v;
    }
}
