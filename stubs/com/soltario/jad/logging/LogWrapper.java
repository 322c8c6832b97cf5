/*
 * Stand-in for the maker's logging library, which no package registry serves. It holds only the
 * members this project calls and logs through log4j 1.2.
 */
package com.soltario.jad.logging;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The int each method takes is the depth in the stack of the class whose Logger is used: 3 is the
 * class that called the method, so a line comes out under the class that logged it.
 */
public class LogWrapper {

    public static boolean isEnabledFor(int depth, Level level) {
        return logger(depth).isEnabledFor(level);
    }

    public static void debug(int depth, String message) {
        logger(depth).debug(message);
    }

    public static void info(int depth, String message) {
        logger(depth).info(message);
    }

    public static void error(int depth, String message) {
        logger(depth).error(message);
    }

    /** Logs under the class that called it. */
    public static void error(String message) {
        logger(3).error(message);
    }

    // The stack as seen here: 0 is Thread.getStackTrace, 1 is this method, 2 the public method
    // that called it, 3 that method's caller.
    private static Logger logger(int depth) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        return Logger.getLogger(stack[depth].getClassName());
    }
}
