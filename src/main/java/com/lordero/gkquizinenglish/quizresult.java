/*
 * Shows the score of the finished set from the static counters in quizpage, picks a result image
 * by how many answers were correct, and offers sharing, a retry or a return home. Every way out
 * resets correctCount, wrongCount, answered and questionNumber first, because quizpage keeps them
 * across activities and does not clear them when it starts.
 */
package com.lordero.gkquizinenglish;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class quizresult extends AppCompatActivity {

    TextView correctView , totalView , wrongView;
    AdRequest adRequest;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdView mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        ImageView resultView;
        correctView = findViewById(R.id.correctanswer);
        totalView = findViewById(R.id.totalquestion);
        wrongView = findViewById(R.id.wronganswer);
        // Concatenating with an empty string turns the ints into text; the total is
        // questionNumber, the count of questions shown, not correct plus wrong.
        correctView.setText("" + quizpage.correctCount);
        totalView.setText("" + quizpage.questionNumber);
        wrongView.setText("" + quizpage.wrongCount);

        // At least 15 correct shows one image, 10 to 14 another and fewer than 10 a third; for
        // example, 12 correct fails the first test and passes the second.
        if(quizpage.correctCount >= 15)
        {
            resultView = findViewById(R.id.result);
            resultView.setBackgroundResource(R.mipmap.wel);
        }  else if (quizpage.correctCount >= 10) {

            resultView = findViewById(R.id.result);
            resultView.setBackgroundResource(R.mipmap.avg);
        } else
        {
            resultView = findViewById(R.id.result);
            resultView.setBackgroundResource(R.mipmap.oops);
        }
    }

    public void share(View view) {
        String toast = "Sharing Result";
        Toast.makeText(getApplicationContext() , toast , Toast.LENGTH_SHORT).show();
        Intent shareToAll = new Intent(Intent.ACTION_SEND);
        shareToAll.setType("text/plain");
        shareToAll.putExtra(Intent.EXTRA_SUBJECT, "GK Quiz In English");
        String storeLink = getString(R.string.weblink);
        // The score is read back from the labels filled in onCreate.
        shareToAll.putExtra(Intent.EXTRA_TEXT, "My Score in GK Quiz" + correctView.getText() + "/" + totalView.getText() + " \n \n\nPlay Store Link :-" + storeLink);
        startActivity(Intent.createChooser(shareToAll, "Share It:--"));
    }

    /**
     * questionId is not reset here; quizpage.onCreate sets it again from home.selectedSet, so the
     * retry replays the same set.
     */
    public void tryagain(View view) {
        quizpage.correctCount = 0;
        quizpage.wrongCount = 0;
        quizpage.answered = 0;
        quizpage.questionNumber = 1;
        startActivity(new Intent(getApplicationContext(), quizpage.class));
    }

    /**
     * Unlike tryagain, this finishes the result screen after opening home.
     */
    public void home(View view) {
        quizpage.correctCount = 0;
        quizpage.wrongCount = 0;
        quizpage.answered = 0;
        quizpage.questionNumber = 1;
        startActivity(new Intent(getApplicationContext(), home.class));
        finish();
    }


    @Override
    public void onBackPressed () {
        quizpage.wrongCount = 0;
        quizpage.correctCount = 0;
        quizpage.answered = 0;
        quizpage.questionNumber = 1;
        startActivity(new Intent(getApplicationContext(), home.class));
        finish();
    }
}
