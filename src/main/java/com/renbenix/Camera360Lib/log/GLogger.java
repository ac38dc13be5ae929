/*
 * Routes every log call to two places: each call builds a LogMsg and passes it to
 * LogWriter.offerLog for queueing, then echoes the text to android.util.Log. The enabled flag
 * gates levels differently. For verbose and debug it blocks both queueing and console output. For
 * info, warn and error it only blocks the console echo, so those messages still reach LogWriter.
 * The helpers near the end read the caller's stack frame and write only to the console.
 */
package com.renbenix.Camera360Lib.log;

import android.util.Log;

/**
 * <li>日志的输出统一使用此对象，以处理日志开关
 * <li>在这里调用android.util.Log
 */
public final class GLogger {
    private GLogger() {
    }

    /**
     * 是否记录日志
     */
    private static boolean mLogEnabled = true;
    /**
     * 日志级别
     */
    public static final String VERBOSE = "VERBOSE";
    /**
     * Each level name is padded with trailing spaces to the seven-character length of VERBOSE.
     */
    public static final String DEBUG = "DEBUG  ";
    public static final String INFO = "INFO   ";
    public static final String WARN = "WARN   ";
    public static final String ERROR = "ERROR  ";
    /**
     * 日志队列的最大容量
     */
    public static final int LOG_QUEUE_CAPACITY = 300;

    /**
     * Changes only the flag checked by the methods here; it does not start or stop LogWriter's
     * queues.
     */
    public static void setEnabled(boolean enabled) {
        mLogEnabled = enabled;
    }

    public static boolean getEnabled() {
        return mLogEnabled;
    }

    public static void v(String tag, String msg) {
        if (mLogEnabled) {
            // Queueing happens before the console echo, and LogWriter keeps the message only if
            // its file or dev-mode queue is active.
            LogWriter.offerLog(new LogMsg(tag, VERBOSE, msg));
            Log.v(tag, msg);
        }

    }

    public static void v(String tag, Throwable t) {
        if (mLogEnabled) {
            LogWriter.offerLog(new LogMsg(tag, VERBOSE, t));
            // Throwable overloads log the full stack trace text rather than just the exception
            // message.
            Log.v(tag, Log.getStackTraceString(t));
        }
    }

    public static void d(String tag, String msg) {
        if (mLogEnabled) {
            LogWriter.offerLog(new LogMsg(tag, DEBUG, msg));
            Log.d(tag, msg);
        }

    }

    public static void d(String tag, Throwable t) {
        if (mLogEnabled) {
            LogWriter.offerLog(new LogMsg(tag, DEBUG, t));
            Log.d(tag, Log.getStackTraceString(t));
        }
    }

    public static void i(String tag, String msg) {
        // From info upward, the message is queued even when logging is disabled.
        LogWriter.offerLog(new LogMsg(tag, INFO, msg));
        if (mLogEnabled) {
            Log.i(tag, msg);
        }

    }

    public static void i(String tag, Throwable t) {
        LogWriter.offerLog(new LogMsg(tag, INFO, t));
        if (mLogEnabled) {
            Log.i(tag, Log.getStackTraceString(t));
        }
    }

    public static void w(String tag, String msg) {
        LogWriter.offerLog(new LogMsg(tag, WARN, msg));
        if (mLogEnabled) {
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, Throwable t) {
        LogWriter.offerLog(new LogMsg(tag, WARN, t));
        if (mLogEnabled) {
            Log.w(tag, Log.getStackTraceString(t));
        }
    }

    public static void e(String tag, String msg) {
        LogWriter.offerLog(new LogMsg(tag, ERROR, msg));
        if (mLogEnabled) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, Throwable t) {
        LogWriter.offerLog(new LogMsg(tag, ERROR, t));
        if (mLogEnabled) {
            Log.e(tag, Log.getStackTraceString(t));
        }
    }

    public static void printStackTrace(String tag) {
    	if(!mLogEnabled) {
    		return;
    	}
        // A fresh Throwable captures the current call stack; it is printed at verbose level and
        // never queued.
        Log.v(tag, Log.getStackTraceString(new Throwable()));
    }
    
    public static void logMethodName(){
    	if(!mLogEnabled) {
    		return;
    	}
    	StackTraceElement[] stack = new Throwable().getStackTrace();
    	// Index 0 is this method's own frame, so index 1 is the caller; for example, a call from
    	// bar in Foo.java logs "Foo.javabar".
    	StackTraceElement level1 = stack[1];
        Log.i("MethodName", level1.getFileName()+level1.getMethodName());
    }
    
    public static void logMethodName(String tag){
    	if(!mLogEnabled) {
    		return;
    	}
    	StackTraceElement[] stack = new Throwable().getStackTrace();
    	StackTraceElement level1 = stack[1];
        Log.i("MethodName", level1.getFileName()+level1.getMethodName()+" : " + tag);
    }
    
    /**
     * 打印release的Object到控制台
     */
    public static void logFinalize(Object obj) {
		if(mLogEnabled) {
			Log.i("logFinalize", "Object :[" + obj + "] is released.");
		}
	}
	/**
	 * 打印TODO信息到控制台
	 */
	public static void logTODO(String tag) {
		if(!mLogEnabled) {
    		return;
    	}
		
		StackTraceElement[] stack = new Throwable().getStackTrace();
		StackTraceElement level1 = stack[1];
		
		String info = level1.getClassName() + level1.getMethodName();
		// The same line is printed four times so it stands out in the console; it is not queued.
		Log.i(tag, " This method is TODO !! : " +info);
		Log.i(tag, " This method is TODO !! : " +info);
		Log.i(tag, " This method is TODO !! : " +info);
		Log.i(tag, " This method is TODO !! : " +info);
	}
}
