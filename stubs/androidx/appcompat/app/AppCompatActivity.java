// Stand-in for androidx.appcompat's AppCompatActivity, whose resources Debian's aapt cannot compile:
// a plain Activity, enough for the app's screens to run under Robolectric.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Unlike the real AppCompatActivity, this does not require an AppCompat theme and adds no support
 * action bar.
 */
public class AppCompatActivity extends Activity {
}
