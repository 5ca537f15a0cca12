/*
 * Stand-in for androidx's AppCompatActivity (androidx.appcompat), which the build leaves out (the
 * app is built on the support library): PictureSelector's screens extend it, so the selector needs
 * the class to name its screen in the Intent it starts. The selector's own screens are not run here.
 */
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
