/*
 * Stand-in for androidx's ActivityResultLauncher (androidx.activity), which is not served here:
 * PictureSelector's API names it in a forResult overload, so javac needs the type to tell the
 * overloads apart. The app asks for its result by request code, so nothing of it is used.
 */
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
}
