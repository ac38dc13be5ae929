/*
 * Reads 32-bit integers from a byte array in either byte order, either at a moving offset that
 * readInt advances by 4 or at any index passed to readIntAt, which leaves the offset unchanged.
 */
package app.camera.ptp;

public class ByteReader {

    private byte[] data;
    private int offset;

    public ByteReader(byte[] data) {
        this.data = data;
        offset = 0;
    }

    public final int readInt(boolean isBigEndian) {
        int retVal = readIntAt(offset, isBigEndian);
        offset += 4;
        return retVal;
    }

    public final int readIntAt(int offset, boolean isBigEndian) {
        if (isBigEndian) {
            // Bytes 01 02 03 04 give 0x01020304 on this path and 0x04030201 on the little-endian
            // one.
            return data[offset] << 24 | (data[offset + 1] & 0xff) << 16 | (data[offset + 2] & 0xff) << 8 | (data[offset + 3] & 0xff);
        }
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8 | (data[offset + 2] & 0xff) << 16 | data[offset + 3] << 24;
    }

    public final int readIntLittleEndian() {
        return readInt(false);
    }

}
