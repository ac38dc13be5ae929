package com.renbenix.Camera360Lib.log;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One log line queued by GLogger: the time it was made, its level, tag and text (a throwable's
 * stack trace for the throwable form). toString is the line as written out.
 */
public class LogMsg
{
    public final long time;
    public final String tag;
    public final String level;
    public final String msg;

    public LogMsg(final String tag, final String level, final String msg)
    {
        this.time = System.currentTimeMillis();
        this.tag = tag;
        this.level = level;
        this.msg = msg;
    }

    public LogMsg(final String tag, final String level, final Throwable t)
    {
        this(tag, level, Log.getStackTraceString(t));
    }

    @Override
    public String toString()
    {
        final String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time));
        return stamp + " " + level + " " + tag + ": " + msg;
    }
}
