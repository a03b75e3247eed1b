/*
 * Holds only an empty static method, so calling it changes no state.
 */
package com.jalvalin.agecalculator;

/**
 * Called by DateCalcActivity when back is pressed, before it leaves through its counted,
 * ad-gated exit; the back press needs nothing more here.
 */
public class BackPressHandler {

    public static void handle() {
    }
}
