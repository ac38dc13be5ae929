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
        version = byteBuffer.getShort() & 0xFFFF;
        type = byteBuffer.getShort() & 0xFFFF;
        reversed = byteBuffer.get() == 0;
        this.flags = byteBuffer.get() & 255;
        if (type == 1 || type == 2)
        {
            this.first = byteBuffer.get() & 255;
            this.last = byteBuffer.get() & 255;
            byte b = byteBuffer.get();
            if (b == 2)
            {
                this.values = PtpArrayReader.readByteArray(byteBuffer);
            } else
            if (b == 1)
            {
                int k = byteBuffer.get() & 255;
                int i1 = byteBuffer.get() & 255;
                int j = byteBuffer.get() & 255;
                if (j > 0)
                {
                    this.values = new int[(i1 - k) / j + 1];
                    for (int l = 0; l < this.values.length; l++)
                    {
                        this.values[l] = k + l * j;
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
                int i = byteBuffer.getShort() & 0xFFFF;
                int k1 = byteBuffer.getShort() & 0xFFFF;
                int j1 = byteBuffer.getShort() & 0xFFFF;
                if (j1 > 0)
                {
                    this.values = new int[(k1 - i) / j1 + 1];
                    for (int l1 = 0; l1 < this.values.length; l1++)
                    {
                        this.values[l1] = i + l1 * j1;
                    }

                }
            }
        } else
        if (type == 3)
        {
            this.first = byteBuffer.getShort();
            this.last = byteBuffer.getShort();
            byte byte1 = byteBuffer.get();
            if (byte1 == 2)
            {
                this.values = PtpArrayReader.readShortArray(byteBuffer);
            } else
            if (byte1 == 1)
            {
                int j2 = byteBuffer.getShort();
                int k2 = byteBuffer.getShort();
                int l2 = byteBuffer.getShort();
                if (l2 > 0)
                {
                    this.values = new int[(k2 - j2) / l2 + 1];
                    for (int i3 = 0; i3 < this.values.length; i3++)
                    {
                        this.values[i3] = j2 + i3 * l2;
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
                int k3 = byteBuffer.getInt();
                int l3 = byteBuffer.getInt();
                int i4 = byteBuffer.getInt();
                if (i4 > 0)
                {
                    this.values = new int[(l3 - k3) / i4 + 1];
                    for (int j4 = 0; j4 < this.values.length; j4++)
                    {
                        this.values[j4] = k3 + j4 * i4;
                    }

                }
            }
        }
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
