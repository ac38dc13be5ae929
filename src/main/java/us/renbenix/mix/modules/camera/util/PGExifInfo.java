package us.renbenix.mix.modules.camera.util;

import app.camera.ExifEditor;

/**
 * The EXIF block of a photo, opened for the changes a saved copy needs (its size and
 * orientation), in the editor's names for ExifEditor.
 */
public class PGExifInfo extends ExifEditor {

    public PGExifInfo(byte[] exif) {
        super(exif);
    }

    public void setSize(int width, int height) {
        setResolution(width, height);
    }

    public byte[] getExifData() {
        return toBytes();
    }
}
