package com.lordero.gkquizinenglish;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves the question database that ships as the asset mydata1.sqlite. onCreate and onUpgrade are
 * empty because the file is copied in whole rather than built from a schema.
 */
public class QuizDatabaseHelper extends SQLiteOpenHelper {

    private static String DB_NAME = "mydata1.sqlite";

    private String databasePath;
    private final Context context;


    QuizDatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
        // SQLiteOpenHelper's own databases folder: the asset is copied into it, and getQuestions
        // opens the file from here.
        databasePath = context.getDatabasePath(DB_NAME).getParent() + "/";
    }

    // Replaces the app's database file with the copy bundled in the assets.
    void prepareDatabase() throws IOException {
        boolean dbExist = databaseExists();
        if (dbExist) {
            context.deleteDatabase(DB_NAME);
            copyDatabaseFromAssets();
        } else {
            // Opening the database first lets SQLiteOpenHelper create the databases folder, so the
            // FileOutputStream below has a directory to write into. It is closed again so that no
            // connection or journal of the empty file outlives the copy.
            this.getReadableDatabase();
            this.close();
            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
    }

    private void copyDatabaseFromAssets() throws IOException {
        InputStream inputDB = context.getAssets().open(DB_NAME);
        String outputFile = databasePath + DB_NAME;
        OutputStream outputDB = new FileOutputStream(outputFile);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, so the file is copied in chunks of up to 1024 bytes
        // until then.
        while ((length = inputDB.read(buffer)) > 0) {
            outputDB.write(buffer, 0, length);
        }
        outputDB.flush();
        outputDB.close();
        inputDB.close();
    }

    private boolean databaseExists() {
        File dbFile = new File(databasePath + DB_NAME);
        return dbFile.exists();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    /**
     * Looks up the row whose _id equals the static quizpage.questionId at call time, so callers
     * set that field first. Every call uses the helper's one connection, which close() releases.
     */
    public Cursor getQuestions() {
        SQLiteDatabase questionDB = getReadableDatabase();
        Cursor cursor = questionDB.rawQuery("SELECT * FROM "
                        + "questions WHERE _id = " + quizpage.questionId, null);
        return cursor;
    }

}
