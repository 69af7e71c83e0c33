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
     * Cuts bArr into pieces of i bytes plus a shorter tail, e.g. length 10 with i = 4 gives 4, 4,
     * 2; i must be positive or the division throws.
     */
    public static List split(byte[] bArr, int i) {
        int i2;
        ArrayList arrayList = new ArrayList();
        int i3 = 0;
        int length = bArr.length / i;
        int length2 = bArr.length % i;
        // An input shorter than one chunk is returned inside the list as the same array, not a
        // copy.
        if (bArr.length < i) {
            arrayList.add(bArr);
            return arrayList;
        }
        for (int i4 = 0; i4 < length; i4++) {
            byte[] bArr2 = new byte[i];
            int i5 = i4 * i;
            for (int i6 = 0; i6 < i; i6++) {
                bArr2[i6] = bArr[i5 + i6];
            }
            arrayList.add(bArr2);
        }
        if (length2 != 0) {
            byte[] bArr3 = new byte[length2];
            int i7 = length * i;
            while (true) {
                i2 = length2;
                if (i3 >= i2) {
                    break;
                }
                bArr3[i3] = bArr[i7 + i3];
                i3++;
                length2 = i2;
            }
            arrayList.add(bArr3);
        }
        return arrayList;
    }

    public static byte[] toGb18030Bytes(String str) {
        byte[] bArr = null;
        try {
            // On an unsupported encoding the stack trace is printed and null is returned.
            bArr = str.getBytes("GB18030");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bArr;
    }

    /**
     * Copies the inclusive range i..i2, so copyRange(a, 2, 4) yields a[2], a[3], a[4]; i2 past the
     * end throws.
     */
    public static byte[] copyRange(byte[] bArr, int i, int i2) {
        if (i < 0 || i2 < i) {
            return null;
        }
        int i4 = (i2 - i) + 1;
        byte[] bArr2 = new byte[i4];
        for (int i5 = 0; i5 < i4; i5++) {
            int i6 = i + i5;
            bArr2[i5] = bArr[i6];
        }
        return bArr2;
    }

    /**
     * Writes i3 bytes from bArr at i into bArr2 at i2; any invalid index, count or null returns
     * bArr2 unchanged.
     */
    public static byte[] copyInto(byte[] bArr, int i, byte[] bArr2, int i2, int i3) {
        if (bArr2 == null || bArr == null) {
            return bArr2;
        }
        if (i >= 0 && i < bArr.length && i2 >= 0 && i2 <= bArr2.length && i3 > 0) {
            int i4 = i2;
            int i5 = i;
            if (i5 + i3 <= bArr.length) {
                int i6 = i4 + i3;
                // When the write ends at or past bArr2's end, a new array of length i2 + i3 is
                // built: e.g. length 3, i2 = 2, i3 = 4 keeps bytes 0 and 1 and fills 2 to 5 from
                // the source.
                if (i6 > bArr2.length - 1) {
                    byte[] bArr3 = new byte[i6];
                    int i7 = i5;
                    for (int i8 = 0; i8 < i6; i8++) {
                        if (i8 < i4) {
                            bArr3[i8] = bArr2[i8];
                        } else if (i7 - i5 < i3) {
                            bArr3[i8] = bArr[i7];
                            i7++;
                        }
                    }
                    bArr2 = bArr3;
                } else {
                    while (i4 < i6) {
                        bArr2[i4] = bArr[i5];
                        i4++;
                        i5++;
                    }
                }
            }
        }
        return bArr2;
    }

    /**
     * Joins both arrays into a new one; if only one is non-null that same array is returned, and
     * two nulls give null.
     */
    public static byte[] concat(byte[] bArr, byte[] bArr2) {
        if (bArr != null && bArr2 != null) {
            int length = bArr.length + bArr2.length;
            byte[] bArr3 = new byte[length];
            for (int i = 0; i < length; i++) {
                if (i < bArr.length) {
                    bArr3[i] = bArr[i];
                } else {
                    bArr3[i] = bArr2[i - bArr.length];
                }
            }
            return bArr3;
        } else if (bArr == null && bArr2 != null) {
            return bArr2;
        } else {
            if (bArr == null || bArr2 != null) {
                return null;
            }
            return bArr;
        }
    }
}
