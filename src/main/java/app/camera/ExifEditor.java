/*
 * Parses the Exif data of an image byte array into a tree of ExifTag entries, lets callers change
 * a few of them, and writes the tree back out as a new segment. The constructor keeps the first 10
 * bytes as the segment header and, if a TIFF byte-order mark follows at offset 10, reads the first
 * directory with readIfd, which recurses through readTagValue into the Exif, GPS and
 * interoperability sub-directories. Offsets inside the TIFF data count from array offset 10, so
 * readers add 10 and serialize writes them relative to the TIFF header. Setters find or create
 * entries through ensureTag, which keeps each list sorted by tag id as serialize requires, and the
 * byte order found while parsing is reused for every later write.
 */
package app.camera;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ExifEditor {

    /**
     * First 10 bytes of the input, or null when the input was null or shorter than 10; toBytes
     * builds a default when null and always overwrites bytes 2 and 3 with the segment length.
     */
    private byte[] header = null;

    /**
     * Top-level directory entries, kept sorted ascending by tag id; reset to empty when the top
     * directory cannot be read.
     */
    private List<ExifTag> tags = new ArrayList<ExifTag>();

    /**
     * Byte order of the TIFF data, false (big-endian) unless the input carried the little-endian
     * mark; also used for every value written back.
     */
    private boolean littleEndian = false;

    /**
     * Array offsets of directories whose entries are being read while a value outside an entry is
     * followed; readIfd refuses any offset still listed, so a pointer back into an enclosing
     * directory ends with -1 instead of endless recursion.
     */
    private List<Integer> openIfds = new ArrayList<Integer>();

    public ExifEditor(byte[] img) {
        // Parsing runs only when the header could be copied; otherwise tags stay empty and toBytes
        // returns an empty array.
        if (readHeader(img)) {
            parse(img);
        }
    }

    private void parse(byte[] img) {
        int len = img.length;

        // Requires more than 14 bytes before reading the four bytes at offsets 10 to 13.
        if (14 < len) {
            // littleEndian: check by TIFF header 'II'
            int first4 = ExifUtils.readInt(img, 10, 4, false);
            // The mark is read big-endian so each byte order matches one fixed constant.
            if (first4 == 0x49492A00 || first4 == 0x4D4D002A) // 'II'/'MM'
            {
                littleEndian = (first4 == 0x49492A00);
                // The first directory's offset sits at 14 to 17 in the file's own byte order and
                // counts from offset 10, hence the +10; e.g. an offset of 8 points at array index
                // 18.
                if (18 < len) {
                    int ifdOffset = ExifUtils.readInt(img, 14, 4,
                            littleEndian);
                    if (readIfd(img, len, ifdOffset + 10, littleEndian, tags) == -1) {
                        // malformed IFD: drop the parsed entries
                        tags = new ArrayList<ExifTag>();
                    }
                }
            }
        }
    }

    /**
     * Copies the first 10 bytes into header; returns false for null or shorter input, leaving
     * header null.
     */
    private boolean readHeader(byte[] img) {
        if (img == null) {
            // empty memory
            return false;
        }

        if (img.length < 10) {
            // too small
            return false;
        }

        int exif_size = 10;

        header = new byte[exif_size];
        System.arraycopy(img, 0, header, 0, exif_size);

        return true;
    }

    /**
     * Fills an entry whose value lies outside its 12-byte slot: pointer tags get a sub-list read
     * by readIfd and succeed only if it gained at least one entry, other tags get a copy of
     * byteLength bytes. value_or_offset is TIFF-relative and must lie strictly between 0 and len
     * before the shift; false tells readIfd to drop the entry.
     */
    private boolean readTagValue(byte[] img, int len, ExifTag tag,
                                 int value_or_offset) {
        if (value_or_offset <= 0 || value_or_offset >= len) {
            // invalid offset
            return false;
        }

        if (ExifTag.getInlineBytes(tag) != null) {
            // tags not contains value
            return false;
        }

        // Turns the TIFF-relative offset into an array index, since the TIFF data starts after the
        // 10-byte header.
        value_or_offset += 10;

        switch (ExifTag.getTag(tag)) {
            case 34665: // Exif IFD pointer
                ExifTag.setSubEntries(tag, new ArrayList<ExifTag>());
                // The result of readIfd is not checked here, so entries read before a failure
                // inside the sub-directory are kept.
                readIfd(img, len, value_or_offset, littleEndian,
                        ExifTag.getSubEntries(tag));
                return ExifTag.getSubEntries(tag).size() > 0;

            case 34853: // GPS IFD pointer
                ExifTag.setSubEntries(tag, new ArrayList<ExifTag>());
                readIfd(img, len, value_or_offset, littleEndian,
                        ExifTag.getSubEntries(tag));
                return ExifTag.getSubEntries(tag).size() > 0;

            case 40965: // Interoperability IFD pointer
                ExifTag.setSubEntries(tag, new ArrayList<ExifTag>());
                readIfd(img, len, value_or_offset, littleEndian,
                        ExifTag.getSubEntries(tag));
                return ExifTag.getSubEntries(tag).size() > 0;

            default:
                int byteLength = ExifTag.getByteLength(tag);
                // Written as a subtraction so the bounds test cannot overflow; a negative
                // byteLength can come from readIfd when size times count wraps.
                if (byteLength < 0 || value_or_offset > img.length
                        || byteLength > img.length - value_or_offset) {
                    // value does not fit into the image
                    return false;
                }
                try {
                    byte[] dat = null;
                    // Example: count 5 whose 5th byte is non-zero but whose 6th byte is 0 is
                    // copied as 6 bytes, while the entry's count stays 5.
                    if (ExifTag.getType(tag) == 2) { // ASCII string
                        if (img[value_or_offset + ExifTag.getByteLength(tag) - 1] == 0) {
                            // 以\0结尾
                            dat = new byte[ExifTag.getByteLength(tag)];
                            System.arraycopy(img, value_or_offset, dat, 0,
                                    ExifTag.getByteLength(tag));
                        } else if (value_or_offset + ExifTag.getByteLength(tag) < img.length
                                && img[value_or_offset + ExifTag.getByteLength(tag)] == 0) {
                            // 以\0结尾, 结尾漏算了1
                            dat = new byte[ExifTag.getByteLength(tag) + 1];
                            System.arraycopy(img, value_or_offset, dat, 0,
                                    ExifTag.getByteLength(tag) + 1);
                        } else {
                            // 不以\0结尾?
                            dat = new byte[ExifTag.getByteLength(tag)];
                            System.arraycopy(img, value_or_offset, dat, 0,
                                    ExifTag.getByteLength(tag));
                        }
                    } else {
                        dat = new byte[ExifTag.getByteLength(tag)];
                        System.arraycopy(img, value_or_offset, dat, 0,
                                ExifTag.getByteLength(tag));
                    }

                    // External bytes are written by serialize after the directory, with the entry
                    // holding their offset.
                    ExifTag.setExternalBytes(tag, dat);
                    return true;
                } catch (Exception ex) {
                }
                // Reached only when copying threw; the entry is then dropped.
                break;
        }

        return false;
    }

    /**
     * Finds or creates the entry a setter will overwrite. Tags 274, 305, 271 and 272 are inserted
     * at the top level in sorted position with only their id set; 36868 lives in the Exif
     * sub-directory, created when absent; 34853 yields the GPS pointer, created empty if absent;
     * 34665 is only looked up and may be null; any other id gives null.
     */
    private ExifTag ensureTag(int tag) {
        switch (tag) {
            case 274: // orientation
            case 305: // software
            case 271: // make
            case 272: // model
                ExifTag entry = findTag(tag, tags);
                if (entry == null) {
                    entry = new ExifTag();
                    ExifTag.setTag(entry, tag);
                    tags.add(
                            findInsertIndex(tag, tags),
                            entry
                    );
                }
                return entry;

            // A new Exif pointer gets type 4 and count 1 so serialize writes one four-byte offset
            // to its sub-directory.
            case 36868: // date/time digitized, inside the Exif IFD
                ExifTag exif = findTag(34665, tags);
                if (exif == null) {
                    exif = new ExifTag();
                    ExifTag.setTag(exif, 34665);
                    ExifTag.setCount(exif, 1);
                    ExifTag.setType(exif, 4);
                    ExifTag.setSubEntries(exif, new ArrayList<ExifTag>());
                    tags.add(
                            findInsertIndex(34665, tags),
                            exif
                    );

                    // The new sub-directory starts with a 36864 entry holding four fixed inline
                    // bytes, so it is not empty when serialized.
                    ExifTag exif_version = new ExifTag();
                    ExifTag.setTag(exif_version, 36864);
                    ExifTag.setType(exif_version, 7);
                    ExifTag.setCount(exif_version, 4);
                    ExifTag.setInlineBytes(exif_version, new byte[4]);
                    ExifTag.getInlineBytes(exif_version)[0] = 0x30;
                    ExifTag.getInlineBytes(exif_version)[1] = 0x32;
                    ExifTag.getInlineBytes(exif_version)[2] = 0x32;
                    ExifTag.getInlineBytes(exif_version)[3] = 0x30;
                    ExifTag.getSubEntries(exif).add(
                            findInsertIndex(36864, ExifTag.getSubEntries(exif)),
                            exif_version
                    );
                }

                ExifTag exifDateTimeOriginal = findTag(36868, ExifTag.getSubEntries(exif));
                if (exifDateTimeOriginal == null) {
                    exifDateTimeOriginal = new ExifTag();
                    ExifTag.setTag(exifDateTimeOriginal, 36868);
                    ExifTag.getSubEntries(exif).add(
                            findInsertIndex(36868, ExifTag.getSubEntries(exif)),
                            exifDateTimeOriginal
                    );
                }
                return exifDateTimeOriginal;

            case 34853: // GPS IFD pointer
                ExifTag gps = findTag(34853, tags);
                if (gps == null) {
                    gps = new ExifTag();
                    ExifTag.setTag(gps, 34853);
                    ExifTag.setCount(gps, 1);
                    ExifTag.setType(gps, 4);
                    ExifTag.setSubEntries(gps, new ArrayList<ExifTag>());
                    tags.add(
                            findInsertIndex(34853, tags),
                            gps
                    );
                }
                return gps;

            case 34665: // Exif IFD pointer
                return findTag(tag, tags);

        }

        return null;
    }

    /**
     * Returns a new array of len zero bytes, used for padding and default headers.
     */
    private byte[] zeroBytes(int len) {
        byte[] dat = new byte[len];
        for (int i = 0; i < len; i++) dat[i] = 0;
        return dat;
    }

    /**
     * Returns the index of the first entry whose tag is at least the given id, or the size when
     * all are smaller, so inserting there keeps the list sorted; e.g. for 271, 305, 34665 and id
     * 274 it returns 1.
     */
    private int findInsertIndex(int tag, List<ExifTag> entries) {
        for (int i = 0, size = entries.size(); i < size; i++) {
            ExifTag entry = entries.get(i);
            if (ExifTag.getTag(entry) >= tag)
                return i;
        }

        return entries.size();
    }

    /**
     * pre-condition: entries must be sorted ascendant by Tag id
     *
     * @param start   value_or_offset base
     */
    private byte[] serialize(List<ExifTag> entries, int start) {
        if (entries == null) return new byte[0];

        int count = entries.size();
        if (count == 0) return new byte[0];

        // Layout: 2-byte entry count, 12 bytes per entry (tag 2, type 2, count 4, value or offset
        // 4) and 4 trailing bytes left zero as the next-directory offset; e.g. 3 entries take 42
        // bytes.
        byte[] dir_header = zeroBytes(6 + 12 * count);
        ExifUtils.writeInt(dir_header, count, 2, 0, littleEndian);

        ByteArrayOutputStream s = new ByteArrayOutputStream(256);
        // Bytes already appended after the directory; a value's offset is start + directory size +
        // value_end, so with start 8 and 3 entries the first lands at 50.
        int value_end = 0;

        for (int i = 0; i < count; i++) {
            ExifTag entry = entries.get(i);
            int dir_offset = i * 12;
            ExifUtils.writeInt(dir_header, ExifTag.getTag(entry), 2, 2 + dir_offset, littleEndian);
            ExifUtils.writeInt(dir_header, ExifTag.getType(entry), 2, 4 + dir_offset, littleEndian);
            ExifUtils.writeInt(dir_header, ExifTag.getCount(entry), 4, 6 + dir_offset, littleEndian);

            // Inline bytes take priority over external bytes and sub-entries; exactly 4 bytes are
            // copied, so the inline array must hold at least 4.
            if (ExifTag.getInlineBytes(entry) != null) {
                // value fits into the entry itself
                byte[] dat = ExifTag.getInlineBytes(entry);
                copyInto(
                        dir_header,
                        dat,
                        4,
                        10 + dir_offset
                );
            } else {
                if (ExifTag.getExternalBytes(entry) != null) {
                    ExifUtils.writeInt(
                            dir_header,
                            start + dir_header.length + value_end,
                            4,
                            10 + dir_offset,
                            littleEndian
                    );

                    s.write(
                            ExifTag.getExternalBytes(entry),
                            0,
                            ExifTag.getExternalBytes(entry).length
                    );

                    value_end += ExifTag.getExternalBytes(entry).length;
                } else {
                    // An entry with none of inline bytes, external bytes or sub-entries keeps zero
                    // in its value field.
                    if (ExifTag.getSubEntries(entry) != null) {
                        // The child is serialized with its own position as base so its own value
                        // offsets also count from the TIFF header.
                        int ifd_start = start + dir_header.length + value_end;
                        List<ExifEditor.ExifTag> sub_entries = ExifTag.getSubEntries(entry);
                        byte[] s1 = serialize(sub_entries, ifd_start);
                        // An empty child leaves this entry's value field zero while the entry
                        // still counts in the directory.
                        if (s1.length == 0) continue;

                        ExifUtils.writeInt(
                                dir_header,
                                ifd_start,
                                4,
                                10 + dir_offset,
                                littleEndian
                        );

                        s.write(s1, 0, s1.length);

                        value_end += s1.length;
                    }
                }
            }
        }

        // Result is the directory followed by all outside values and child directories in entry
        // order.
        byte[] v = s.toByteArray();
        byte[] dat = new byte[dir_header.length + v.length];
        System.arraycopy(dir_header, 0, dat, 0, dir_header.length);
        System.arraycopy(v, 0, dat, dir_header.length, v.length);

        return dat;
    }

    /**
     * Linear search returning the first entry with the id, or null.
     */
    private ExifTag findTag(int tag, List<ExifTag> tags) {
        for (int i = 0, l = tags.size(); i < l; i++) {
            ExifTag tag1 = tags.get(i);
            if (ExifTag.getTag(tag1) == tag) return tag1;
        }
        return null;
    }

    private static void copyInto(byte[] dest, byte[] src, int len, int toff) {
        System.arraycopy(src, 0, dest, toff, len);
    }

    /**
     * Reads one directory at array offset start into parent, 12 bytes per entry. Returns -1 for a
     * bad or already open start, more than 1024 entries, or a read past the end, leaving entries
     * added so far in parent; otherwise returns the index just past the last entry.
     */
    private int readIfd(byte[] img, int img_len, int start,
                        boolean littleEndian, List<ExifTag> parent) {
        if (start < 0 || start >= img_len - 2 || openIfds.contains(start))
            return -1;

        int count = ExifUtils.readInt(img, start, 2, littleEndian);
        if (count > 1024)
            return -1; // too many entries

        int i = start + 2;
        while (count-- > 0) {
            if (i + 2 >= img_len)
                return -1;
            int tag = ExifUtils.readInt(img, i, 2, littleEndian);
            i += 2;

            // skip MakerNote and other ignored tags
            if (tag == 37500 || tag == 0x2000
                    || tag == 0) {
                // Skips the remaining 10 bytes of the entry: type, count and value.
                i += 10;
                continue;
            }
            if (i + 2 >= img_len)
                return -1;
            int type = ExifUtils.readInt(img, i, 2, littleEndian);
            // Only types 1 to 12 have sizes in TYPE_SIZES; any other type is skipped the same way.
            if (type < 1 || type >= TYPE_SIZES.length)
                // ignore unknown types
            {
                i += 10;
                continue;
            }
            i += 2;
            if (i + 4 >= img_len)
                return -1;

            int value_count = ExifUtils.readInt(img, i, 4, littleEndian);
            i += 4;

            if (i + 4 >= img_len)
                return -1;

            ExifTag entry = new ExifTag();
            ExifTag.setTag(entry, tag);
            ExifTag.setType(entry, type);
            ExifTag.setCount(entry, value_count);

            // Bytes per item times count; e.g. type 5 with count 2 gives 16, which cannot sit
            // inline.
            int data_length = TYPE_SIZES[type];
            data_length *= value_count;

            ExifTag.setByteLength(entry, data_length);

            // sub-IFD pointers are always followed
            if (data_length <= 4
                    && (tag != 34853 && tag != 34665 && tag != 40965)) {
                // Values of 4 bytes or less are copied raw from the entry, still in the file's
                // byte order; pointer tags always go to readTagValue, even though their offset
                // fits.
                ExifTag.setInlineBytes(entry, new byte[]{
                        img[i],
                        img[i + 1],
                        img[i + 2],
                        img[i + 3]
                });
                parent.add(entry); // add to parent
            } else {
                // parse tag content from extra bytes
                openIfds.add(start);
                // This directory's start is listed while the value is read, so a sub-directory
                // pointing back here is refused, and removed afterwards so the guard covers only
                // the current nesting.
                if (!readTagValue(img, img_len, entry, ExifUtils
                        .readInt(img, i, 4, littleEndian)))
                    ; // parsing failed, skip the tag
                else {
                    parent.add(entry);
                }
                openIfds.remove(openIfds.size() - 1);
            }

            // Moves past the 4-byte value field to the next entry.
            i += 4;
        }

        // Callers only compare this with -1.
        return i;
    }

    /**
     * Builds the segment: header, 8-byte TIFF header, then the serialized top directory; returns
     * an empty array when there are no entries or serialization yields nothing.
     */
    public byte[] toBytes() {
        if (tags.size() == 0) return new byte[0];

        // Default header when none was read: two leading bytes set, "Exif" at 4 to 7 and zeros at
        // 2, 3, 8 and 9, with 2 and 3 later filled by the length.
        if (header == null) {
            header = zeroBytes(10);
            header[0] = (byte) 0xFF;
            header[1] = (byte) 0xE1;
            ExifUtils.writeInt(
                    header,
                    0x45786966, // "Exif"
                    4,
                    4,
                    false
            );
        }

        byte[] tiff_header = zeroBytes(8);
        // The byte-order mark is written big-endian so its bytes come out in stream order; the
        // following directory offset 8 uses the chosen order and points just past this header.
        ExifUtils.writeInt(
                tiff_header,
                littleEndian ? 0x49492A00 : 0x4D4D002A,
                4,
                0,
                false
        );

        ExifUtils.writeInt(
                tiff_header,
                8,
                4,
                4,
                littleEndian
        );

        // Base 8 because the top directory starts right after the TIFF header, and every offset
        // counts from that header's start.
        byte[] tiff_entries = serialize(tags, 8);
        if (tiff_entries.length == 0)
            return new byte[0];

        // segment length: length field, "Exif\0\0", TIFF header and entries
        ExifUtils.writeInt(
                header,
                8 + tiff_header.length + tiff_entries.length,
                2,
                2,
                false
        );

        // E.g. a 42-byte directory block gives a length field of 8 + 8 + 42 = 58 and a 60-byte
        // buffer, since the two bytes before the length field are not counted.
        byte[] buffer = new byte[header.length + tiff_header.length + tiff_entries.length];
        System.arraycopy(header, 0, buffer, 0, header.length);
        System.arraycopy(tiff_header, 0, buffer, header.length, tiff_header.length);
        System.arraycopy(tiff_entries, 0, buffer, header.length + tiff_header.length, tiff_entries.length);

        return buffer;
    }


    /**
     * Replaces the orientation entry with a single short in the first two of four inline bytes, in
     * the current byte order, the other two zero; the value comes from
     * ExifUtils.toOrientationValue.
     */
    public void setOrientation(int orientation) {
        ExifTag ori = ensureTag(274);
        if (ori == null) return;

        ExifTag.setType(ori, 3);
        ExifTag.setCount(ori, 1);
        ExifTag.setInlineBytes(ori, zeroBytes(4));

        ExifUtils.writeInt(
                ExifTag.getInlineBytes(ori),
                ExifUtils.toOrientationValue(orientation),
                2,
                0,
                littleEndian
        );
    }

    /**
     * Writes width and height as single four-byte inline values in the top directory (256, 257)
     * and in the Exif sub-directory (40962, 40963); each pair changes only when both tags already
     * exist, and nothing is created.
     */
    public void setResolution(int width, int height) {
        ExifTag x, y;

        // main tiff if <x, y>
        x = findTag(256, tags);
        y = findTag(257, tags);
        if (x != null && y != null) {
            ExifTag.setType(x, 4);
            ExifTag.setCount(x, 1);
            ExifTag.setInlineBytes(
                    x,
                    ExifUtils.intToBytes(width, 4, littleEndian)
            );

            ExifTag.setType(y, 4);
            ExifTag.setCount(y, 1);
            ExifTag.setInlineBytes(
                    y,
                    ExifUtils.intToBytes(height, 4, littleEndian)
            );
        }

        // exif >> <x, y>
        ExifTag exif = findTag(34665, tags);
        if (exif != null) {
            if (ExifTag.getSubEntries(exif) != null) {
                x = findTag(40962, ExifTag.getSubEntries(exif));
                y = findTag(40963, ExifTag.getSubEntries(exif));
                if (x != null && y != null) {
                    ExifTag.setType(x, 4);
                    ExifTag.setCount(x, 1);
                    ExifTag.setInlineBytes(
                            x,
                            ExifUtils.intToBytes(width, 4, littleEndian)
                    );

                    ExifTag.setType(y, 4);
                    ExifTag.setCount(y, 1);
                    ExifTag.setInlineBytes(
                            y,
                            ExifUtils.intToBytes(height, 4, littleEndian)
                    );
                }
            }
        }
    }

    /**
     * Stores the string under tag 305 as type 2 with the platform default charset, a trailing zero
     * and at least 5 bytes, so the value always goes outside the entry; e.g. "ab" becomes a, b, 0,
     * 0, 0 with count 5. Null or empty input leaves the entry untouched.
     */
    public void setSoftware(String model) {
        if (model == null || "".equals(model)) return;

        ExifTag make = ensureTag(305);
        if (make == null) return;

        // type
        ExifTag.setType(make, 2);
        byte[] model_bytes = model.getBytes();
        int total_len = model_bytes.length + 1; // trailing \0
        total_len = total_len > 4 ? total_len : 5;

        byte[] device_bytes = zeroBytes(total_len);
        System.arraycopy(model_bytes, 0, device_bytes, 0, model_bytes.length);
        // count
        ExifTag.setCount(make, total_len);
        // value
        ExifTag.setExternalBytes(make, device_bytes);
        // Clearing inline bytes matters because serialize prefers them; an entry parsed with a
        // short value would otherwise keep its old 4 bytes.
        ExifTag.setInlineBytes(make, null);
    }

    /**
     * Bytes per value indexed by entry type number; readIfd multiplies by count and treats types
     * outside 1 to 12 as unknown.
     */
    private static final int[] TYPE_SIZES = new int[]{
            0,  // not used
            1,  // unsigned byte
            1,  // ascii
            2,  // unsigned short
            4,  // unsigned long
            8,  // unsigned rational
            1,  // signed byte
            1,  // undefined
            2,  // signed short
            4,  // signed long
            8,  // signed rational
            4,  // single float
            8   // double float
    };

    /**
     * One directory entry: serialize uses inlineBytes if set, else externalBytes, else subEntries.
     * -1 marks a field never set, and byteLength is filled only while parsing; access goes through
     * static helpers that take the entry as argument.
     */
    public static class ExifTag {
        private int tag = -1;
        private int type = -1;
        private int count = -1;
        private int byteLength = -1;
        private byte[] inlineBytes = null;
        private byte[] externalBytes = null;
        private List<ExifTag> subEntries = null;

         static int getType(ExifEditor.ExifTag t) {
            return t.type;
        }

        static int getByteLength(ExifEditor.ExifTag t) {
            return t.byteLength;
        }

        static List getSubEntries(ExifEditor.ExifTag t) {
            return t.subEntries;
        }

        static int getCount(ExifEditor.ExifTag t) {
            return t.count;
        }

        static byte[] getExternalBytes(ExifEditor.ExifTag t) {
            return t.externalBytes;
        }

        static int getTag(ExifEditor.ExifTag t) {
            return t.tag;
        }

        static byte[] getInlineBytes(ExifEditor.ExifTag t) {
            return t.inlineBytes;
        }

        static void setType(ExifEditor.ExifTag t, int type) {
            t.type = type;
        }

        static void setByteLength(ExifEditor.ExifTag t, int byteLength) {
            t.byteLength = byteLength;
        }

        static void setSubEntries(ExifEditor.ExifTag t, List subEntries) {
            t.subEntries = subEntries;
        }

        static void setCount(ExifEditor.ExifTag t, int count) {
            t.count = count;
        }

        static void setExternalBytes(ExifEditor.ExifTag t, byte[] externalBytes) {
            t.externalBytes = externalBytes;
        }

        static void setTag(ExifEditor.ExifTag t, int tag) {
            t.tag = tag;
        }

        static void setInlineBytes(ExifEditor.ExifTag t, byte[] inlineBytes) {
            t.inlineBytes = inlineBytes;
        }
    }
}
