/*
 * Decodes one record from a ByteBuffer. It reads two 16-bit header fields and two single bytes,
 * then first/last bounds and a value list whose width depends on the type code. The list is either
 * read directly as an array or expanded from a start, end and step triple. It is left empty when
 * the type or form is unknown.
 */
package app.codec;

import java.nio.ByteBuffer;

import app.ptp.PtpArrayReader;

public class RangeRecord
{
    public int version;
    public int type;
    public boolean reversed;
    private int flags;
    public int first;
    public int last;
    public int values[];

    // Form 2 carries an explicit value list, form 1 a start/end/step range.
    public void read(ByteBuffer byteBuffer, int max1) {
        // Masked with 0xFFFF so both header values read as unsigned 0 to 65535.
        version = byteBuffer.getShort() & 0xFFFF;
        type = byteBuffer.getShort() & 0xFFFF;
        reversed = byteBuffer.get() == 0;
        this.flags = byteBuffer.get() & 255;
        // Types 1 and 2 use unsigned byte bounds and steps, 4 unsigned shorts, 3 signed shorts,
        // and 5 and 6 plain ints; any other type reads nothing past the header.
        if (type == 1 || type == 2)
        {
            this.first = byteBuffer.get() & 255;
            this.last = byteBuffer.get() & 255;
            byte b = byteBuffer.get();
            // Form byte after the bounds: 2 means an explicit array follows, 1 a start/end/step
            // triple; any other value stops reading here.
            if (b == 2)
            {
                this.values = PtpArrayReader.readByteArray(byteBuffer);
            } else
            if (b == 1)
            {
                int start = byteBuffer.get() & 255;
                int end = byteBuffer.get() & 255;
                int step = byteBuffer.get() & 255;
                // A zero step still consumes the triple but leaves values unset.
                if (step > 0)
                {
                    // Count includes both ends and truncates: start 10, end 22, step 5 gives
                    // 12/5+1 = 3 values 10, 15, 20, so end appears only when it lies on a step.
                    this.values = new int[(end - start) / step + 1];
                    for (int index = 0; index < this.values.length; index++)
                    {
                        this.values[index] = start + index * step;
                    }

                }
            }
        } else
        if (type == 4)
        {
            this.first = byteBuffer.getShort() & 0xFFFF;
            this.last = byteBuffer.getShort() & 0xFFFF;
            byte byte0 = byteBuffer.get();
            if (byte0 == 2)
            {
                this.values = PtpArrayReader.readUnsignedShortArray(byteBuffer);
            } else
            if (byte0 == 1)
            {
                int start = byteBuffer.getShort() & 0xFFFF;
                int end = byteBuffer.getShort() & 0xFFFF;
                int step = byteBuffer.getShort() & 0xFFFF;
                if (step > 0)
                {
                    this.values = new int[(end - start) / step + 1];
                    for (int index = 0; index < this.values.length; index++)
                    {
                        this.values[index] = start + index * step;
                    }

                }
            }
        } else
        if (type == 3)
        {
            // Unmasked getShort keeps the sign, so 0xFFFF reads as -1 here, unlike type 4.
            this.first = byteBuffer.getShort();
            this.last = byteBuffer.getShort();
            byte byte1 = byteBuffer.get();
            if (byte1 == 2)
            {
                this.values = PtpArrayReader.readShortArray(byteBuffer);
            } else
            if (byte1 == 1)
            {
                int start = byteBuffer.getShort();
                int end = byteBuffer.getShort();
                int step = byteBuffer.getShort();
                if (step > 0)
                {
                    this.values = new int[(end - start) / step + 1];
                    for (int index = 0; index < this.values.length; index++)
                    {
                        this.values[index] = start + index * step;
                    }

                }
            }
        } else
        if (type == 5 || type == 6)
        {
            this.first = byteBuffer.getInt();
            this.last = byteBuffer.getInt();
            byte byte2 = byteBuffer.get();
            if (byte2 == 2)
            {
                this.values = PtpArrayReader.readIntArray(byteBuffer);
            } else
            if (byte2 == 1)
            {
                int start = byteBuffer.getInt();
                int end = byteBuffer.getInt();
                int step = byteBuffer.getInt();
                if (step > 0)
                {
                    this.values = new int[(end - start) / step + 1];
                    for (int index = 0; index < this.values.length; index++)
                    {
                        this.values[index] = start + index * step;
                    }

                }
            }
        }
        // Gives callers a non-null array: unknown types, unknown forms and zero steps all end with
        // length zero.
        if (this.values == null)
        {
            this.values = new int[0];
        }
    }

    public RangeRecord()
    {
    }

    public RangeRecord(ByteBuffer byteBuffer, int i)
    {
        read(byteBuffer, i);
    }
}
