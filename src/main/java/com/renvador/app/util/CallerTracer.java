/*
 * Returns the text of the outermost frame in the unbroken run of com.renvador.app frames nearest
 * the top of the current thread's stack. Frames before that run are stored but overwritten, and
 * the first non-app frame after it stops the loop.
 */
package com.renvador.app.util;

public class CallerTracer {
    public static String getCallerLocation() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();

        StackTraceElement elem = null;
        boolean enteredFamiScope = false;
        String location = "";
        StackTraceElement[] elements = stack;
        int count = elements.length;

        // Walk until the first frame outside the app after the app's own frames
        for (int index = 0; index < count; ++index) {
            elem = elements[index];
            if (elem.getClassName().startsWith("com.renvador.app")) {
                enteredFamiScope = true;
            }

            // Example: for [Thread.getStackTrace, CallerTracer.getCallerLocation,
            // com.renvador.app.X.run, android.os.Handler.dispatchMessage], the X.run frame is
            // returned.
            if (!enteredFamiScope || elem.getClassName().startsWith("com.renvador.app")) {
                location = elem.toString();
            } else {
                break;
            }
        }

        return location;
    }
}
