/*
 * Activity whose onCreate only inflates the dialog_common_window layout and calls none of the
 * other methods. Those methods share no state. The print methods write a fixed "Hello" line and
 * ignore their arguments, the Date methods return the current time, and the throw methods always
 * raise a RuntimeException that wraps a checked Exception. The loop methods run ten empty
 * iterations.
 */
package com.priviren.core.common;

import android.app.Activity;
import android.os.Bundle;

import com.priviren.game.vivo.R;

import java.util.Date;

public class CommonWindowActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_window);
    }
    /**
     * Always throws: the RuntimeException's getCause() is an Exception with the message "Failed".
     */
    void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Each call allocates a new Date for the current wall-clock instant in milliseconds.
     */
    Date currentTimestamp() {
        return new Date();
    }
    /**
     * args is never read, and output goes to System.out.
     */
    public static void printHello( String[] args ) {
        System.out.println("Hello");
    }
    /**
     * Each condition takes a fresh clock reading and compares it to start: a backward clock
     * adjustment prints the first message, a reading in the same millisecond prints the second,
     * and anything later prints the third.
     */
    void checkClockDrift() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public static void printGreeting( String[] args ) {
        System.out.println("Hello");
    }
    void throwRuntimeError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    Date currentDateValue() {
        return new Date();
    }
    /**
     * Same pattern as throwWrapped: the checked exception is caught at once and rethrown
     * unchecked, so callers need no throws clause.
     */
    void throwAndWrap() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    Date dateNow() {
        return new Date();
    }
    public static void printBanner( String[] args ) {
        System.out.println("Hello");
    }
    public static void printWelcome( String[] args ) {
        System.out.println("Hello");
    }
    void throwChained() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public static void printMessage( String[] args ) {
        System.out.println("Hello");
    }
    /**
     * The branch depends on timing; back-to-back reads usually fall in the same millisecond.
     */
    void checkClockAdvance() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    void throwLogged() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    void checkClockSkew() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * The loop body is empty, so only the counter changes and nothing is observable.
     */
    void loopTen() {
        for (int j = 0; j < 10; j++) {
        }
    }
    Date currentDate() {
        return new Date();
    }
    void loopTenTimes() {
        for (int k = 0; k < 10; k++) {
        }
    }
}
