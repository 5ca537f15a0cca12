/*
 * Stand-in for androidx's FragmentActivity (androidx.fragment), which the build leaves out:
 * PictureSelector links against it when it is loaded (a fragment's activity is passed on as an
 * Activity). The app's screens are support-library activities, so nothing of it is used.
 */
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
