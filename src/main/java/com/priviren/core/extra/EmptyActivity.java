/*
 * Activity that sets its layout resource in onCreate and calls none of its other methods. Those
 * methods have no shared state: each print method writes "Hello" and ignores its argument, each
 * Date method returns the current time, and each throw method always raises a RuntimeException
 * around a checked Exception with the message "Failed". Each loop method performs ten empty
 * iterations.
 */
package com.priviren.core.extra;

import android.app.Activity;
import android.os.Bundle;

import com.priviren.game.vivo.R;

import java.util.Date;

public class EmptyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zyhycom_zyhy_core_atvjxnb39_activity_pqziyc2);
    }
    /**
     * The argument array is unused; the output is the fixed "Hello" line on System.out.
     */
    public static void printIntro( String[] args ) {
        System.out.println("Hello");
    }
    /**
     * Branches on three separate wall-clock reads; a backward clock adjustment between reads
     * selects the first message.
     */
    void checkClockPhase() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void checkClockPeriod() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public static void printSummary( String[] args ) {
        System.out.println("Hello");
    }
    /**
     * Ten iterations with an empty body, so there is no effect.
     */
    void loopTenRounds() {
        for (int round = 0; round < 10; round++) {
        }
    }
    /**
     * Wraps and rethrows at once; despite the name, the failure always reaches the caller.
     */
    void throwQuietly() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    void throwNested() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * A fresh Date for the current wall-clock time on every call.
     */
    Date currentStamp() {
        return new Date();
    }
    public static void printNote( String[] args ) {
        System.out.println("Hello");
    }
    void loopRepeat() {
        for (int n = 0; n < 10; n++) {
        }
    }
    void throwCaught() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    void throwAsRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    void throwOnError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Two reads inside the same millisecond select the "stood still" branch.
     */
    void checkClockRun() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public static void printCredit( String[] args ) {
        System.out.println("Hello");
    }
    Date currentClock() {
        return new Date();
    }
    public static void printTitle( String[] args ) {
        System.out.println("Hello");
    }
    /**
     * Always throws; the original exception is kept as the cause of the RuntimeException.
     */
    void throwWrapper() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Prints "Hello" regardless of args.
     */
    public static void printFooter( String[] args ) {
        System.out.println("Hello");
    }
    void checkClockWindow() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
}
