/*
 * Starts MainActivity under Robolectric and prints what a user would see: the action bar title,
 * one line per category row, and the drawer's item titles. It asserts nothing, so it only fails if
 * a view is missing or a cast is wrong.
 */
package com.fentevia.unique_facts_questions_answers;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start in its host: `mvn -q test -Dtest=StartApp` launches MainActivity, the manifest's
 * launcher, under Robolectric and prints what its screen shows. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during startup so the rows are filled before they are printed.
        ShadowLooper.idleMainLooper();
        System.out.println("== " + activity.getSupportActionBar().getTitle() + " ==");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // measure(0, 0) passes unspecified specs, and the layout at 1080 by 5000 is what binds the
        // rows. If the rows were taller than 5000 px in total, later holders would be null and the
        // loop would throw.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Each line is tvTextAuthor in brackets, then tvTextList, then tvTextCount in
            // parentheses.
            System.out.println("[" + ((TextView) holder.itemView.findViewById(R.id.tvTextAuthor)).getText() + "] "
                    + ((TextView) holder.itemView.findViewById(R.id.tvTextList)).getText() + " ("
                    + ((TextView) holder.itemView.findViewById(R.id.tvTextCount)).getText() + ")");
        }
        Menu drawer = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        StringBuilder items = new StringBuilder("Drawer:");
        for (int i = 0; i < drawer.size(); i++) {
            items.append(" | ").append(drawer.getItem(i).getTitle());
        }
        System.out.println(items);
    }
}
