/*
 * Holds one noise frame and its size for the whole process, shared by all callers through
 * getInstance. Every read and write is synchronized on the instance, and putNoiseFrame replaces
 * whatever frame was stored. getNoiseFrame returns the frame only for an exact size match, while
 * getBigNoiseFrame returns it at any size for callers that resample it.
 */
package us.renbenix.mix.renderer;

public class NoiseFrameCache {

    private int width;
    private int height;
    private byte[] frameData;

    private static NoiseFrameCache instance;

    public static NoiseFrameCache getInstance() {
        // Lazy creation is guarded by the class lock, so two threads cannot create two instances.
        synchronized (NoiseFrameCache.class) {
            if (instance == null) {
                instance = new NoiseFrameCache();
            }
            return instance;
        }
    }

    private NoiseFrameCache() {

    }

    public synchronized void clear() {
        frameData = null;
        width = 0;
        height = 0;
    }

    /**
     * Wraps the stored array without copying it. Returns null before any put or after clear, since
     * a zero size or missing data counts as empty.
     */
    public synchronized NoiseFrame getBigNoiseFrame() {
        if (width != 0 && height != 0 && frameData != null) {
            NoiseFrame noiseFrame = new NoiseFrame();
            noiseFrame.width = width;
            noiseFrame.height = height;
            noiseFrame.data = frameData;
            return noiseFrame;
        }
        return null;
    }

    /**
     * Returns null unless both width and height match; after clear, a 0 by 0 request matches but
     * yields null data.
     */
    public synchronized byte[] getNoiseFrame(final int w, final int h) {
        if (w == width && h == height) {
            return frameData;
        }
        return null;
    }

    public synchronized void putNoiseFrame(final int w, final int h, byte[] frameData) {
        this.frameData = frameData;
        width = w;
        height = h;
    }

    public static class NoiseFrame {

        public int width;
        public int height;
        public byte[] data;
    }
}
