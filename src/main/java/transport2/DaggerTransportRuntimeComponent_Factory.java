/*
 * Factory for the runtime that holds one Provider for each constructor argument. Each get() asks
 * every provider for a value and builds a new DaggerTransportRuntimeComponent through newInstance.
 * Every call therefore constructs a fresh runtime and runs initialize on the provided
 * WorkInitializer. Whether the dependencies themselves are shared depends on what the providers
 * return.
 */
package transport2;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

import javax.inject.Provider;

import clock.Clock;
import scheduling.Scheduler;
import uploader.Uploader;
import uploader.WorkInitializer;

public final class DaggerTransportRuntimeComponent_Factory implements Factory<DaggerTransportRuntimeComponent> {
    private final Provider<Clock> wallClockProvider;

    private final Provider<Clock> monotonicClockProvider;

    private final Provider<Scheduler> schedulerProvider;

    private final Provider<Uploader> uploaderProvider;

    private final Provider<WorkInitializer> eventStoreProvider;

    public DaggerTransportRuntimeComponent_Factory(Provider<Clock> wallClockProvider,
                                                   Provider<Clock> monotonicClockProvider,
                                                   Provider<Scheduler> schedulerProvider,
                                                   Provider<Uploader> uploaderProvider,
                                                   Provider<WorkInitializer> eventStoreProvider) {
        this.wallClockProvider = wallClockProvider;
        this.monotonicClockProvider = monotonicClockProvider;
        this.schedulerProvider = schedulerProvider;
        this.uploaderProvider = uploaderProvider;
        this.eventStoreProvider = eventStoreProvider;
    }

    @Override
    public DaggerTransportRuntimeComponent get() {
        // Both clock providers have type Clock, so only argument order tells them apart: wall
        // clock first, monotonic clock second, as the constructor expects. Swapping them would
        // still compile.
        return newInstance(wallClockProvider.get(), monotonicClockProvider.get(), schedulerProvider.get(), uploaderProvider.get(), eventStoreProvider.get());
    }

    /**
     * Static counterpart of the constructor, taking the providers in the same order.
     */
    public static DaggerTransportRuntimeComponent_Factory create(Provider<Clock> wallClockProvider,
                                                                 Provider<Clock> monotonicClockProvider, Provider<Scheduler> schedulerProvider, Provider<Uploader> uploaderProvider, Provider<WorkInitializer> eventStoreProvider) {
        return new DaggerTransportRuntimeComponent_Factory(wallClockProvider,
                monotonicClockProvider, schedulerProvider, uploaderProvider, eventStoreProvider);
    }

    /**
     * Builds a runtime straight from ready values, bypassing the providers.
     */
    public static DaggerTransportRuntimeComponent newInstance(Clock wallClock,
                                                              Clock monotonicClock, Scheduler scheduler, Uploader uploader, WorkInitializer store) {
        return new DaggerTransportRuntimeComponent(wallClock, monotonicClock, scheduler, uploader, store);
    }
}
