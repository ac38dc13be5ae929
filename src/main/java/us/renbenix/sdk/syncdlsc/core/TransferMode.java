/*
 * Enum of three transfer modes, each holding a fixed integer code from 1 to 3 that getValue
 * returns.
 */
package us.renbenix.sdk.syncdlsc.core;

public enum TransferMode
{
    MTP(1),
    PTP(2),
    PTPC(3);

    private final int value;

    TransferMode(int value)
    {
        this.value = value;
    }

    public final int getValue()
    {
        return value;
    }
}
