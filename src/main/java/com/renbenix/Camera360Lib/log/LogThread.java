package com.renbenix.Camera360Lib.log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes the queued log lines to the file logName, one a line, until LogWriter.stopLog queues
 * its end marker.
 */
class LogThread extends Thread
{
    private static final String END_LEVEL = "-E N D-";
    private static volatile boolean threadRunning;

    private final String logName;

    LogThread(final String logName)
    {
        super("GLogger-writer");
        this.logName = logName;
        setDaemon(true);
    }

    static void setThreadRunning(final boolean running)
    {
        threadRunning = running;
    }

    @Override
    public void run()
    {
        try (Writer writer = new FileWriter(logName, true))
        {
            while (true)
            {
                final LogMsg msg = LogWriter.takeLog();
                if (END_LEVEL.equals(msg.level))
                {
                    break;
                }
                writer.write(msg.toString());
                writer.write('\n');
                writer.flush();
                if (!threadRunning)
                {
                    break;
                }
            }
        }
        catch (IOException | InterruptedException e)
        {
            LogWriter.clearLog();
        }
    }
}
