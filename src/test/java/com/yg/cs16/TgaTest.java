/*
 * Checks CrashReporter.decodeTga on hand-built TGA files. tga writes the 18-byte header and then
 * the body ints as raw bytes. Each assertion either compares the decoded ARGB pixels in display
 * order or expects an IOException.
 */
package com.yg.cs16;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

import app.storage.CrashReporter;

/** The TGA forms that game folders' icon.tga and banner.tga come in. */
public class TgaTest {
    private static final int RED = 0xffff0000;
    private static final int BLUE = 0xff0000ff;

    /**
     * The header bytes follow the TGA layout: ID length, colour-map type (1 only for types 1 and
     * 9), image type, colour-map start and length, entry depth, origin, width, height, pixel depth
     * and descriptor. Each 16-bit field gets only its low byte, so the sizes must stay below 256.
     */
    private static byte[] tga(int type, int palEntries, int palDepth, int width, int height, int depth, int flags, int... body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] header = {0, type == 1 || type == 9 ? 1 : 0, type, 0, 0, palEntries, 0, palDepth, 0, 0, 0, 0,
                width, 0, height, 0, depth, flags};
        for (int b : header) {
            out.write(b);
        }
        for (int b : body) {
            out.write(b);
        }
        return out.toByteArray();
    }

    @Test
    public void eachImageTypeDecodesToItsPixels() throws Exception {
        int[] redBlue = {RED, BLUE};
        // top-left origin (0x20), pixels stored blue, green, red
        assertArrayEquals(redBlue, CrashReporter.decodeTga(tga(2, 0, 0, 2, 1, 24, 0x20, 0, 0, 255, 255, 0, 0)));
        // Type 10 is run-length coded: packet byte 0x01 is a raw packet of two pixels, and 0x81
        // below is a run of two copies of the one pixel that follows it.
        assertArrayEquals(redBlue, CrashReporter.decodeTga(tga(10, 0, 0, 2, 1, 24, 0x20, 0x01, 0, 0, 255, 255, 0, 0)));
        assertArrayEquals(new int[]{RED, RED}, CrashReporter.decodeTga(tga(10, 0, 0, 2, 1, 24, 0x20, 0x81, 0, 0, 255)));
        // Two 24-bit palette entries come first, then one 8-bit index per pixel; type 9 run-length
        // codes the indexes.
        assertArrayEquals(redBlue, CrashReporter.decodeTga(tga(1, 2, 24, 2, 1, 8, 0x20, 0, 0, 255, 255, 0, 0, 0, 1)));
        assertArrayEquals(redBlue, CrashReporter.decodeTga(tga(9, 2, 24, 2, 1, 8, 0x20, 0, 0, 255, 255, 0, 0, 0x01, 0, 1)));
        // In type 3 (grey) the byte 0x80 becomes the same value in red, green and blue.
        assertArrayEquals(new int[]{0xff808080, 0xff000000}, CrashReporter.decodeTga(tga(3, 0, 0, 2, 1, 8, 0x20, 0x80, 0)));
        // bottom-left origin: the first stored row is the last one shown; 0x10 mirrors each row
        assertArrayEquals(new int[]{BLUE, RED}, CrashReporter.decodeTga(tga(2, 0, 0, 1, 2, 24, 0, 0, 0, 255, 255, 0, 0)));
        assertArrayEquals(new int[]{BLUE, RED}, CrashReporter.decodeTga(tga(2, 0, 0, 2, 1, 24, 0x30, 0, 0, 255, 255, 0, 0)));
        // an image ID field of the length byte 0 gives stands before the palette and the pixels
        byte[] withId = tga(1, 2, 24, 2, 1, 8, 0x20, 7, 0, 0, 255, 255, 0, 0, 0, 1);
        // Byte 0 is the ID length, so the 7 written first must be skipped for the palette and the
        // pixels to line up.
        withId[0] = 1;
        assertArrayEquals(redBlue, CrashReporter.decodeTga(withId));
    }

    @Test
    public void brokenImagesAreRefused() {
        // The cases are too few header bytes, a body far short of 100 by 100 pixels, a run that
        // fills too few pixels, image type 0 and 16-bit pixels.
        assertThrows(IOException.class, () -> CrashReporter.decodeTga(new byte[17]));
        assertThrows(IOException.class, () -> CrashReporter.decodeTga(tga(2, 0, 0, 100, 100, 24, 0, 1, 2, 3)));
        assertThrows(IOException.class, () -> CrashReporter.decodeTga(tga(10, 0, 0, 255, 255, 32, 0, 0x81, 1, 2, 3, 4)));
        assertThrows(IOException.class, () -> CrashReporter.decodeTga(tga(0, 0, 0, 1, 1, 24, 0, 1, 2, 3)));
        assertThrows(IOException.class, () -> CrashReporter.decodeTga(tga(2, 0, 0, 1, 1, 16, 0, 1, 2)));
    }
}
