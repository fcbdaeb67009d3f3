/*
 * Helpers shared by the screen tests: a polling wait that advances the Robolectric main looper,
 * list helpers that force a RecyclerView layout so rows get view holders, and a recursive text
 * search over a view tree. rowText and clickRow rely on an earlier rowNames call, because only a
 * laid-out list has holders for its positions.
 */
package com.fentevia.unique_facts_questions_answers;

import static org.junit.Assert.fail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Helpers for driving the app's screens under Robolectric. */
final class TestUtil {
    private TestUtil() {
    }

    /** Runs the main looper (loaders and tasks finish on other threads) until done holds. */
    static void idleUntil(String what, BooleanSupplier done) {
        // 300 rounds of 50 ms looper time plus a 10 ms real sleep: about 15 s of looper clock and
        // 3 s of sleeping before fail.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // Checked only after an idle, so a condition that is already true still runs one slice
            // first.
            if (done.getAsBoolean()) {
                return;
            }
            try {
                // The real sleep gives background threads time to post their results to the
                // looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set; each later sleep then throws at once, so the
                // remaining rounds run without pausing.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lays the list out and answers the text of each row's tvTextList. */
    static List<String> rowNames(RecyclerView list) {
        // EXACTLY 1080 by 10000 makes the list bind rows down to 10000 px. A row below that height
        // would get no holder, and rowText would throw a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(rowText(list, i).getText().toString());
        }
        return names;
    }

    static TextView rowText(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTextList);
    }

    /** Taps a row of a list that rowNames has laid out. */
    static void clickRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** True when a TextView under root shows text (a Snackbar's message, say). */
    static boolean showsText(View root, String text) {
        // Compares the whole text, not a substring, and searches depth-first, returning at the
        // first match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
