/*
 * Starts the home screen under Robolectric and checks that it shows both set rows with the right
 * labels. It then checks that tapping the second row records set 1 and starts quizpage.
 */
package com.lordero.gkquizinenglish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void listsEachSetAndTappingOneStartsItsQuiz() {
        // The field is static and survives earlier tests, so it is preset to 0. That way the later
        // check for 1 can only pass if the tap wrote it.
        home.selectedSet = 0;
        home screen = Robolectric.buildActivity(home.class).setup().get();
        ListView list = screen.findViewById(R.id.list);
        assertEquals(2, list.getChildCount());
        assertEquals("2", ((TextView) list.getChildAt(1).findViewById(R.id.numbers)).getText().toString());
        assertEquals("Question Set 2", ((TextView) list.getChildAt(1).findViewById(R.id.item)).getText().toString());

        // performItemClick(view, position, id) hands position 1 to home's listener, which stores
        // it.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(1, home.selectedSet);
        assertEquals(quizpage.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
