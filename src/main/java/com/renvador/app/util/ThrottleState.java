/*
 * Holds a single-key counter and a seconds countdown shared across the app; CountdownTicker
 * updates countdownSeconds while callers poll getCountdownSeconds.
 */
package com.renvador.app.util;

public class ThrottleState {
    private static String currentKey = "";
    private static int counter = 0;
    static int countdownSeconds = 0;

    public static int getCountdownSeconds() {
        return countdownSeconds;
    }

     public static int getCountForKey(String key) {
        // Asking for a different key resets the counter to 0 and makes that key current, so only
        // one key is tracked at a time.
        if (!currentKey.equals(key)) {
            counter = 0;
            currentKey = key;
        }

        return counter;
    }

    public static void setCounter(int i) {
        counter = i;
    }

     public static void startCountdown(int seconds) {
        countdownSeconds = seconds;
        // seconds * 1000 is computed in int, so 60 becomes a 60000 ms timer that ticks each
        // second.
        new CountdownTicker(seconds * 1000, 1000).start();
    }
}
