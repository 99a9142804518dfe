/*
 * Feeds a list view rows that each show a question string beside a matching number string, both
 * drawn in a font loaded from the app's assets. The row count comes from the questions array, so
 * numbers must hold at least as many entries; the row at position p shows questions[p] and
 * numbers[p].
 */
package com.lordero.gkquizinenglish;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class QuestionListAdapter extends ArrayAdapter<String> {

    private final Activity activity;
    private final String[] questions;
    private final String[] numbers;

    QuestionListAdapter(Activity activity, String[] questions,String[] numbers) {
        super(activity, R.layout.questionlist, questions);
        this.activity = activity;
        this.questions = questions;
        this.numbers = numbers;
    }

    @Override
    public View getView(int position,View view,ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.questionlist,null,true);
        TextView questionItem = rowView.findViewById(R.id.item);
        TextView numberItem = rowView.findViewById(R.id.numbers);
        // The font is read from the assets again on every getView call, once per row built.
        Typeface textFont = Typeface.createFromAsset(activity.getAssets(),"font/reem_kufi.ttf");
        questionItem.setTypeface(textFont);
        numberItem.setTypeface(textFont);
        questionItem.setText(questions[position]);
        numberItem.setText(numbers[position]);
        return rowView;
    }
}
