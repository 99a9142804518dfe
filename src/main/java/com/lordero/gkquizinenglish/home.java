/*
 * Shows the launcher list of question sets. Tapping a row stores its zero-based position in the
 * static selectedSet and then starts quizpage, which reads that field to choose the set.
 */
package com.lordero.gkquizinenglish;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher screen that lists the question sets. The tapped row's position is kept in selectedSet,
 * from which quizpage picks that set's 20 questions.
 */
public class home extends AppCompatActivity {

    /**
     * This field is static, so it outlives this screen and is how quizpage learns the choice. It
     * keeps its last value until something writes it again.
     */
    public static int selectedSet;

    // One row per set of 20 questions in mydata1.sqlite.
    String[] sets = {"Question Set 1", "Question Set 2"};
    String[] numbers = {"1", "2"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ListView listView = findViewById(R.id.list);
        listView.setAdapter(new QuestionListAdapter(this, sets, numbers));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // This is written before startActivity so the quiz screen sees it when it is created.
            // Position is zero-based: tapping "Question Set 2" stores 1.
            selectedSet = position;
            startActivity(new Intent(getApplicationContext(), quizpage.class));
        });
    }
}
