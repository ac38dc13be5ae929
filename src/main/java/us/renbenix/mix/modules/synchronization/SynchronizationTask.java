/*
 * Abstract sync-task base holding one package-private delete type constant, 2.
 */
package us.renbenix.mix.modules.synchronization;

public abstract class SynchronizationTask {

    static final int DELETE_TYPE = 2;
}
