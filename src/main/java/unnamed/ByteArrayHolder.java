/*
 * Wraps a byte array with an offset of zero; the length argument is not stored.
 */
package unnamed;

public final class ByteArrayHolder {

    public final byte[] data;
    public final int offset;

    public ByteArrayHolder(byte[] bArray, int length) {
        this.data = bArray;
        this.offset = 0;
    }
}
