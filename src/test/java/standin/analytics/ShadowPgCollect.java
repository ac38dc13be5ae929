// Stand-in for the analytics collector's event intake (the project's analytics.PgCollect.trackEvent) in tests of
// screens that report edit events: those tests don't run the collector's start-up (domaintracking/CMPGCollectInit),
// so the events are dropped. A Robolectric shadow; use with instrumentedPackages "analytics".
package standin.analytics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import analytics.PgCollect;

@Implements(value = PgCollect.class, isInAndroidSdk = false)
public class ShadowPgCollect {

    @Implementation
    protected void trackEvent(String eventId, Object data) {
        // dropped: no collector session without the device info
    }
}
