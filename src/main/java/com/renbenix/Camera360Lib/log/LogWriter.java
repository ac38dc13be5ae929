package com.renbenix.Camera360Lib.log;

import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 日志队列
 */
public final class LogWriter {
    private static LinkedBlockingQueue<LogMsg> linkedQueue =
            new LinkedBlockingQueue<LogMsg>(GLogger.LOG_QUEUE_CAPACITY);
    private LogWriter() {
    }
    protected static final LinkedBlockingQueue<LogMsg> dmQueue =
        new LinkedBlockingQueue<LogMsg>(GLogger.LOG_QUEUE_CAPACITY);

    private static LogMsg lastMsg;

    private static boolean logRunning = false;

    private static boolean dmRunning = false;

    public static void startLog(String logName) {
    	if(!logRunning) {
    		logRunning = true;
    		LogThread.setThreadRunning(true);
    		new LogThread(logName).start();
    	}
    }
    
    public static void stopLog() {
    	LogThread.setThreadRunning(false);
    	// The end marker is carried in the level position of the message.
    	LogMsg msg = new LogMsg(LogWriter.class.getName(), "-E N D-", "日志结束");
		try {
			// put waits for free space so that a full queue does not drop the end marker. After an
			// interrupt, offer may still drop it.
			linkedQueue.put(msg);
		} catch (InterruptedException e) {
			linkedQueue.offer(msg);
		}
    	logRunning = false;
    }
    /**
     * 加入到队列中不一定写到磁盘了，存在丢失的可能
     * 
     * @param msg
     */
    protected static void offerLog(LogMsg msg) {
    	if(logRunning) {
    		// offer discards the new message when the file queue already holds 300 entries. The
    		// development queue below evicts the oldest entry instead.
    		linkedQueue.offer(msg);
    	}
    	if (dmRunning) {
    		if (dmQueue.remainingCapacity() == 0) {
    			// 如果队列满了，丢弃最先写进来的消息
    			dmQueue.poll();
    		}
    		dmQueue.offer(msg);
    	}
    	// This is updated even when neither queue is running, so hasNewDmLog compares against
    	// every message seen.
    	lastMsg = msg;
    }

    /**
     * @return true if run in development mode
     */
    public static boolean isInDevMode() {
    	return dmRunning;
    }

    /**
     * @param isDev set to true for development mode
     */
    public static void setDevMode(boolean isDev) {
    	dmRunning = isDev;
    }

    /**
     * clear all log messages in queue
     */
    public static void clearDmLog() {
    	dmQueue.clear();
    	// Resetting lastMsg makes hasNewDmLog(null) report no new log until the next message
    	// arrives.
    	lastMsg = null;
    }
    
    /**
     * get an array of all log messages
     */
    public static String[] dumpDmLog() {
    	// Entries are copied in queue order, oldest first.
    	LogMsg[] msgs = dmQueue.toArray(new LogMsg[0]);
    	String[] res = new String[msgs.length];
    	int i = 0;
    	for(LogMsg msg : msgs) {
    		res[i++] = msg.toString();
    	}
    	return res;
    }

    /**
     * get an array of all log messages
     */
    public static LogMsg[] dumpDmLogMsg() {
    	return dmQueue.toArray(new LogMsg[0]);
    }

    /**
     * compare the given log message with the last logged message,
     * in order to see if there exists new dev logs
     * 
     * @param msg
     */
    public static boolean hasNewDmLog(String msg) {
    	boolean hasNew = false;

    	// Two nulls count as no new log, and exactly one null counts as new. Otherwise, messages
    	// are compared by their toString text.
    	if (lastMsg == null && msg == null) {
    		Log.d("LogWriter", "both null");
    	} else if (lastMsg == null || msg == null) {
    		Log.d("LogWriter", "one null");
    		hasNew = true;
    	} else {
    		if (!lastMsg.toString().equals(msg)) {
    			// not equals
    			Log.d("LogWriter", "both not null but not equals");
    			hasNew = true;
    		} else {
    			Log.d("LogWriter", "both not null but equals");
    		}
    	}
    	Log.e("LogWriter", "has new development mode log? " + hasNew);
    	return hasNew;
    }

    /**
     * 从队列中取一条日志
     * 
     * @throws InterruptedException
     */
    protected static LogMsg takeLog() throws InterruptedException {
        // This blocks until a message is available.
        return linkedQueue.take();
    }

    /**
     * remove all messages from queue
     */
    protected static void clearLog() {
        linkedQueue.clear();
    }
    
 
}
