/*
 * Stand-in for the bottom menu library (sakura.bottommenulibrary), which is not served here: one
 * row of a bottom menu.
 */
package sakura.bottommenulibrary.bottompopfragmentmenu;

public class MenuItem {
    final String text;

    public MenuItem(String text) {
        this.text = text;
    }
}
