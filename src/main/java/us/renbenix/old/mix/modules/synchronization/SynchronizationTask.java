/*
 * Abstract base class whose only member is a package-private delete type code.
 */
package us.renbenix.old.mix.modules.synchronization;

public abstract class SynchronizationTask {
    static final int DELETE_TYPE = 2;
}
