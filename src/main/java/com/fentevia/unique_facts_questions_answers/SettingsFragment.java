/*
 * Settings screen with two seek bars for font size: one for list text and one for web page text.
 * Each bar previews its change live on a sample TextView or a sample WebView. The bars start from
 * the values TextUtil reads from preferences. They are written back when the fragment pauses, so
 * other screens pick them up the next time they read the settings.
 */
package com.fentevia.unique_facts_questions_answers;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

public class SettingsFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
    private SeekBar seekbarList, seekbarDescrption;
    private TextView textValueList;
    private TextUtil mTextUtil;
    private WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the fragment receives the toolbar home item in onOptionsItemSelected.
        setHasOptionsMenu(true);
        mTextUtil = new TextUtil(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings, parent, false);
        seekbarList = (SeekBar) v.findViewById(R.id.seekBarFontSizeListCat);
        textValueList = (TextView) v.findViewById(R.id.textViewExampleListCat);
        seekbarDescrption = (SeekBar) v.findViewById(R.id.seekBarFontSizeWeb);
        mWebView = (WebView) v.findViewById(R.id.web_view);

        // Both bars start at the stored offset, not at a point size. TextUtil adds its minimum
        // size to the offset when it applies it.
        initSeekBar(seekbarList, mTextUtil.getDefSeekBarValue(textValueList));
        initSeekBar(seekbarDescrption, mTextUtil.getDefSeekBarValue(mWebView));

        // The previews are sized explicitly here because initSeekBar attaches the listener after
        // setting progress, so that setProgress call fires no change event.
        mTextUtil.setTextSize(textValueList);
        mTextUtil.setTextSize(mWebView);
        mWebView.getSettings().setAppCacheEnabled(false);

        String urlContent = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head>\n" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n" +
                "</head><body style=\"background-color:#EAEAEA\"><p><font color=\"#212121\">Пример текста</font></p></body></html>";
        // The page is loaded with a base URL in the app's drawable resources, so any relative
        // resource link would resolve there.
        mWebView.loadDataWithBaseURL("file:///android_res/drawable/", urlContent, "text/html", "utf-8", null);

        return v;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Each bar's progress is saved as a raw offset under its own key, with one commit per
        // call.
        mTextUtil.saveSettings(new String[]{Constant.DEF_TEXT_SIZE_LIST_KEY},
                               new int[]   {seekbarList.getProgress()});
        mTextUtil.saveSettings(new String[]{Constant.DEF_TEXT_SIZE_WEB_KEY},
                               new int[]   {seekbarDescrption.getProgress()});
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @SuppressLint("InlinedApi")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home (up) button acts like the back button, and returning true marks the
                // item as handled.
                getActivity().onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // One listener serves both bars, so the bar's id decides which preview is resized.
        if (seekBar.getId()==R.id.seekBarFontSizeListCat){
            mTextUtil.setTextSize(textValueList, progress);
        }else if (seekBar.getId()==R.id.seekBarFontSizeWeb){
            mTextUtil.setTextSize(mWebView, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) {}

    @Override
    public void onStopTrackingTouch(SeekBar arg0) {}

    private void initSeekBar(SeekBar seekBar, int fontSize){
        // The max is set before the progress, so a stored value is clamped to 0..20. With
        // TextUtil's minimum of 10, that gives sizes 10 to 30.
        seekBar.setMax(20);
        seekBar.incrementProgressBy(1);
        seekBar.setProgress(fontSize);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
