/*
 * Activity that inflates its layout resource in onCreate and calls nothing else. The other methods
 * are independent and share no fields. The print methods write "Hello" and ignore their args, the
 * Date methods return the current time, and the throw methods always end in a RuntimeException
 * wrapping a checked Exception. The loop methods iterate ten times with empty bodies.
 */
package com.priviren.core.extra;

import android.app.Activity;
import android.os.Bundle;

import com.priviren.game.vivo.R;

import java.util.Date;

public class BlankActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zyhycom_zyhy_core_atvjxnb39_activity_mxyvba0);
    }
    /**
     * The argument array is unused; every print method here writes the same "Hello" line.
     */
    public static void printHello( String[] args ) {
        System.out.println("Hello");
    }
    /**
     * Compares later clock reads against the first one: earlier means the wall clock was set back,
     * equal means the same millisecond, and greater means time advanced.
     */
    void checkClockFlow() {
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
     * Always throws a RuntimeException whose cause is an Exception with the message "Failed".
     */
    void throwTestError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public static void printTrace( String[] args ) {
        System.out.println("Hello");
    }
    public static void printBanner( String[] args ) {
        System.out.println("Hello");
    }
    public static void printWelcome( String[] args ) {
        System.out.println("Hello");
    }
    /**
     * Returns a new Date holding the current time each call.
     */
    Date currentDate() {
        return new Date();
    }
    public static void printGoodbye( String[] args ) {
        System.out.println("Hello");
    }
    public static void printStart( String[] args ) {
        System.out.println("Hello");
    }
    /**
     * Runs ten empty iterations; nothing is delayed or changed.
     */
    void loopDelay() {
        for (int seq = 0; seq < 10; seq++) {
        }
    }
    void throwCauseError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    void checkClockRate() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    Date currentTime() {
        return new Date();
    }
    public static void printNotice( String[] args ) {
        System.out.println("Hello");
    }
    /**
     * The second and third branches read the clock again, so the outcome reflects three separate
     * readings.
     */
    void checkClockGap() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void checkClockLag() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void checkClockBeat() {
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
     * Prints "Hello" despite its name; args is ignored.
     */
    public static void printFinish( String[] args ) {
        System.out.println("Hello");
    }
    /**
     * Empty loop body; the counter runs 0 to 9 and is discarded.
     */
    void loopTenSteps() {
        for (int step = 0; step < 10; step++) {
        }
    }
}
