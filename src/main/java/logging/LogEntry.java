/*
 * Holds one log record stamped with the wall-clock time at construction, whose message is either a
 * String or a Throwable, rendered by toString after a bracketed level and tag prefix.
 */
package logging;

import android.util.Log;

public final class LogEntry {
    private long timestampMillis = 0L;
    private String tag = null;  
    private String level = null;
    private Object message = null;
    
    public LogEntry(String tag, String level, String message) {
    	this.timestampMillis = System.currentTimeMillis();
    	this.level = level;
        this.tag = tag;
        this.message = message;
    }
        
    protected LogEntry(String tag, String level, Throwable t) {
            this.timestampMillis = System.currentTimeMillis();
            this.level = level;
            this.tag = tag;
            this.message = t;
    }

    @Override
	public String toString() {            
    	StringBuilder builder = new StringBuilder(32);
    	builder.append("[").append(level).append("][").append(tag).append(']');            
    	
    	// With level "INFO   ", tag "Net" and message "up", the result is "[INFO   ][Net]up"; a
    	// null message matches neither branch and leaves only the prefix.
    	if(message instanceof String) {
    		builder.append(message.toString());
    	}
    	else if(message instanceof Throwable) {
    		Throwable t = (Throwable)message;
    		
    		builder.append(Log.getStackTraceString(t));
    	}
    	return builder.toString();
    }
       
}
