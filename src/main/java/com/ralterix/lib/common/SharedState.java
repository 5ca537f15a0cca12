/*
 * Static slot for the left title button's page function, shared across all bridges.
 */
package com.ralterix.lib.common;

public class SharedState {
    public static String leftButtonFunc = "";
}
