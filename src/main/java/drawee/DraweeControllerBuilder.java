package drawee;

import android.net.Uri;

import javax.annotation.Nullable;

/** Base interface for a builder used to instantiate DraweeControllers. */
public interface DraweeControllerBuilder {
    /**
     * Sets data source uri as {@link Uri}.
     */
    DraweeControllerBuilder setUri(Uri uri);

    /** Sets a controller instance for the builder to use. */
    DraweeControllerBuilder setController(
        @Nullable DraweeController draweeController);

    /**
     * Builds the controller.
     */
    DraweeController build();
}
