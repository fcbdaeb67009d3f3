/*
 * Stores font size settings in private SharedPreferences and applies them to TextViews and
 * WebViews. Every stored value is an offset that is added to a fixed minimum of 10. For example,
 * the default offset 6 gives 16. Separate keys hold the list size, the web size, and a current
 * list size used to detect changes.
 */
package com.fentevia.unique_facts_questions_answers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.TextView;

public class TextUtil {
    private SharedPreferences mSettings;

    private int minFontSize = 10;
    private int defaultFontSizeList = 6;
    private int defaultFontSizeWeb = 6;

    public TextUtil(Context context) {
        mSettings = context.getSharedPreferences(Constant.SETTINGS_TEXT_KEY, Context.MODE_PRIVATE);
    }

    /**
     * Used for live previews: it applies the given offset without reading or saving preferences.
     */
    public  void setTextSize(TextView tv, int textFontSize) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, minFontSize + textFontSize);
    }

    public void setTextSize(TextView tv) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, minFontSize + mSettings.getInt(Constant.DEF_TEXT_SIZE_LIST_KEY, defaultFontSizeList));
    }

    /**
     * The WebView default font size is an int, set here to the minimum plus the offset.
     */
    public void setTextSize(WebView tv, int textFontSize) {
        tv.getSettings().setDefaultFontSize(minFontSize + textFontSize);
    }

    public void setTextSize(WebView tv) {
        tv.getSettings().setDefaultFontSize(minFontSize + mSettings.getInt(Constant.DEF_TEXT_SIZE_WEB_KEY, defaultFontSizeWeb));
    }

    /**
     * Compares the last-seen list size with the saved one. If they differ, it copies the saved
     * value into the current key and returns true once, and later calls return false until the
     * setting changes again.
     */
    public boolean isDifferenceOfCurrentAndDef() {
        boolean isDifference = false;
        if (mSettings.getInt(Constant.CURRENT_TEXT_SIZE_LIST_KEY, defaultFontSizeList) !=
                mSettings.getInt(Constant.DEF_TEXT_SIZE_LIST_KEY, defaultFontSizeList)) {
            SharedPreferences.Editor e1 = mSettings.edit();
            e1.putInt(Constant.CURRENT_TEXT_SIZE_LIST_KEY, mSettings.getInt(Constant.DEF_TEXT_SIZE_LIST_KEY, defaultFontSizeList));
            // commit writes synchronously, so an immediate second call already sees the updated
            // value.
            e1.commit();
            isDifference = true;
        }
        return isDifference;
    }

    /**
     * The argument is unused; the overload chosen by parameter type picks the list key here and
     * the web key for a WebView.
     */
    public int getDefSeekBarValue(TextView tv) {
        return mSettings.getInt(Constant.DEF_TEXT_SIZE_LIST_KEY, defaultFontSizeList);
    }

    public int getDefSeekBarValue() {
        return mSettings.getInt(Constant.DEF_TEXT_SIZE_LIST_KEY, defaultFontSizeList);
    }

    public int getDefSeekBarValueWeb() {
        return mSettings.getInt(Constant.DEF_TEXT_SIZE_WEB_KEY, defaultFontSizeWeb);
    }

    public int getDefSeekBarValue(WebView tv) {
        return mSettings.getInt(Constant.DEF_TEXT_SIZE_WEB_KEY, defaultFontSizeWeb);
    }

    /**
     * Keys and values are matched by index, so intValues needs at least as many entries as
     * strKeys. All pairs are written in a single synchronous commit.
     */
    public void saveSettings(String[] strKeys, int[] intValues) {
        SharedPreferences.Editor editSettings = mSettings.edit();
        for (int i = 0; i < strKeys.length; i++) {
            editSettings.putInt(strKeys[i], intValues[i]);
        }
        editSettings.commit();
    }
}
