package com.tencent.mtt.device.util;

/**
 * A growing first-in first-out byte buffer: bytes are appended at the end and read from the
 * front.
 */
public class ByteQueue {
    private byte[] data = new byte[4096];
    private int head;
    private int tail;

    public synchronized void append(byte[] src, int offset, int length) {
        if (tail + length > data.length) {
            int size = tail - head;
            byte[] target = size + length > data.length ? new byte[Math.max(data.length * 2, size + length)] : data;
            System.arraycopy(data, head, target, 0, size);
            data = target;
            head = 0;
            tail = size;
        }
        System.arraycopy(src, offset, data, tail, length);
        tail += length;
    }

    public synchronized int available() {
        return tail - head;
    }

    /** The next four bytes as a big-endian int; the queue must hold at least four bytes. */
    public synchronized int readInt() {
        if (available() < 4) {
            throw new IllegalStateException("fewer than 4 bytes queued");
        }
        int v = ((data[head] & 0xff) << 24) | ((data[head + 1] & 0xff) << 16) | ((data[head + 2] & 0xff) << 8)
                | (data[head + 3] & 0xff);
        head += 4;
        return v;
    }

    /** Up to n bytes from the front (fewer when fewer are queued). */
    public synchronized byte[] read(int n) {
        int count = Math.max(0, Math.min(n, available()));
        byte[] out = new byte[count];
        System.arraycopy(data, head, out, 0, count);
        head += count;
        return out;
    }
}
