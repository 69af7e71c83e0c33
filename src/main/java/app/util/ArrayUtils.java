/*
 * Static byte-array helpers for chunking, GB18030 encoding, range copying, splicing and joining;
 * each builds new arrays except where noted, and callers must use the returned array.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ArrayUtils {

    /**
     * Cuts data into pieces of chunkSize bytes plus a shorter tail, e.g. length 10 with
     * chunkSize = 4 gives 4, 4, 2; chunkSize must be positive or the division throws.
     */
    public static List split(byte[] data, int chunkSize) {
        int end;
        ArrayList pieces = new ArrayList();
        int tailIndex = 0;
        int chunkCount = data.length / chunkSize;
        int tailLength = data.length % chunkSize;
        // An input shorter than one chunk is returned inside the list as the same array, not a
        // copy.
        if (data.length < chunkSize) {
            pieces.add(data);
            return pieces;
        }
        for (int chunk = 0; chunk < chunkCount; chunk++) {
            byte[] piece = new byte[chunkSize];
            int start = chunk * chunkSize;
            for (int offset = 0; offset < chunkSize; offset++) {
                piece[offset] = data[start + offset];
            }
            pieces.add(piece);
        }
        if (tailLength != 0) {
            byte[] tail = new byte[tailLength];
            int tailStart = chunkCount * chunkSize;
            while (true) {
                end = tailLength;
                if (tailIndex >= end) {
                    break;
                }
                tail[tailIndex] = data[tailStart + tailIndex];
                tailIndex++;
                tailLength = end;
            }
            pieces.add(tail);
        }
        return pieces;
    }

    public static byte[] toGb18030Bytes(String text) {
        byte[] bytes = null;
        try {
            // On an unsupported encoding the stack trace is printed and null is returned.
            bytes = text.getBytes("GB18030");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Copies the inclusive range from..to, so copyRange(a, 2, 4) yields a[2], a[3], a[4]; to past
     * the end throws.
     */
    public static byte[] copyRange(byte[] data, int from, int to) {
        if (from < 0 || to < from) {
            return null;
        }
        int length = (to - from) + 1;
        byte[] range = new byte[length];
        for (int k = 0; k < length; k++) {
            int index = from + k;
            range[k] = data[index];
        }
        return range;
    }

    /**
     * Writes count bytes from src at srcPos into dest at destPos; any invalid index, count or null
     * returns dest unchanged.
     */
    public static byte[] copyInto(byte[] src, int srcPos, byte[] dest, int destPos, int count) {
        if (dest == null || src == null) {
            return dest;
        }
        if (srcPos >= 0 && srcPos < src.length && destPos >= 0 && destPos <= dest.length && count > 0) {
            int writePos = destPos;
            int readPos = srcPos;
            if (readPos + count <= src.length) {
                int end = writePos + count;
                // When the write ends at or past dest's end, a new array of length destPos + count
                // is built: e.g. length 3, destPos = 2, count = 4 keeps bytes 0 and 1 and fills 2
                // to 5 from the source.
                if (end > dest.length - 1) {
                    byte[] grown = new byte[end];
                    int next = readPos;
                    for (int k = 0; k < end; k++) {
                        if (k < writePos) {
                            grown[k] = dest[k];
                        } else if (next - readPos < count) {
                            grown[k] = src[next];
                            next++;
                        }
                    }
                    dest = grown;
                } else {
                    while (writePos < end) {
                        dest[writePos] = src[readPos];
                        writePos++;
                        readPos++;
                    }
                }
            }
        }
        return dest;
    }

    /**
     * Joins both arrays into a new one; if only one is non-null that same array is returned, and
     * two nulls give null.
     */
    public static byte[] concat(byte[] first, byte[] second) {
        if (first != null && second != null) {
            int length = first.length + second.length;
            byte[] joined = new byte[length];
            for (int i = 0; i < length; i++) {
                if (i < first.length) {
                    joined[i] = first[i];
                } else {
                    joined[i] = second[i - first.length];
                }
            }
            return joined;
        } else if (first == null && second != null) {
            return second;
        } else {
            if (first == null || second != null) {
                return null;
            }
            return first;
        }
    }
}
