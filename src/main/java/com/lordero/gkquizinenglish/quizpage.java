/*
 * Runs one 20-question set: onCreate copies the bundled database into place, works out the set's
 * _id range from home.selectedSet and shows the first row, each option handler grades a tap, and
 * next loads the following row until the range ends and quizresult opens. Progress and scores live
 * in public static fields, so QuizDatabaseHelper.getQuestions reads questionId from here and
 * quizresult reads and resets the counts. A question must be graded (answered set to 1) before
 * next moves on, and next clears the flag again after loading the new row.
 */
package com.lordero.gkquizinenglish;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

public class quizpage extends AppCompatActivity {
    /**
     * Holds the current row by column index: 1 is the question, 2 to 5 the four options and 6 the
     * answer text that the handlers compare option labels against; 0 takes the first column and 7
     * is never written here.
     */
    public String[] questionRow = new String[8];
    /**
     * Static so the values outlive this activity and are shared with QuizDatabaseHelper and
     * quizresult; the trailing = 0 only initialises wrongCount, though every int static starts at
     * 0 anyway. answered is 0 until the current question is graded and 1 after.
     */
    public static int seed , questionId,  questionLimit, answered, correctCount, wrongCount = 0;
    /**
     * Counts questions shown in the set; quizresult prints it as the total, so after a full set it
     * reads 20, the starting 1 plus 19 advances in next.
     */
    public static int questionNumber = 1;
    TextView counterView;
    TextView questionView, optionAView, optionBView, optionCView, optionDView;
    QuizDatabaseHelper dbHelper;
    AdRequest adRequest;

    /**
     * Per-instance counter behind the n/20 label; unlike questionNumber it starts at 1 again
     * whenever the activity is created.
     */
    int questionCount = 1;

    /**
     * Shows the first question of the chosen set. prepareDatabase has to run before any query so
     * getQuestions reads the copied file; if it throws, the trace is printed and setup carries on.
     */
    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdView mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        dbHelper = new QuizDatabaseHelper(this);
        try {
            dbHelper.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }


        counterView = findViewById(R.id.counter);
        counterView.setText("1/20");
        Typeface textFont = Typeface.createFromAsset(getAssets(),"font/reem_kufi.ttf");
        questionView = findViewById(R.id.question);
        optionAView = findViewById(R.id.optiona);
        optionBView = findViewById(R.id.optionb);
        optionCView = findViewById(R.id.optionc);
        optionDView = findViewById(R.id.optiond);
        questionView.setTypeface(textFont);
        optionAView.setTypeface(textFont);
        optionCView.setTypeface(textFont);
        optionDView.setTypeface(textFont);
        optionBView.setTypeface(textFont);
        counterView.setTypeface(textFont);


