// Stand-in for Minecraft's RegistryFriendlyByteBuf: a growable byte buffer with the VarInt, UUID, length-checked UTF-8, int and double codings.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

/**
 * Unlike Minecraft's buffer, which wraps a Netty ByteBuf and carries registry access, this one
 * keeps a growing byte array with no registries, so it serves only the plain codings written here.
 */
public class RegistryFriendlyByteBuf {
    private byte[] bytes;
    private int readerIndex;
    private int writerIndex;

    public RegistryFriendlyByteBuf() {
        this(new byte[0]);
    }

    public RegistryFriendlyByteBuf(byte[] bytes) {
        this.bytes = bytes.clone();
        this.writerIndex = bytes.length;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(bytes, writerIndex);
    }

    public void writeByte(int value) {
        if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, Math.max(64, bytes.length * 2));
        bytes[writerIndex++] = (byte) value;
    }

    public int readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("No bytes left to read at " + readerIndex);
        return bytes[readerIndex++];
    }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            int next = readByte();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) return value;
        }
        throw new IllegalArgumentException("VarInt too big");
    }

    public void writeLong(long value) {
        for (int shift = 56; shift >= 0; shift -= 8) writeByte((int) (value >>> shift));
    }

    public long readLong() {
        long value = 0;
        for (int index = 0; index < 8; index++) value = value << 8 | (readByte() & 0xFF);
        return value;
    }

    public void writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) writeByte(value >>> shift);
    }

    public int readInt() {
        int value = 0;
        for (int index = 0; index < 4; index++) value = value << 8 | (readByte() & 0xFF);
        return value;
    }

    public void writeDouble(double value) {
        writeLong(Double.doubleToLongBits(value));
    }

    public double readDouble() {
        return Double.longBitsToDouble(readLong());
    }

    public void writeUUID(UUID id) {
        writeLong(id.getMostSignificantBits());
        writeLong(id.getLeastSignificantBits());
    }

    public UUID readUUID() {
        return new UUID(readLong(), readLong());
    }

    /** Refuses a string of more than maxLength characters, as the real buffer does. */
    public void writeUtf(String value, int maxLength) {
        if (value.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        }
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(utf8.length);
        for (byte next : utf8) writeByte(next);
    }

    public String readUtf(int maxLength) {
        int length = readVarInt();
        // Minecraft refuses these lengths with a Netty DecoderException, and this stub uses
        // IllegalArgumentException instead; the cap of three bytes per allowed character is the
        // same.
        if (length < 0 || length > maxLength * 3 || length > writerIndex - readerIndex) {
            throw new IllegalArgumentException("Invalid string length " + length + " (max " + maxLength + " characters)");
        }
        String value = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        if (value.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        }
        return value;
    }
}
