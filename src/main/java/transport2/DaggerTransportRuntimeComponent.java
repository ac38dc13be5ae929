/*
 * Transport runtime that turns send requests into scheduled jobs and hands out transports for
 * events. initialize builds a TransportRuntimeComponent once, and getInstance reaches this runtime
 * through it, so initialize must run first. send stamps each job with a wall-clock time and a
 * monotonic time and passes it to the Scheduler with the event's priority. createTransport wraps
 * an event's name, extras and encodings into an EventTransport that sends back through this
 * object.
 */
package transport2;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import clock.Clock;
import scheduling.Scheduler;
import transport.Encoding;
import transport.TransportFactory;
import transport.TransportScheduleCallback;
import uploader.Uploader;
import uploader.WorkInitializer;

@Singleton
public class DaggerTransportRuntimeComponent implements TransportInternal{

    /**
     * Volatile, so the double-checked reads in initialize and getInstance see a fully built
     * component written by another thread.
     */
    private static volatile TransportRuntimeComponent instance = null;

    private final Clock wallClock;

    private final Clock monotonicClock;

    private final Scheduler scheduler;

    private final Uploader uploader;

    /**
     * The WorkInitializer is not kept; its initialize runs here as a side effect of constructing
     * the runtime.
     */
    @Inject
    DaggerTransportRuntimeComponent(
            Clock wallClock,
            Clock monotonicClock,
            Scheduler scheduler,
            Uploader uploader,
            WorkInitializer store) {
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.scheduler = scheduler;
        this.uploader = uploader;
        store.initialize();
    }

    /**
     * eventMillis comes from the wall clock and uptimeMillis from the monotonic clock; the payload
     * pairs the request's encoding with its payload, and the code is taken from the request's
     * event.
     */
    private JobInfo createJobInfo(SendRequest request) {
        return JobInfo.builder()
                .setEventMillis(this.wallClock.getTime())
                .setUptimeMillis(this.monotonicClock.getTime())
                .setTransportName(request.getTransportName())
                .setEncodedPayload(
                        new EncodedPayload(
                                request.getEncoding(), request.getPayload()))
                .setCode(request.getEvent().getCode())
                .build();
    }

    public static DaggerTransportRuntimeComponent getInstance() {
        TransportRuntimeComponent transportRuntimeComponent = DaggerTransportRuntimeComponent.instance;
        // Reached when initialize has not yet built the component.
        if (transportRuntimeComponent == null) {

            throw new IllegalStateException("Not initialized!");
        }

        return transportRuntimeComponent.getTransportRuntime();
    }

    private static Set<Encoding> getSupportedEncodings(Event event) {
        if (event instanceof EncodedEvent) {
            // An EncodedEvent supplies its own encodings as a read-only view; any other event gets
            // only the "proto" encoding.
            return Collections.unmodifiableSet(((EncodedEvent) event).getEncodings());
        }
        return Collections.singleton(Encoding.of("proto"));
    }

    public static void initialize(Context applicationContext) {
        if (DaggerTransportRuntimeComponent.instance == null) {
            synchronized (DaggerTransportRuntimeComponent.class) {
                // The check is repeated inside the lock because two threads may both see null
                // outside it; only the first to enter builds the component.
                if (DaggerTransportRuntimeComponent.instance == null) {
                    DaggerTransportRuntimeComponent.instance =
                            DaggerTransportRuntimeComponent_ComponentBuilders.builder()
                                    .setApplicationContext(applicationContext)
                                    .build();
                }
            }
        }
    }


    @Override
    public void send(SendRequest sendRequest, TransportScheduleCallback callback) {
        // The scheduler receives the transport context carrying the event's priority, the job
        // built from the request and the caller's callback.
        this.scheduler.schedule(
                sendRequest.getTransportContext().withPriority(sendRequest.getEvent().getPriority()),
                createJobInfo(sendRequest),
                callback);
    }

    public Uploader getUploader() {
        return this.uploader;
    }

    public TransportFactory createTransport(Event event) {
        return new EventTransport(
                getSupportedEncodings(event),
                EventInternal.builder()
                        .setBackendName(event.getName())
                        .setExtras(event.getExtras())
                        .build(),
                this);
    }

}
