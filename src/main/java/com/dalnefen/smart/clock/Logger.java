package com.dalnefen.smart.clock;

import android.util.Log;

import java.util.Date;

/**
 * The Logger class is responsible for the eventual logging of stuffs into the LogCat
 */
final public class Logger {

    /**
     * Writes nothing unless Debug.enabled is set; each line is prefixed with the current date and
     * time.
     */
    public static void log( String tag, String message) {
        if(Debug.enabled) {
            Log.d(tag, "[" + new Date() + "]   " + message);
        }
    }

}
