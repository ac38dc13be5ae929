package us.renbenix.mix.modules.camera.util;

import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import app.camera.ExifUtils;

/**
 * Reads and writes the EXIF block (the APP1 segment) of JPEG files and tells their rotation.
 */
public class Exif {

    /** The EXIF segment of the JPEG file at path; empty when it has none. */
    public static byte[] getExifData(String path) {
        return ExifUtils.getExifData(path);
    }

    /** The EXIF segment of a JPEG in memory; empty when it has none. */
    public static byte[] getExifData(byte[] jpeg) {
        if (jpeg == null || jpeg.length < 4 || (jpeg[0] & 0xff) != 0xFF || (jpeg[1] & 0xff) != 0xD8) {
            return new byte[0];
        }
        int i = 2;
        while (i + 4 <= jpeg.length && (jpeg[i] & 0xff) == 0xFF) {
            int marker = jpeg[i + 1] & 0xff;
            if (marker == 0xDA || marker == 0xD9) {
                break;
            }
            int end = i + 2 + ExifUtils.readInt(jpeg, i + 2, 2, false);
            if (marker == 0xE1 && i + 8 <= jpeg.length && end <= jpeg.length
                    && ExifUtils.readInt(jpeg, i + 4, 4, false) == 0x45786966) {
                byte[] seg = new byte[end - i];
                System.arraycopy(jpeg, i, seg, 0, seg.length);
                return seg;
            }
            i = end;
        }
        return new byte[0];
    }

    /** Writes the JPEG at src to dst carrying the given EXIF segment. */
    public static void exifToJpegFile(String src, String dst, byte[] exif) throws IOException {
        ExifUtils.writeExif(src, dst, exif);
    }

    /** An EXIF orientation value as degrees of rotation. */
    public static int getOrientation(int exifOrientation) {
        return ExifUtils.orientationToDegrees(exifOrientation);
    }

    /** The rotation, in degrees, that the EXIF of a JPEG in memory asks for. */
    public static int getOrientation(byte[] jpeg) {
        if (jpeg == null) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(jpeg));
            return getOrientation(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
        } catch (IOException e) {
            return 0;
        }
    }

    /** The rotation, in degrees, that the EXIF of the photo at path asks for. */
    public static int getPhotoOrientation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            return getOrientation(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
        } catch (IOException e) {
            return 0;
        }
    }
}
