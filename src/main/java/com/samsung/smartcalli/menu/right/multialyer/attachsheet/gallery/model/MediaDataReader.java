/*
 * Reads big-endian primitives and length-prefixed UTF-8 strings from a buffered stream while
 * counting every consumed byte. That running count lets a caller open a record with setLimit, read
 * the fields it knows, and then call skipToLimit to land exactly on the record's end. The next
 * record can then be read in sequence even when a record carries trailing bytes the reader does
 * not consume.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MediaDataReader {
    private DataInputStream input;
    /**
     * Total bytes consumed through this reader; every read method adds to it, and setLimit and
     * skipToLimit measure against it.
     */
    private int bytesRead = 0;
    private int bytesPending = 0;
    /**
     * Absolute byte position where the open record ends; 0 means no record is open.
     */
    private int limit = 0;

    public MediaDataReader(InputStream instream) {
        input = new DataInputStream(new BufferedInputStream(instream));
    }

    public int readBytes(byte[] buf, int offset, int length) throws IOException {
        int r = input.read(buf, offset, length);
        if (r > 0) {
            bytesRead += r;
        }
        return r;
    }

    public int skipBytes(int n) throws IOException {
        int r = input.skipBytes(n);
        if (r > 0) {
            bytesRead += r;
        }
        // A short skip is already counted in bytesRead before this throws.
        if (r != n) {
            throw new IOException("skipBytes error");
        }
        return r;
    }

    public long readLong() throws IOException {
        long r = input.readLong();
        bytesRead += 8;
        return r;
    }

    public int readInt() throws IOException {
        int r = input.readInt();
        bytesRead += 4;
        return r;
    }

    public boolean readBoolean() throws IOException {
        // Only the byte value 1 reads as true; any other byte reads as false.
        boolean r = (input.readByte() == 1);
        bytesRead++;
        return r;
    }

    public String readString() throws IOException {
        int strLen = readInt();

        // Lengths outside 1 to 1024 bytes are rejected, so an empty string cannot be read back.
        if (strLen > 1024 || strLen <= 0) {
            throw new IOException();
        }
        byte[] buf = new byte[strLen];
        readBytes(buf, 0, strLen);
        return new String(buf, "UTF8");
    }

    public void setLimit(int limit) throws IOException {
        // Only one record may be open at a time. Example: with 8 bytes already read and a record
        // size of 40, the limit becomes 48.
        if (this.limit != 0 || limit < 0) {
            throw new IOException();
        }
        this.limit = bytesRead + limit;
    }

    /**
     * Skips whatever remains of the open record and fails if more than its size was read. It then
     * clears the limit so the next setLimit can succeed.
     */
    public void skipToLimit() throws IOException {
        if (bytesRead < limit) {
            skipBytes(limit - bytesRead);
        } else if (bytesRead > limit) {
            throw new IOException();
        }

        this.limit = 0;
    }
}