        // Each set selected on the home screen covers 20 questions.
        if (home.selectedSet == 0) {

            seed = questionId + 1960;
            questionId = 0;
            // questionId is incremented before the first query, so it loads _id 1. next then loads
            // _id 2 to 20, and the labels run Q_1 to Q_20.
            questionLimit = questionId + 20;
            questionId++;
            // getQuestions reads the static questionId just set, so the increment above must come
            // first.
            Cursor cursor = dbHelper.getQuestions();
            // With no row the method returns before the question views are filled; questionRow
            // then holds only nulls, and since equals(null) is false, no option handler finds a
            // match.
            if (cursor.getCount() == 0) {
                cursor.close();
                Toast.makeText(this , "No Question Available" , Toast.LENGTH_SHORT).show();
                return;
            }
            // A unique _id selects at most one row; the loop copies columns 0 to 6, and if several
            // rows matched, the last one would win.
            while (cursor.moveToNext()) {
                questionRow[0] = cursor.getString(0);
                questionRow[1] = cursor.getString(1);
                questionRow[2] = cursor.getString(2);
                questionRow[3] = cursor.getString(3);
                questionRow[4] = cursor.getString(4);
                questionRow[5] = cursor.getString(5);
                questionRow[6] = cursor.getString(6);
            }
            cursor.close();

            // Options appear in column order for this first question, and only next shuffles them.
            // Grading compares text rather than position, so either order works.
            questionView.setText("Q_" + questionId + ". " + questionRow[1]);
            optionAView.setText(questionRow[2]);
            optionBView.setText(questionRow[3]);
            optionCView.setText(questionRow[4]);
            optionDView.setText(questionRow[5]);
        } else if (home.selectedSet > 0) {
            // Set n starts at questionId 20n. For example, set 2 queries _id 41, then 42 to 60,
            // labelled Q_41 to Q_60. A negative selectedSet matches neither branch, and nothing is
            // loaded.
            questionId = 20 * home.selectedSet;
            seed = questionId + 1960;
            questionLimit = questionId +20 ;

            questionId++;
            Cursor cursor = dbHelper.getQuestions();

            if(cursor.getCount() == 0){
                cursor.close();
                Toast.makeText(this , "No Question Available" , Toast.LENGTH_SHORT).show();
                return;
            }

            while (cursor.moveToNext()) {
                questionRow[0] = cursor.getString(0);
                questionRow[1] = cursor.getString(1);
                questionRow[2] = cursor.getString(2);
                questionRow[3] = cursor.getString(3);
                questionRow[4] = cursor.getString(4);
                questionRow[5] = cursor.getString(5);
                questionRow[6] = cursor.getString(6);
            }
            cursor.close();

            questionView.setText("Q_" + questionId + ". " + questionRow[1]);
            optionAView.setText(questionRow[2]);
            optionBView.setText(questionRow[3]);
            optionCView.setText(questionRow[4]);
            optionDView.setText(questionRow[5]);
        }
    }

    /**
     * Grades a tap on A by checking A, B, C and D in that order for the label whose text equals
     * questionRow[6]. A match on A counts as correct; otherwise the matching label is painted
     * correct and A wrong, and with no match nothing happens. For example, with the answer shown
     * on C, tapping A adds one to wrongCount, paints A wrong and C correct and plays the wrong
     * sound.
     */
    public void optiona(View view) {
        String answer = optionAView.getText().toString();
        if (answer.equals(questionRow[6])) {
            // The answered flag lets each question score only once, and disabling all four labels
            // stops further taps until next enables them again.
            if (answered == 0) {
                answered = 1;
                correctCount++;
                optionAView.setEnabled(false);
                optionBView.setEnabled(false);
                optionCView.setEnabled(false);
                optionDView.setEnabled(false);
            }

            // The player releases itself when the sound finishes, so no reference to it has to be
            // kept.
            MediaPlayer media = MediaPlayer.create(getApplicationContext(),R.raw.correct);
            media.setOnCompletionListener(MediaPlayer::release);
            media.start();
            optionAView.setBackgroundResource(R.drawable.correct);
            Toast.makeText(getApplicationContext() , "Correct..!!!" ,Toast.LENGTH_SHORT).show();
        } else if (optionBView.getText().toString().equals(questionRow[6])) {
            if (answered == 0) {
                answered = 1;
                wrongCount++;
                optionAView.setEnabled(false);
                optionBView.setEnabled(false);
                optionCView.setEnabled(false);
                optionDView.setEnabled(false);
            }
            MediaPlayer media = MediaPlayer.create(getApplicationContext(),R.raw.wrong);
            media.setOnCompletionListener(MediaPlayer::release);
            media.start();
            Toast.makeText(getApplicationContext() , "Incorrect Ans...!!!" ,Toast.LENGTH_SHORT).show();
            optionAView.setBackgroundResource(R.drawable.wrong);
            optionBView.setBackgroundResource(R.drawable.correct);
        } else if (optionCView.getText().toString().equals(questionRow[6])) {
            if (answered == 0) {
                answered = 1;
                wrongCount++;
                optionAView.setEnabled(false);
                optionBView.setEnabled(false);
                optionCView.setEnabled(false);
                optionDView.setEnabled(false);
            }
            MediaPlayer media = MediaPlayer.create(getApplicationContext(),R.raw.wrong);
            media.setOnCompletionListener(MediaPlayer::release);
            media.start();
            Toast.makeText(getApplicationContext() , "Incorrect Ans...!!!" ,Toast.LENGTH_SHORT).show();
            optionAView.setBackgroundResource(R.drawable.wrong);
            optionCView.setBackgroundResource(R.drawable.correct);
        } else if( optionDView.getText().toString().equals(questionRow[6]))
        {
            if(answered == 0)
            {
                answered = 1;
                wrongCount++;
                optionAView.setEnabled(false);
                optionBView.setEnabled(false);
                optionCView.setEnabled(false);
                optionDView.setEnabled(false);
            }
            Toast.makeText(getApplicationContext() , "Incorrect Ans...!!!" ,Toast.LENGTH_SHORT).show();
            optionAView.setBackgroundResource(R.drawable.wrong);
            optionDView.setBackgroundResource(R.drawable.correct);
            MediaPlayer media = MediaPlayer.create(getApplicationContext(),R.raw.wrong);
            media.setOnCompletionListener(MediaPlayer::release);
            media.start();
        }
    }

    /**
     * Same scheme as optiona with B as the tapped label, but the checks still start at A: if two
     * labels ever carry the answer text, the earlier one wins, so tapping B while A shows the same
     * text scores wrong.
     */
    public void optionb(View view) {
        String answer = optionBView.getText().toString();
        if (optionAView.getText().toString().equals(questionRow[6])) {
            if (answered == 0) {
                answered = 1;
                wrongCount++;
                optionAView.setEnabled(false);
                optionBView.setEnabled(false);
                optionCView.setEnabled(false);
                optionDView.setEnabled(false);
            }
            MediaPlayer media = MediaPlayer.create(getApplicationContext(),R.raw.wrong);
            media.setOnCompletionListener(MediaPlayer::release);
            media.start();
            Toast.makeText(getApplicationContext() , "Incorrect Ans...!!!" ,Toast.LENGTH_SHORT).show();
            optionBView.setBackgroundResource(R.drawable.wrong);
            optionAView.setBackgroundResource(R.drawable.correct);
        } else if (answer.equals(questionRow[6])) {

            if (answered == 0) {
                answered = 1;
                correctCount++;
                optionAView.setEnabled(false);
                optionBView.setEnabled(false);
                optionCView.setEnabled(false);
                optionDView.setEnabled(false);
            }
            Toast.makeText(getApplicationContext() , "Correct Ans...!!!" ,Toast.LENGTH_SHORT).show();
            MediaPlayer media = MediaPlayer.create(getApplicationContext(),R.raw.correct);
            optionBView.setBackgroundResource(R.drawable.correct);
            media.setOnCompletionListener(MediaPlayer::release);
            media.start();

        } else if (optionCView.getText().toString().equals(questionRow[6])) {
            if (answered == 0) {
                answered = 1;
                wrongCount++;
                optionAView.setEnabled(false);
                optionBView.setEnabled(false);
                optionCView.setEnabled(false);
                optionDView.setEnabled(false);
            }
            MediaPlayer media = MediaPlayer.create(getApplicationContext(),R.raw.wrong);
            optionBView.setBackgroundResource(R.drawable.wrong);
            optionCView.setBackgroundResource(R.drawable.correct);
            media.setOnCompletionListener(MediaPlayer::release);
            media.start();
            Toast.makeText(getApplicationContext() , "Incorrect Ans...!!!" ,Toast.LENGTH_SHORT).show();
        } else if( optionDView.getText().toString().equals(questionRow[6]))
        {
            if(answered == 0)
            {
                answered = 1;
                wrongCount++;
                optionAView.setEnabled(false);
                optionBView.setEnabled(false);
                optionCView.setEnabled(false);
                optionDView.setEnabled(false);
            }
            Toast.makeText(getApplicationContext() , "Incorrect Ans...!!!" ,Toast.LENGTH_SHORT).show();
            optionBView.setBackgroundResource(R.drawable.wrong);
            optionDView.setBackgroundResource(R.drawable.correct);
            MediaPlayer media = MediaPlayer.create(getApplicationContext(),R.raw.wrong);
            media.setOnCompletionListener(MediaPlayer::release);
            media.start();
        }
    }

    /**
     * Mirrors optionb for C: A and B are checked before C, then D, and only a match on C counts as
     * correct.
     */
    public void optionc(View view) {
        String answer = optionCView.getText().toString();
        if (optionAView.getText().toString().equals(questionRow[6])) {
            if (answered == 0) {
                answered = 1;
                wrongCount++;
                optionAView.setEnabled(false);
                optionBView.setEnabled(false);
                optionCView.setEnabled(false);
                optionDView.setEnabled(false);
            }
            MediaPlayer media = MediaPlayer.create(getApplicationContext(),R.raw.wrong);
            media.setOnCompletionListener(MediaPlayer::release);
            media.start();
            Toast.makeText(getApplicationContext() , "Incorrect Ans...!!!" ,Toast.LENGTH_SHORT).show();
            optionAView.setBackgroundResource(R.drawable.correct);
            optionCView.setBackgroundResource(R.drawable.wrong);
        } else if (optionBView.getText().toString().equals(questionRow[6])) {
            if (answered == 0) {
                answered = 1;
                wrongCount++;
                optionAView.setEnabled(false);
                optionBView.setEnabled(false);
                optionCView.setEnabled(false);
                optionDView.setEnabled(false);
            }
            MediaPlayer media = MediaPlayer.create(getApplicationContext(),R.raw.wrong);
            media.setOnCompletionListener(MediaPlayer::release);
            media.start();
            Toast.makeText(getApplicationContext() , "Incorrect Ans...!!!" ,Toast.LENGTH_SHORT).show();
            optionCView.setBackgroundResource(R.drawable.wrong);
            optionBView.setBackgroundResource(R.drawable.correct);
        } else if (answer.equals(questionRow[6])) {
            if (answered == 0) {
                answered = 1;
                correctCount++;
                optionAView.setEnabled(false);
                optionBView.setEnabled(false);
                optionCView.setEnabled(false);
                optionDView.setEnabled(false);
            }
            Toast.makeText(getApplicationContext() , "Correct Ans...!!!" ,Toast.LENGTH_SHORT).show();
            MediaPlayer media = MediaPlayer.create(getApplicationContext(),R.raw.correct);
            media.setOnCompletionListener(MediaPlayer::release);
            media.start();
            optionCView.setBackgroundResource(R.drawable.correct);
        } else if( optionDView.getText().toString().equals(questionRow[6]))
        {
            if(answered == 0)
            {
                answered = 1;
                wrongCount++;
                optionAView.setEnabled(false);
                optionBView.setEnabled(false);
                optionCView.setEnabled(false);
                optionDView.setEnabled(false);
            }
            Toast.makeText(getApplicationContext() , "Incorrect Ans...!!!" ,Toast.LENGTH_SHORT).show();
            optionCView.setBackgroundResource(R.drawable.wrong);
            optionDView.setBackgroundResource(R.drawable.correct);
            MediaPlayer media = MediaPlayer.create(getApplicationContext(),R.raw.wrong);
            media.setOnCompletionListener(MediaPlayer::release);
            media.start();
        }
    }

    /**
     * Mirrors the other handlers for D, which is checked last; any earlier match scores the tap
     * wrong and paints D wrong.
     */
    public void optiond(View view) {
        String answer = optionDView.getText().toString();
        if (optionAView.getText().toString().equals(questionRow[6])) {

            if (answered == 0) {
                answered = 1;
                wrongCount++;
                optionAView.setEnabled(false);
                optionBView.setEnabled(false);
                optionCView.setEnabled(false);
                optionDView.setEnabled(false);
            }
            MediaPlayer media = MediaPlayer.create(getApplicationContext(),R.raw.wrong);
            media.setOnCompletionListener(MediaPlayer::release);
            media.start();
            Toast.makeText(getApplicationContext() , "Incorrect Ans...!!!" ,Toast.LENGTH_SHORT).show();
            optionAView.setBackgroundResource(R.drawable.correct);
            optionDView.setBackgroundResource(R.drawable.wrong);
        } else if (optionBView.getText().toString().equals(questionRow[6])) {

            if (answered == 0) {
                answered = 1;
                wrongCount++;
                optionAView.setEnabled(false);
                optionBView.setEnabled(false);
                optionCView.setEnabled(false);
                optionDView.setEnabled(false);
            }
            Toast.makeText(getApplicationContext() , "Incorrect Ans...!!!" ,Toast.LENGTH_SHORT).show();
            MediaPlayer media = MediaPlayer.create(getApplicationContext(),R.raw.wrong);
            media.setOnCompletionListener(MediaPlayer::release);
            media.start();
            optionBView.setBackgroundResource(R.drawable.correct);
            optionDView.setBackgroundResource(R.drawable.wrong);
        } else if (optionCView.getText().toString().equals(questionRow[6])) {

            if (answered == 0) {
                answered = 1;
                wrongCount++;
                optionAView.setEnabled(false);
                optionBView.setEnabled(false);
                optionCView.setEnabled(false);
                optionDView.setEnabled(false);
            }
            Toast.makeText(getApplicationContext() , "Incorrect Ans...!!!" ,Toast.LENGTH_SHORT).show();
            MediaPlayer media = MediaPlayer.create(getApplicationContext(),R.raw.wrong);
            media.setOnCompletionListener(MediaPlayer::release);
            media.start();
            optionCView.setBackgroundResource(R.drawable.correct);
            optionDView.setBackgroundResource(R.drawable.wrong);
        } else if( optionDView.getText().toString().equals(questionRow[6]))
        {
            if (answered == 0) {
                answered = 1;
                correctCount++;
                optionAView.setEnabled(false);
                optionBView.setEnabled(false);
                optionCView.setEnabled(false);
                optionDView.setEnabled(false);
            }
            Toast.makeText(getApplicationContext() , "Correct Ans...!!!" ,Toast.LENGTH_SHORT).show();
            optionDView.setBackgroundResource(R.drawable.correct);
            MediaPlayer media = MediaPlayer.create(getApplicationContext(),R.raw.correct);
            media.setOnCompletionListener(MediaPlayer::release);
            media.start();
        }
    }

    /**
     * Moves to the next _id in the set once the current question is graded. While questionId is
     * below questionLimit it loads the next row, resets the four labels, shuffles the options and
     * clears answered; at the limit it opens quizresult instead.
     */
    @SuppressLint("SetTextI18n")
    public void next(View view) {
        // For set 0, questionId runs 1 to 20 with a limit of 20: the tap after question 19 loads
        // _id 20, and the tap after question 20 fails this test and goes to the result screen.
        if(questionId < questionLimit) {

            // Without an answer nothing advances, so a question can't be skipped.
            if (answered == 0) {
                Toast.makeText(getApplicationContext(), "Choose Your Answer", Toast.LENGTH_SHORT).show();
            } else {
                // The counters move before the query, so they have already advanced if the row
                // turns out to be missing below.
                questionNumber ++ ;
                questionCount++;
                counterView.setText(questionCount + "/20");
                seed++;

                questionId++;
                Cursor cursor = dbHelper.getQuestions();
                // A missing row leaves answered at 1 and the labels locked with the old question
                // on screen; the next tap then tries the following _id.
                if(cursor.getCount() == 0){
                    cursor.close();
                    Toast.makeText(this , "No Question Available" , Toast.LENGTH_SHORT).show();
                    return;
                }
                while (cursor.moveToNext()) {
                    questionRow[0] = cursor.getString(0);
                    questionRow[1] = cursor.getString(1);
                    questionRow[2] = cursor.getString(2);
                    questionRow[3] = cursor.getString(3);
                    questionRow[4] = cursor.getString(4);
                    questionRow[5] = cursor.getString(5);
                    questionRow[6] = cursor.getString(6);
                }
                cursor.close();
                // Labels are enabled again and given the default background, undoing the correct
                // and wrong colours left by grading.
                optionAView.setEnabled(true);
                optionBView.setEnabled(true);
                optionCView.setEnabled(true);
                optionDView.setEnabled(true);
                optionAView.setBackgroundResource(R.drawable.fourbutton);
                optionBView.setBackgroundResource(R.drawable.fourbutton);
                optionCView.setBackgroundResource(R.drawable.fourbutton);
                optionDView.setBackgroundResource(R.drawable.fourbutton);

                // Arrays.asList wraps the array itself, so shuffling the list reorders options in
                // place. Grading matches text against questionRow[6], so the answer is still found
                // wherever it lands.
                String options[] = {questionRow[2],questionRow[3],questionRow[4],questionRow[5]};
                Collections.shuffle(Arrays.asList(options));

                questionView.setText("Q_" + questionId + ". " + questionRow[1]);
                optionAView.setText(options[0]);
                optionBView.setText(options[1]);
                optionCView.setText(options[2]);
                optionDView.setText(options[3]);
                // answered is cleared only after the new row is on screen, which re-arms the
                // scoring guard in the option handlers.
                answered = 0;
                MediaPlayer media = MediaPlayer.create(getApplicationContext(),R.raw.click);
                media.setOnCompletionListener(MediaPlayer::release);
                media.start();
            }
        } else if (answered == 0) {
            Toast.makeText(getApplicationContext(), "Choose Your Answer", Toast.LENGTH_SHORT).show();
        } else
        {
            startActivity(new Intent(getApplicationContext() ,quizresult.class) );
        }
    }

    /**
     * Shares the question and the four options as currently displayed, so the shuffled order
     * matches the A to D letters the player sees, followed by the store link from the string
     * resources.
     */
    public void share(View view) {
        Intent shareToAll = new Intent(Intent.ACTION_SEND);
        shareToAll.setType("text/plain");
        shareToAll.putExtra(Intent.EXTRA_SUBJECT, "English GK Quiz");
        String storeLink = getString(R.string.weblink);
        String question = questionView.getText() + "\n[A] " + optionAView.getText() + "\n[B] " + optionBView.getText() + "\n[C] " + optionCView.getText() + "\n[D] " + optionDView.getText();
        shareToAll.putExtra(Intent.EXTRA_TEXT, question + "\n\n" + storeLink);
        startActivity(Intent.createChooser(shareToAll, "Share It :--"));
    }

    /**
     * Clears the shared state before leaving, so the home screen and the next quiz start from set
     * 0 with zero scores; questionLimit is left alone because onCreate sets it again.
     */
    @Override
    public void onBackPressed () {
        home.selectedSet = 0;
        questionId = 0;
        questionNumber = 1;
        answered = 0;
        correctCount = 0;
        wrongCount = 0;
        super.onBackPressed();
    }

    /**
     * Closing the helper releases the connection that getQuestions reused for every query.
     */
    @Override
    protected void onDestroy() {
        dbHelper.close();
        super.onDestroy();
    }
}
