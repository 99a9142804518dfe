/*
 * Plays set 1 to its end with a chosen number of right answers, then opens the result screen that
 * quizpage starts. It checks the score shown, the picture chosen by the score, the share text, and
 * that retrying, going home or pressing back clears the quiz progress.
 */
package com.lordero.gkquizinenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuizresultTest {

    @Before
    public void setUp() {
        QuizpageTest.reset();
    }

    /** Takes set 1 to its end, the first right answers right and the rest wrong, and opens the result screen. */
    static quizresult finishQuiz(int right) {
        quizpage quiz = QuizpageTest.open(0);
        for (int n = 0; n < 20; n++) {
            for (TextView option : QuizpageTest.options(quiz)) {
                // questionRow[6] holds the right answer's text, and < binds tighter than ==. With
                // right 13, rounds 0 to 12 tap the right option and rounds 13 to 19 tap the first
                // option that is not right.
                if (QuizpageTest.text(option).equals(quiz.questionRow[6]) == n < right) {
                    option.performClick();
                    break;
                }
            }
            quiz.next(null);
        }
        // The result screen is built from the intent the last next started.
        return Robolectric.buildActivity(quizresult.class, shadowOf(quiz).getNextStartedActivity()).setup().get();
    }

    /**
     * Checks that the progress is back to what reset leaves: no answers and question 1.
     */
    static void assertCleared() {
        assertEquals(0, quizpage.correctCount);
        assertEquals(0, quizpage.wrongCount);
        assertEquals(0, quizpage.answered);
        assertEquals(1, quizpage.questionNumber);
    }

    @Test
    public void showsTheScoreOfTheQuiz() {
        quizresult result = finishQuiz(13);
        assertEquals("13", QuizpageTest.text(result.findViewById(R.id.correctanswer)));
        // The total shown is 20, because questionNumber stays 20 at the end.
        assertEquals("20", QuizpageTest.text(result.findViewById(R.id.totalquestion)));
        assertEquals("7", QuizpageTest.text(result.findViewById(R.id.wronganswer)));
    }

    @Test
    public void picksThePictureByTheCorrectCount() {
        // Each case is a correct count and the picture expected for it. 15 gives wel, 10 gives
        // avg, and 9 gives oops. correctCount is set directly, without playing a quiz.
        int[][] cases = {{15, R.mipmap.wel}, {10, R.mipmap.avg}, {9, R.mipmap.oops}};
        for (int[] c : cases) {
            quizpage.correctCount = c[0];
            quizresult result = Robolectric.buildActivity(quizresult.class).setup().get();
            // The "at N" message names the failing count.
            assertEquals("at " + c[0], c[1], QuizpageTest.background(result.findViewById(R.id.result)));
        }
    }

    @Test
    public void shareSendsTheScoreAndTheLink() {
        quizpage.correctCount = 12;
        quizpage.wrongCount = 8;
        // The score text is built from correctCount and questionNumber, as "12/20".
        quizpage.questionNumber = 20;
        quizresult result = Robolectric.buildActivity(quizresult.class).setup().get();
        result.share(null);
        Intent chooser = shadowOf(result).getNextStartedActivity();
        String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The text has no space between "GK Quiz" and the score.
        assertTrue(shared, shared.startsWith("My Score in GK Quiz12/20"));
        assertTrue(shared, shared.endsWith(result.getString(R.string.weblink)));
    }

    @Test
    public void tryAgainRestartsTheQuiz() {
        quizresult result = finishQuiz(20);
        result.tryagain(null);
        assertCleared();
        // The restarted quiz opens on set 1's first question again.
        quizpage quiz = Robolectric.buildActivity(quizpage.class, shadowOf(result).getNextStartedActivity()).setup().get();
        assertEquals("Q_1. What is the largest planet in our solar system?", QuizpageTest.text(quiz.questionView));
    }

    @Test
    public void homeAndBackLeadHome() {
        quizresult result = finishQuiz(20);
        result.home(null);
        assertCleared();
        assertEquals(home.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());

        // The quiz is played again because the first result screen is already finishing.
        result = finishQuiz(20);
        result.onBackPressed();
        assertCleared();
        assertEquals(home.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }
}
