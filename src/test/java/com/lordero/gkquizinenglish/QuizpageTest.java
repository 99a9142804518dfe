/*
 * Drives quizpage through the same path the app takes: tap a row on home, then build the quiz from
 * the intent home started. It checks the question shown, the counters, the option colours and
 * locking, the sounds, sharing, back, and the database connection. Every test first clears the
 * static progress, because those fields stay set from one test to the next.
 */
package com.lordero.gkquizinenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizpageTest {

    /** Clears the app's static progress, which outlives a test, and lets the host play the app's sounds. */
    static void reset() {
        // MediaInfo(200, 0) gives each sound a 200 ms duration and no preparation delay.
        // Robolectric's player refuses a data source it has no info for, and
        // eachSoundIsReleasedWhenItEnds relies on the 200 ms ending within its one-second idle.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        home.selectedSet = 0;
        quizpage.questionId = 0;
        // The question number starts at 1, not 0, which matches the "1/20" counter on the first
        // question.
        quizpage.questionNumber = 1;
        quizpage.answered = 0;
        quizpage.correctCount = 0;
        quizpage.wrongCount = 0;
    }

    /** Taps row set on home and opens the quiz screen that it starts. */
    static quizpage open(int set) {
        home screen = Robolectric.buildActivity(home.class).setup().get();
        ListView list = screen.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(set), set, set);
        // Uses the intent that home really started, so the test also checks that home hands over
        // the chosen set.
        return Robolectric.buildActivity(quizpage.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    static TextView[] options(quizpage quiz) {
        return new TextView[] {quiz.optionAView, quiz.optionBView, quiz.optionCView, quiz.optionDView};
    }

    static List<String> optionTexts(quizpage quiz) {
        List<String> texts = new ArrayList<>();
        for (TextView option : options(quiz)) {
            texts.add(text(option));
        }
        return texts;
    }

    /**
     * Returns the resource id the view's background was built from, so tests can compare it
     * directly with R.drawable ids.
     */
    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void opensEachSetOnItsFirstRowInTableOrder() {
        quizpage quiz = open(0);
        // Set 1 opens on the table's first row and set 2 on row 21, so each set is a block of 20
        // rows in table order.
        assertEquals("Q_1. What is the largest planet in our solar system?", text(quiz.questionView));
        assertEquals("1/20", text(quiz.counterView));
        assertEquals(Arrays.asList("Jupiter", "Saturn", "Earth", "Neptune"), optionTexts(quiz));

        quiz = open(1);
        assertEquals("Q_21. Who painted the Mona Lisa?", text(quiz.questionView));
        assertEquals(Arrays.asList("Pablo Picasso", "Leonardo da Vinci", "Vincent van Gogh", "Michelangelo"),
                optionTexts(quiz));
    }

    @Test
    public void rightAnswerCountsOnceAndLocksTheOptions() {
        quizpage quiz = open(0);
        quiz.optionAView.performClick();
        assertEquals(1, quizpage.correctCount);
        assertEquals(R.drawable.correct, background(quiz.optionAView));
        assertEquals("Correct..!!!", ShadowToast.getTextOfLatestToast());
        for (TextView option : options(quiz)) {
            assertFalse(option.isEnabled());
        }
        // These repeat taps come after the options were disabled. The checks that follow show that
        // neither count moves.
        quiz.optionBView.performClick();
        quiz.optionAView.performClick();
        assertEquals(1, quizpage.correctCount);
        assertEquals(0, quizpage.wrongCount);
    }

    @Test
    public void wrongAnswerMarksTheTappedAndTheRightOption() {
        // Set 2's first row has its answer in column b.
        quizpage quiz = open(1);
        // D is wrong here, so the wrong count goes up. The next asserts check that the tapped
        // option turns red while the right option B turns green.
        quiz.optionDView.performClick();
        assertEquals(1, quizpage.wrongCount);
        assertEquals(0, quizpage.correctCount);
        assertEquals(R.drawable.wrong, background(quiz.optionDView));
        assertEquals(R.drawable.correct, background(quiz.optionBView));
        assertEquals("Incorrect Ans...!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextWaitsForAnAnswerThenRunsTheSetToTheResult() {
        quizpage quiz = open(0);
        // next is called directly, the way a layout onClick handler would be, with no view. With
        // nothing answered the quiz stays on Q_1 and only shows a toast.
        quiz.next(null);
        assertEquals("Choose Your Answer", ShadowToast.getTextOfLatestToast());
        assertEquals("Q_1. What is the largest planet in our solar system?", text(quiz.questionView));

        quiz.optionAView.performClick();
        quiz.next(null);
        assertEquals("Q_2. Which gas do plants take in from the air to make food?", text(quiz.questionView));
        assertEquals("2/20", text(quiz.counterView));
        // The options are compared as sets, so this test does not depend on the order they appear
        // in.
        assertEquals(new HashSet<>(Arrays.asList("Carbon dioxide", "Oxygen", "Nitrogen", "Helium")),
                new HashSet<>(optionTexts(quiz)));
        // Moving on re-enables the options and restores their plain fourbutton background.
        assertTrue(quiz.optionAView.isEnabled());
        assertEquals(R.drawable.fourbutton, background(quiz.optionAView));

        // 18 rounds, from question 2 to question 19, each answering with A and moving on, leave
        // question 20 showing.
        for (int n = 2; n < 20; n++) {
            quiz.optionAView.performClick();
            quiz.next(null);
        }
        assertEquals("Q_20. Which is the smallest prime number?", text(quiz.questionView));
        quiz.next(null);
        assertEquals("Choose Your Answer", ShadowToast.getTextOfLatestToast());
        // An unanswered last question must not open the result screen.
        assertEquals(null, shadowOf(quiz).getNextStartedActivity());
        quiz.optionAView.performClick();
        quiz.next(null);
        assertEquals(quizresult.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        // After the last question the number stays at 20 rather than going to 21.
        assertEquals(20, quizpage.questionNumber);
        // A is not always the right answer, so only the total of answers is checked.
        assertEquals(20, quizpage.correctCount + quizpage.wrongCount);
    }

    @Test
    public void theQuestionConnectionClosesWithTheScreen() {
        // This builds quizpage directly, without going through home; selectedSet is still 0 from
        // reset.
        ActivityController<quizpage> screen = Robolectric.buildActivity(quizpage.class).setup();
        // The cursor is cast to SQLiteCursor to reach the database connection behind it.
        SQLiteDatabase connection = ((SQLiteCursor) screen.get().dbHelper.getQuestions()).getDatabase();
        screen.destroy();
        assertFalse(connection.isOpen());
    }

    @Test
    public void eachSoundIsReleasedWhenItEnds() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records the shadow of every MediaPlayer the quiz creates.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        quizpage quiz = open(0);
        // B is wrong for Q_1, whose answer is Jupiter in A. The answer creates one player and next
        // creates another, which is why two are expected.
        quiz.optionBView.performClick();
        quiz.next(null);
        // One second is longer than the 200 ms duration from reset, so both sounds finish. END is
        // the state of a released player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, players.size());
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    @Test
    public void shareSendsTheQuestionItsOptionsAndTheLink() {
        quizpage quiz = open(0);
        quiz.share(null);
        Intent chooser = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT, and the shared text is read
        // from that intent.
        String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("Q_1. What is the largest planet in our solar system?\n[A] Jupiter\n[B] Saturn\n[C] Earth\n"
                + "[D] Neptune\n\n" + quiz.getString(R.string.weblink), shared);
    }

    @Test
    public void backClearsTheProgress() {
        quizpage quiz = open(1);
        quiz.optionBView.performClick();
        // Back is pressed after an answer has been given, so there is progress to clear.
        quiz.onBackPressed();
        assertEquals(0, home.selectedSet);
        assertEquals(0, quizpage.questionId);
        assertEquals(1, quizpage.questionNumber);
        assertEquals(0, quizpage.answered);
        assertEquals(0, quizpage.correctCount);
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void setThatTheFileDoesNotHoldHasNoQuestion() {
        // Set 2 would be a third row, which home does not list, so it is written straight into the
        // field.
        home.selectedSet = 2;
        Robolectric.buildActivity(quizpage.class).setup();
        assertEquals("No Question Available", ShadowToast.getTextOfLatestToast());
    }
}
