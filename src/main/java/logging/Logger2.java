/*
 * Static logging front end that builds a LogEntry for each call and hands it to LogBuffer. Info,
 * warn and error calls also go to Android logcat while the shared enabled flag is set. Verbose and
 * debug calls never reach logcat; they are only buffered, and only while enabled.
 */
package logging;

import android.util.Log;

public final class Logger2 {
    private static boolean enabled = true;

    /**
     * Controls logcat output and whether debug and verbose entries are buffered.
     * @param flag
     */
    public static void setEnabled(boolean flag) {
        enabled = flag;
    }
    
    public static void verbose(String tag, String message) {
    	if (enabled) {      
    		LogBuffer.enqueue(new LogEntry(tag, "VERBOSE", message));  
    	}
    }

    public static void debug(String tag, String message) {
    	if (enabled) {         
    		// Level names are padded to seven characters, the length of "VERBOSE", so every
    		// bracketed prefix has the same width.
    		LogBuffer.enqueue(new LogEntry(tag, "DEBUG  ", message));            
    	}                
    }

    public static void info(String tag, String message) {
    	// Buffering happens regardless of the flag, so info, error and warn entries reach
    	// LogBuffer even when logcat output is off.
    	LogBuffer.enqueue(new LogEntry(tag, "INFO   ", message));            
    	if (enabled) {         
    		Log.i(tag, message);
    	}                
    }

    public static void error(String tag, String message) {
    	LogBuffer.enqueue(new LogEntry(tag, "ERROR  ", message));            
    	if (enabled) {         
    		Log.e(tag, message);
    	}        
    }

    public static void errorWithThrowable(String tag, Throwable t) {
        LogBuffer.enqueue(new LogEntry(tag, "ERROR  ", t));
        if (enabled) {
            Log.e(tag, Log.getStackTraceString(t));
        }
    }

    public static void warn(String tag, String message) {
    	LogBuffer.enqueue(new LogEntry(tag, "WARN   ", message));            
    	if (enabled) {         
    		Log.w(tag, message);
    	}        
    	
    }
}
