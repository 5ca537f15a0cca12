/*
 * Stand-in for androidx's Fragment (androidx.fragment), which the build leaves out: PictureSelector's
 * API names it beside the Activity the app passes, so javac needs the type to tell the overloads
 * apart. The app never hands the selector a fragment, so nothing else of it is used.
 */
package androidx.fragment.app;

public class Fragment {
}
