/*
 * Gathers LogEntry objects from Logger2 into two queues of 300 entries, each gated by its own
 * flag, and always records the latest entry.
 */
package logging;

import java.util.concurrent.LinkedBlockingQueue;

public final class LogBuffer {

    private static LinkedBlockingQueue<LogEntry> queue = new LinkedBlockingQueue<LogEntry>(300);
    private static boolean enabled = false;
    
    protected static final LinkedBlockingQueue<LogEntry> historyQueue = new LinkedBlockingQueue<LogEntry>(300);
    private static boolean historyEnabled = false;
    
    private static LogEntry lastEntry;
    
    protected static void enqueue(LogEntry entry){        
        if (enabled) {          
        	// offer returns false instead of blocking when this queue is full, so newer entries
        	// are dropped here, unlike the history queue, which evicts its oldest.
        	queue.offer(entry);        
        }
        
        if(historyEnabled){
            // drop the oldest entry when the history is full
            if(historyQueue.remainingCapacity() == 0){                
                historyQueue.poll();
            }
            historyQueue.offer(entry);
        }
        
        lastEntry = entry;
    }
}
