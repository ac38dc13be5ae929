/*
 * Extends Throwable directly, not Exception or Error, so a catch of Exception will not catch it,
 * and its five constructors pass straight through to Throwable's.
 */
package us.renbenix.old.mix.renderer.model;

/**
 * Renderer Make 图片的时候OOM引起的异常
 */
public class MixOOMException extends Throwable {

    public MixOOMException() {
    }

    public MixOOMException(String detailMessage) {
        super(detailMessage);
    }

    public MixOOMException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public MixOOMException(Throwable throwable) {
        super(throwable);
    }

    /**
     * suppress and writeable map to Throwable's flags for enabling suppression and a writable
     * stack trace.
     */
    public MixOOMException(String detailMessage, Throwable throwable, boolean suppress, boolean writeable) {
        super(detailMessage, throwable, suppress, writeable);
    }
}
