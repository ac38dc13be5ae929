/*
 * Event carrying the counts from one fetch: files on the remote, files already recorded locally,
 * and how many are new. OnAllIgnore is an empty marker type.
 */
package us.renbenix.sdk.syncdlsc.core.event;

public class FetchEvent
{
    public long remoteCount;
    public long localeCount;
    public long newCount;

    @Override
    public String toString()
    {
        return "FetchEvent{" +
                "remoteCount=" + remoteCount +
                ", localeCount=" + localeCount +
                ", newCount=" + newCount +
                '}';
    }

    public static class OnAllIgnore
    {
    }
}
