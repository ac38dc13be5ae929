/*
 * Abstract singleton-scoped component that exposes the work scheduler and the transport runtime.
 * Its Builder needs the application context before build, and closing the component closes its
 * work scheduler.
 */
package transport2;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

import javax.inject.Singleton;

import work.WorkScheduler;

@Singleton
abstract class TransportRuntimeComponent implements Closeable {

    interface Builder {
        Builder setApplicationContext(Context applicationContext);

        TransportRuntimeComponent build();
    }

    abstract WorkScheduler getWorkScheduler();

    abstract DaggerTransportRuntimeComponent getTransportRuntime();

    @Override
    public void close() throws IOException {
        getWorkScheduler().close();
    }
}
