/*
 * Prints the app's name, then one line per list row, each a set's number and title separated by
 * two spaces. It lets someone see the launcher's content in the console without a device.
 */
package com.lordero.gkquizinenglish;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host here (not a test: surefire's patterns leave it out).
 * Run it with: mvn -q test -Dtest=StartApp
 * Launches home and prints the rows its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // setup() runs the screen through its start-up, so the list has its rows laid out before
        // they are read.
        home screen = Robolectric.buildActivity(home.class).setup().get();
        ListView list = screen.findViewById(R.id.list);
        System.out.println(screen.getString(R.string.app_name));
        // The loop reads only the rows the list has laid out as child views.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.numbers)).getText() + "  "
                    + ((TextView) row.findViewById(R.id.item)).getText());
        }
    }
}
