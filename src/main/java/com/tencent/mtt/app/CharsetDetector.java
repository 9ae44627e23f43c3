/*
 * Classifies a byte array as pure ASCII, valid UTF-8 or not UTF-8 in a single forward scan.
 * checkUtf8 reads each lead byte, works out from its high bits how many continuation bytes must
 * follow, and asks hasContinuationBytes to confirm them. The first failure ends the scan at once.
 */
package com.tencent.mtt.app;

public class CharsetDetector {

    // Returns 2 when a broken multi-byte sequence is found (treated as GBK), 0 when an unknown
    // lead byte is met or the single-byte count equals the length, and 1 otherwise (UTF-8).
    public static byte checkUtf8(byte[] content) {
        int utf8Count = 0;
        int i = 0;
        byte encoding;
        while (i < content.length) {
            // A clear high bit marks a one-byte character. Only these are counted, so the final
            // comparison can tell pure ASCII apart from text that has multi-byte sequences.
            if ((content[i] & 128) == 0) {
                utf8Count++;
                i++;
                continue;
            }
            if ((content[i] & 224) == 192) {
                if (hasContinuationBytes(content, i + 1, 1)) {
                    i += 2;
                    continue;
                }
                encoding = (byte) 2;
            } else if ((content[i] & 240) == 224) {
                if (hasContinuationBytes(content, i + 1, 2)) {
                    i += 3;
                    continue;
                }
                encoding = (byte) 2;
            } else if ((content[i] & 248) == 240) {
                if (hasContinuationBytes(content, i + 1, 3)) {
                    i += 4;
                    continue;
                }
                encoding = (byte) 2;
            } else if ((content[i] & 252) == 248) {
                if (hasContinuationBytes(content, i + 1, 4)) {
                    i += 5;
                    continue;
                }
                encoding = (byte) 2;
            } else {
                encoding = (byte) 0;
            }
            return encoding;
        }
        // Empty input gives 0, since both counts are zero. "ab" followed by C3 A9 counts 2 of 4
        // bytes and gives 1.
        encoding = utf8Count == content.length ? (byte) 0 : (byte) 1;
        return encoding;
    }

    private static boolean hasContinuationBytes(byte[] content, int startIndex, int length) {
        // A sequence cut off by the end of the array counts as broken. For example, an E4 lead in
        // the last position yields false here and 2 from checkUtf8.
        if (startIndex + length > content.length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            // Every byte after the lead must match 10xxxxxx, which means its top two bits equal
            // 128 under the 192 mask.
            if ((content[startIndex + i] & 192) != 128) {
                return false;
            }
        }
        return true;
    }
}
