/*
 * Decodes TGA image bytes into ARGB int arrays and packages crash log files into a zip that is
 * handed to mail or share apps. decodeTga reads the 18-byte header and picks a decoder by image
 * type. Run-length types are first expanded by decodeRle into a packed buffer, which is then
 * passed to the matching plain decoder at offset 0. On the crash side, sendCrashReport and
 * shareCrashReport both call createCrashZipUri, which writes the archive into the cache directory
 * and returns a content URI. Every method is static and keeps no state between calls.
 */
package app.storage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Parcelable;
import android.util.TypedValue;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.compat.CompatWrapper;

import com.yg.cs16.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import su.xash.engine.MainActivity;

/**
 * Holds only static helpers, so it is used without creating an instance.
 */
public abstract class CrashReporter {

    /** Decode a TGA image from raw bytes to ARGB pixel array */
    public static int[] decodeTga(byte[] data) throws IOException {
        // Header fields, all unsigned and filled from fixed byte positions below.
        int width, height, depth, flags, imageType;
        int palOffset, palEntries, palDepth, rleSkip, dataOffset;

        byte[] pixels;

        // Rejects input shorter than the fixed 18-byte header before any header index is read.
        if (data.length < 18) {
            throw new IOException("Truncated header");
        }

        // Every byte is masked with 0xff because Java bytes are signed; without the mask 0xC8
        // would read as -56.
        imageType = data[2] & 0xff;
        // 16-bit header fields are little-endian, low byte first; for example bytes 12 = 0x40 and
        // 13 = 0x01 give a width of 0x0140 = 320.
        palOffset = ((data[4] & 0xff) << 8) | (data[3] & 0xff);
        palEntries = ((data[6] & 0xff) << 8) | (data[5] & 0xff);
        // Bits per palette entry; divided by 8 below to get bytes per entry.
        palDepth = (data[7] & 0xff);
        width = ((data[13] & 0xff) << 8) | (data[12] & 0xff);
        height = ((data[15] & 0xff) << 8) | (data[14] & 0xff);
        depth = (data[16] & 0xff);
        // Bits 0x10 and 0x20 of this byte choose the pixel order each decoder uses when it writes
        // results.
        flags = (data[17] & 0xff);

        // Pixel or palette data is read starting after the header and the image ID field, whose
        // length byte 0 gives.
        rleSkip = 18 + (data[0] & 0xff);
        switch (imageType) {
            case 2: // True-color image
                // Uncompressed data is decoded in place from the input array at offset rleSkip.
                return decodeTrueColor(width, height, depth, data, rleSkip, flags);
            case 3: // Monochrome image
                return decodeGrayscale(width, height, depth, data, rleSkip, flags);
            case 10: // RLE True-color image
                // Checked before decodeRle so that a header claiming a huge image cannot force a
                // huge allocation from a short stream.
                checkRleSize(width, height, depth / 8, data.length, rleSkip);
                // decodeRle returns a packed buffer that holds only pixels, so the following
                // decoder reads it from offset 0.
                pixels = decodeRle(width, height, depth, data, rleSkip);
                return decodeTrueColor(width, height, depth, pixels, 0, flags);
            case 11: // RLE Monochrome image
                checkRleSize(width, height, depth / 8, data.length, rleSkip);
                pixels = decodeRle(width, height, depth, data, rleSkip);
                return decodeGrayscale(width, height, depth, pixels, 0, flags);
            case 1: // Color-mapped image
                // The palette sits between the ID field and the indices; 256 entries of 24 bits
                // take 768 bytes, which puts the indices at 18 + 768 = 786 when there is no ID.
                dataOffset = rleSkip + (palEntries * (palDepth / 8));
                // The palette is read from byte 18 of its array, so it starts the ID length later.
                return decodeColorMapped(width, height, palDepth, data, dataOffset,
                        Arrays.copyOfRange(data, rleSkip - 18, data.length), palOffset, flags);
            case 9: // RLE Color-mapped image
                dataOffset = rleSkip + (palEntries * (palDepth / 8));
                // The size check starts at dataOffset because the compressed stream only begins
                // after the palette.
                checkRleSize(width, height, depth / 8, data.length, dataOffset);
                pixels = decodeRle(width, height, depth, data, dataOffset);
                return decodeColorMapped(width, height, palDepth, pixels, 0,
                        Arrays.copyOfRange(data, rleSkip - 18, data.length), palOffset, flags);
            default:
                // Any other type code, including 0, ends decoding with an IOException.
                throw new IOException("Unsupported image type: " + imageType);
        }
    }

    /** Ensure the source holds width * height pixels of the given size starting at offset */
    private static void checkImageSize(int width, int height, int bytesPerPixel,
                                       int length, int offset) throws IOException {
        // The product is taken in long because 65535 * 65535 * 4 (about 1.7e10) would overflow int
        // and could pass as a small or negative value.
        long needed = (long) width * height * bytesPerPixel;
        // Once offset is known to be within length, length - offset is the number of bytes left;
        // the image must fit in them.
        if (offset < 0 || offset > length || needed > (long) length - offset) {
            throw new IOException("Image data truncated");
        }
    }

    /** Ensure an RLE stream starting at offset can expand to width * height pixels */
    private static void checkRleSize(int width, int height, int bytesPerPixel,
                                     int length, int offset) throws IOException {
        // Same long arithmetic as checkImageSize, but it also rejects any product above
        // Integer.MAX_VALUE, since decodeRle allocates exactly that many bytes.
        long needed = (long) width * height * bytesPerPixel;
        // A packet header repeats at most 128 pixels, so a stream of n bytes can never expand
        // beyond 128 * n bytes of output; larger claims cannot be met.
        if (offset < 0 || offset > length || needed > Integer.MAX_VALUE
                || needed > 128L * ((long) length - offset)) {
            throw new IOException("Image data truncated");
        }
    }

    /** Decode RLE (Run-Length Encoded) TGA data to raw pixel data */
    public static byte[] decodeRle(int width, int height, int depth, byte[] data, int offset) {
        // Bytes per pixel come from the bit depth, for example 24 gives 3.
        int bytesPerPixel = depth / 8;
        // Output is sized for the whole image; bytes that a short stream never writes stay zero.
        byte[] result = new byte[width * height * bytesPerPixel];
        byte[] pixel = new byte[bytesPerPixel];

        // idx is the read cursor in the compressed input and pos is the write cursor in the
        // output.
        int idx = offset;
        int pos = 0;
        int total = width * height * bytesPerPixel;

        // Stops as soon as the image is full or the input is used up, whichever comes first.
        while (pos < total && idx >= 0 && idx < data.length) {
            int chunkHeader = data[idx++] & 0xff;
            int count;

            // Header bit 0x80 marks a run packet; its low seven bits plus one give 1 to 128
            // repeats, so 0x83 repeats the next pixel 4 times.
            if ((chunkHeader & 0x80) != 0) {
                // RLE packet: next pixel repeated
                count = (chunkHeader & 0x7f) + 1;
                // A run whose pixel value is cut off at the end of the input ends decoding and
                // leaves the rest of the output zero.
                if (idx + bytesPerPixel > data.length) {
                    break;
                }
                for (int i = 0; i < bytesPerPixel; i++) {
                    pixel[i] = data[idx++];
                }
                // The bound on pos keeps a run that goes past the image size from writing outside
                // the output.
                for (int i = 0; i < count && pos + bytesPerPixel <= total; i++) {
                    for (int j = 0; j < bytesPerPixel; j++) {
                        result[pos++] = pixel[j];
                    }
                }
            } else {
                // Raw packet: next N pixels copied directly
                count = (chunkHeader + 1) * bytesPerPixel;
                // Copying stops early at the end of either the input or the output.
                for (int i = 0; i < count && pos < total && idx < data.length; i++) {
                    result[pos++] = data[idx++];
                }
            }
        }
        return result;
    }

    /** Decode true-color TGA pixel data to ARGB */
    public static int[] decodeTrueColor(int width, int height, int depth,
                                        byte[] t0, int offset, int flags) throws IOException {
        // Only 3- and 4-byte pixels are handled; any other depth ends with an IOException.
        if (depth != 24 && depth != 32) {
            throw new IOException("Unsupported depth:" + depth);
        }
        // After this check every source index below stays within t0, so the loops need no bounds
        // tests of their own.
        checkImageSize(width, height, depth / 8, t0.length, offset);
        int[] result = new int[width * height];

        // Four loop variants follow. With flag 0x20 clear, rows are stored bottom-up, so source
        // row y goes to row height - y - 1; with height 4, source row 0 lands in row 3. With flag
        // 0x10 set, each row is mirrored, so column x goes to width - x - 1.
        if (depth == 24) {
            if ((flags & 0x10) == 0) {
                if ((flags & 0x20) == 0) {
                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                            // Source pixels are packed at 3 bytes each in blue, green, red order
                            // and are moved into red-green-blue positions; alpha is forced to 0xff
                            // because 24-bit pixels have none.
                            int i = offset + (y * width * 3) + (x * 3);
                            result[(height - y - 1) * width + x] =
                                0xff000000 |
                                ((t0[i + 2] & 0xff) << 16) |
                                ((t0[i + 1] & 0xff) << 8) |
                                (t0[i] & 0xff);
                        }
                } else {
                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                            int i = offset + (y * width * 3) + (x * 3);
                            result[y * width + x] =
                                0xff000000 |
                                ((t0[i + 2] & 0xff) << 16) |
                                ((t0[i + 1] & 0xff) << 8) |
                                (t0[i] & 0xff);
                        }
                }
            } else {
                if ((flags & 0x20) == 0) {
                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                            int i = offset + (y * width * 3) + (x * 3);
                            result[(height - y - 1) * width + (width - x - 1)] =
                                0xff000000 |
                                ((t0[i + 2] & 0xff) << 16) |
                                ((t0[i + 1] & 0xff) << 8) |
                                (t0[i] & 0xff);
                        }
                } else {
                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                            int i = offset + (y * width * 3) + (x * 3);
                            result[y * width + (width - x - 1)] =
                                0xff000000 |
                                ((t0[i + 2] & 0xff) << 16) |
                                ((t0[i + 1] & 0xff) << 8) |
                                (t0[i] & 0xff);
                        }
                }
            }
        } else if (depth == 32) {
            if ((flags & 0x10) == 0) {
                if ((flags & 0x20) == 0) {
                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                            // Four bytes per pixel with the fourth byte as alpha; bytes 10 20 30
                            // 40 (hex) become 0x40302010.
                            int i = offset + (y * width * 4) + (x * 4);
                            result[(height - y - 1) * width + x] =
                                ((t0[i + 3] & 0xff) << 24) |
                                ((t0[i + 2] & 0xff) << 16) |
                                ((t0[i + 1] & 0xff) << 8) |
                                (t0[i] & 0xff);
                        }
                } else {
                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                            int i = offset + (y * width * 4) + (x * 4);
                            result[y * width + x] =
                                ((t0[i + 3] & 0xff) << 24) |
                                ((t0[i + 2] & 0xff) << 16) |
                                ((t0[i + 1] & 0xff) << 8) |
                                (t0[i] & 0xff);
                        }
                }
            } else {
                if ((flags & 0x20) == 0) {
                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                            int i = offset + (y * width * 4) + (x * 4);
                            result[(height - y - 1) * width + (width - x - 1)] =
                                ((t0[i + 3] & 0xff) << 24) |
                                ((t0[i + 2] & 0xff) << 16) |
                                ((t0[i + 1] & 0xff) << 8) |
                                (t0[i] & 0xff);
                        }
                } else {
                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                            int i = offset + (y * width * 4) + (x * 4);
                            result[y * width + (width - x - 1)] =
                                ((t0[i + 3] & 0xff) << 24) |
                                ((t0[i + 2] & 0xff) << 16) |
                                ((t0[i + 1] & 0xff) << 8) |
                                (t0[i] & 0xff);
                        }
                }
            }
        } else {
            throw new IOException("Unsupported depth:" + depth);
        }

        return result;
    }

    /** Decode grayscale/monochrome TGA pixel data to ARGB */
    public static int[] decodeGrayscale(int width, int height, int depth,
                                        byte[] t0, int offset, int flags) throws IOException {
        // Grayscale accepts only 8-bit values or 16-bit value-plus-alpha pairs.
        if (depth != 8 && depth != 16) {
            throw new IOException("Unsupported depth:" + depth);
        }
        // Size is checked in bytes per pixel, so a 16-bit image needs width * height * 2 bytes
        // from offset.
        checkImageSize(width, height, depth / 8, t0.length, offset);
        int[] result = new int[width * height];

        if (depth == 8) {
            if ((flags & 0x10) == 0) {
                if ((flags & 0x20) == 0) {
                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                            // One gray byte is copied into red, green and blue with full alpha; v
                            // = 0x80 gives 0xff808080.
                            int v = t0[offset + y * width + x] & 0xff;
                            result[(height - y - 1) * width + x] =
                                0xff000000 | (v << 16) | (v << 8) | v;
                        }
                } else {
                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                            int v = t0[offset + y * width + x] & 0xff;
                            result[y * width + x] =
                                0xff000000 | (v << 16) | (v << 8) | v;
                        }
                }
            } else {
                if ((flags & 0x20) == 0) {
                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                            int v = t0[offset + y * width + x] & 0xff;
                            result[(height - y - 1) * width + (width - x - 1)] =
                                0xff000000 | (v << 16) | (v << 8) | v;
                        }
                } else {
                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                            int v = t0[offset + y * width + x] & 0xff;
                            result[y * width + (width - x - 1)] =
                                0xff000000 | (v << 16) | (v << 8) | v;
                        }
                }
            }
        } else if (depth == 16) {
            if ((flags & 0x10) == 0) {
                if ((flags & 0x20) == 0) {
                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                            // For 16-bit data the first byte of each pair is the gray level and
                            // the second is alpha, so 0x80 0x40 gives 0x40808080.
                            int j = offset + (y * width * 2) + (x * 2);
                            int v = t0[j] & 0xff;
                            int a = t0[j + 1] & 0xff;
                            result[(height - y - 1) * width + x] =
                                (a << 24) | (v << 16) | (v << 8) | v;
                        }
                } else {
                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                            int j = offset + (y * width * 2) + (x * 2);
                            int v = t0[j] & 0xff;
                            int a = t0[j + 1] & 0xff;
                            result[y * width + x] =
                                (a << 24) | (v << 16) | (v << 8) | v;
                        }
                }
            } else {
                if ((flags & 0x20) == 0) {
                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                            int j = offset + (y * width * 2) + (x * 2);
                            int v = t0[j] & 0xff;
                            int a = t0[j + 1] & 0xff;
                            result[(height - y - 1) * width + (width - x - 1)] =
                                (a << 24) | (v << 16) | (v << 8) | v;
                        }
                } else {
                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                            int j = offset + (y * width * 2) + (x * 2);
                            int v = t0[j] & 0xff;
                            int a = t0[j + 1] & 0xff;
                            result[y * width + (width - x - 1)] =
                                (a << 24) | (v << 16) | (v << 8) | v;
                        }
                }
            }
        } else {
            throw new IOException("Unsupported depth:" + depth);
        }

        return result;
    }

    /**
     * Decode color-mapped (palette-based) TGA pixel data to ARGB.
     * Palette entries are read from just after the 18-byte header.
     */
    public static int[] decodeColorMapped(int width, int height, int depth,
                                          byte[] data, int dataOffset,
                                          byte[] palette, int palOffset, int flags) throws IOException {
        // depth here is the palette entry size; each stored index is always a single byte.
        if (depth != 24 && depth != 32) {
            throw new IOException("Unsupported depth:" + depth);
        }
        // Only the index bytes are checked, at one byte per pixel; palette reads are bounds-tested
        // per pixel below.
        checkImageSize(width, height, 1, data.length, dataOffset);
        int[] result = new int[width * height];

        if (depth == 24) {
            if ((flags & 0x10) == 0) {
                if ((flags & 0x20) == 0) {
                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                            int idx = (data[dataOffset + y * width + x] & 0xff) - palOffset;
                            // Palette entries are read from byte 18 of the palette array, 3 bytes
                            // each in blue, green, red order, the first one for the header's
                            // first entry index; an index outside the palette yields opaque white.
                            int color = (idx >= 0 && 18 + idx * 3 + 2 < palette.length)
                                ? (0xff000000 |
                                   ((palette[18 + idx * 3 + 2] & 0xff) << 16) |
                                   ((palette[18 + idx * 3 + 1] & 0xff) << 8) |
                                   (palette[18 + idx * 3] & 0xff))
                                : 0xffffffff;
                            // Written with the same flag-driven row and column order as the
                            // true-color decoder.
                            result[(height - y - 1) * width + x] = color;
                        }
                } else {
                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                            int idx = (data[dataOffset + y * width + x] & 0xff) - palOffset;
                            int color = (idx >= 0 && 18 + idx * 3 + 2 < palette.length)
                                ? (0xff000000 |
                                   ((palette[18 + idx * 3 + 2] & 0xff) << 16) |
                                   ((palette[18 + idx * 3 + 1] & 0xff) << 8) |
                                   (palette[18 + idx * 3] & 0xff))
                                : 0xffffffff;
                            result[y * width + x] = color;
                        }
                }
            } else {
                if ((flags & 0x20) == 0) {
                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                            int idx = (data[dataOffset + y * width + x] & 0xff) - palOffset;
                            int color = (idx >= 0 && 18 + idx * 3 + 2 < palette.length)
                                ? (0xff000000 |
                                   ((palette[18 + idx * 3 + 2] & 0xff) << 16) |
                                   ((palette[18 + idx * 3 + 1] & 0xff) << 8) |
                                   (palette[18 + idx * 3] & 0xff))
                                : 0xffffffff;
                            result[(height - y - 1) * width + (width - x - 1)] = color;
                        }
                } else {
                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                            int idx = (data[dataOffset + y * width + x] & 0xff) - palOffset;
                            int color = (idx >= 0 && 18 + idx * 3 + 2 < palette.length)
                                ? (0xff000000 |
                                   ((palette[18 + idx * 3 + 2] & 0xff) << 16) |
                                   ((palette[18 + idx * 3 + 1] & 0xff) << 8) |
                                   (palette[18 + idx * 3] & 0xff))
                                : 0xffffffff;
                            result[y * width + (width - x - 1)] = color;
                        }
                }
            }
        } else if (depth == 32) {
            if ((flags & 0x10) == 0) {
                if ((flags & 0x20) == 0) {
                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                            int idx = (data[dataOffset + y * width + x] & 0xff) - palOffset;
                            // 32-bit palette entries take 4 bytes each and keep their own alpha
                            // from the fourth byte; out-of-range indices still yield opaque white.
                            int color = (idx >= 0 && 18 + idx * 4 + 3 < palette.length)
                                ? ((palette[18 + idx * 4 + 3] & 0xff) << 24) |
                                ((palette[18 + idx * 4 + 2] & 0xff) << 16) |
                                ((palette[18 + idx * 4 + 1] & 0xff) << 8) |
                                (palette[18 + idx * 4] & 0xff)
                                : 0xffffffff;
                            result[(height - y - 1) * width + x] = color;
                        }
                } else {
                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                            int idx = (data[dataOffset + y * width + x] & 0xff) - palOffset;
                            int color = (idx >= 0 && 18 + idx * 4 + 3 < palette.length)
                                ? ((palette[18 + idx * 4 + 3] & 0xff) << 24) |
                                ((palette[18 + idx * 4 + 2] & 0xff) << 16) |
                                ((palette[18 + idx * 4 + 1] & 0xff) << 8) |
                                (palette[18 + idx * 4] & 0xff)
                                : 0xffffffff;
                            result[y * width + x] = color;
                        }
                }
            } else {
                if ((flags & 0x20) == 0) {
                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                            int idx = (data[dataOffset + y * width + x] & 0xff) - palOffset;
                            int color = (idx >= 0 && 18 + idx * 4 + 3 < palette.length)
                                ? ((palette[18 + idx * 4 + 3] & 0xff) << 24) |
                                ((palette[18 + idx * 4 + 2] & 0xff) << 16) |
                                ((palette[18 + idx * 4 + 1] & 0xff) << 8) |
                                (palette[18 + idx * 4] & 0xff)
                                : 0xffffffff;
                            result[(height - y - 1) * width + (width - x - 1)] = color;
                        }
                } else {
                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                            int idx = (data[dataOffset + y * width + x] & 0xff) - palOffset;
                            int color = (idx >= 0 && 18 + idx * 4 + 3 < palette.length)
                                ? ((palette[18 + idx * 4 + 3] & 0xff) << 24) |
                                ((palette[18 + idx * 4 + 2] & 0xff) << 16) |
                                ((palette[18 + idx * 4 + 1] & 0xff) << 8) |
                                (palette[18 + idx * 4] & 0xff)
                                : 0xffffffff;
                            result[y * width + (width - x - 1)] = color;
                        }
                }
            }
        } else {
            throw new IOException("Unsupported depth:" + depth);
        }

        return result;
    }

    /** Create a scrollable TextView for displaying text content */
    public static final ScrollView createScrollableText(Context context, String text) {
        // Density converts 16 dp of padding to pixels; at density 2.0 this gives 32 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTypeface(Typeface.MONOSPACE);
        // 12 sp monospace text keeps columns in log output aligned and scales with the user's font
        // size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setPadding(padding, padding, padding, padding);

        ScrollView scrollView = new ScrollView(context);
        // The TextView is the ScrollView's only child, so long text scrolls vertically inside the
        // returned view.
        scrollView.addView(textView);
        return scrollView;
    }

    /**
     * Points to the crashes folder inside internal files storage; the zips from createCrashZipUri
     * go to a separate crashes folder in the cache directory.
     */
    public static File getCrashDir(MainActivity activity) {
        return new File(activity.getFilesDir(), "crashes");
    }

    /**
     * Looks for mail apps with a mailto query, then sends the zip through one ACTION_SEND intent
     * per found app, either directly or through a chooser.
     */
    public static void sendCrashReport(Context context, CompatWrapper compatWrapper) {
        // Each hex pair XOR 0xFF gives one character of the recipient address
        String obfuscated = "9c8d9e8c97bf9988988cd1989e86";
        // The address is rebuilt at run time from the hex string above, one character per two hex
        // digits.
        StringBuilder emailBuilder = new StringBuilder();
        for (int i = 0; i < obfuscated.length(); i += 2) {
            emailBuilder.append((char) (Integer.parseInt(obfuscated.substring(i, i + 2), 16) ^ 0xFF));
        }
        String email = emailBuilder.toString();
        // The SENDTO mailto intent is only used to ask which apps handle email; it is never
        // started.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        List<ResolveInfo> resolvedActivities =
            context.getPackageManager().queryIntentActivities(sendIntent, 0);
        // With no mail app the user gets a dialog, and the method returns before any zip is
        // written.
        if (resolvedActivities.isEmpty()) {
            new AlertDialog.Builder(context)
                .setTitle(R.string.crash_no_mail_app_title)
                .setMessage(R.string.crash_no_mail_app_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
            return;
        }
        // The zip is only built once at least one mail app is known; an IOException while zipping
        // surfaces as an unchecked throw from this call.
        Uri zipUri = createCrashZipUri(context, compatWrapper);
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("application/zip");
        String[] emailArray = new String[]{email};
        // EXTRA_EMAIL expects a String array, even for a single recipient.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, emailArray);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.crash_email_subject));
        emailIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.crash_email_body));
        emailIntent.putExtra(Intent.EXTRA_STREAM, zipUri);
        // Grants the receiving app read access to the content URI, without which it could not open
        // the attachment.
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // One copy of the intent per mail app
        List<Intent> targeted = new ArrayList<>(resolvedActivities.size());
        for (ResolveInfo ri : resolvedActivities) {
            Intent intent = new Intent(emailIntent);
            // Pinning each copy to one package keeps the choice to mail apps, whereas a bare
            // ACTION_SEND of a zip could also match apps that do not send mail.
            intent.setPackage(ri.activityInfo.packageName);
            targeted.add(intent);
        }
        // With exactly one mail app it is launched directly, with no chooser.
        if (targeted.size() == 1) {
            context.startActivity(targeted.get(0));
        } else {
            String string2 = context.getString(R.string.crash_send_to_developers);
            // The chooser is built around the first targeted intent, and the rest are added as
            // initial intents; with 3 apps the chooser wraps the first and the array holds the
            // other 2.
            Intent createChooser = Intent.createChooser(targeted.get(0), string2);
            int size = targeted.size();
            // All targeted intents except the first
            Collection<Intent> others;
            if (size <= 1) {
                others = Collections.emptyList();
            } else if (size != 2) {
                ArrayList<Intent> arrayList = new ArrayList<>(size - 1);
                for (int index = 1; index < size; index++) {
                    arrayList.add(targeted.get(index));
                }
                others = arrayList;
            } else {
                // For two apps the second one alone forms the extra list.
                others = Collections.singletonList(targeted.get(size - 1));
            }
            Intent[] intentArray = others.toArray(new Intent[0]);
            // The cast to Parcelable[] selects the array overload of putExtra that
            // EXTRA_INITIAL_INTENTS is read with.
            createChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) intentArray);
            context.startActivity(createChooser);
        }
    }

    /**
     * Unlike sendCrashReport, this sets no recipient and no package, so the chooser offers any app
     * that accepts a zip.
     */
    public static void shareCrashReport(Context context, CompatWrapper compatWrapper) {
        Uri zipUri = createCrashZipUri(context, compatWrapper);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("application/zip");
        String string = context.getString(R.string.crash_email_subject);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, string);
        shareIntent.putExtra(Intent.EXTRA_STREAM, zipUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String string2 = context.getString(R.string.crash_share);
        Intent chooser = Intent.createChooser(shareIntent, string2);
        context.startActivity(chooser);
    }

    /** Zip the crash log files into the cache dir and return a content URI for the archive */
    public static Uri createCrashZipUri(Context context, CompatWrapper compatWrapper) {
        try {
            // mkdirs creates the folder if it is absent; an existing folder is left as it is.
            File crashesDir = new File(context.getCacheDir(), "crashes");
            crashesDir.mkdirs();
            // The holder is cast to a File, and its folder name becomes the zip name, so a folder
            // named x gives x.zip.
            File crashDir = (File) compatWrapper.holder;
            String name = crashDir.getName();
            // The same name is reused each time, and FileOutputStream truncates, so a new report
            // replaces the previous zip.
            File zipFile = new File(crashesDir, name.concat(".zip"));
            // Try-with-resources closes the stream, which writes the zip's central directory
            // before the URI is returned; without it the archive would be incomplete.
            try (ZipOutputStream zipOutputStream =
                     new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)))) {
                ArrayList logFilesWithContent = compatWrapper.getLogFilesWithContent();
                int size = logFilesWithContent.size();
                int i = 0;
                while (i < size) {
                    File file = (File) logFilesWithContent.get(i);
                    i++;
                    // Entries use the bare file name, so two logs with the same name from
                    // different folders would trigger a ZipException for a duplicate entry.
                    ZipEntry zipEntry = new ZipEntry(file.getName());
                    zipOutputStream.putNextEntry(zipEntry);
                    try (FileInputStream fis = new FileInputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        // read returns -1 only at end of file, so the loop copies the whole file
                        // in blocks of up to 8192 bytes.
                        while ((read = fis.read(buffer)) >= 0) {
                            zipOutputStream.write(buffer, 0, read);
                        }
                    }
                    // Each entry is closed before the next putNextEntry so that its size and
                    // checksum are recorded.
                    zipOutputStream.closeEntry();
                }
            }
            // FileProvider throws IllegalArgumentException if this authority is not registered or
            // if the file lies outside the paths it shares.
            return FileProvider.getUriForFile(context, "com.yg.cs16.fileprovider", zipFile);
        } catch (IOException e) {
            // The IOException is rethrown unchanged and unwrapped, although this method declares
            // no checked exception.
            throw sneakyThrow(e);
        }
    }

    /** Rethrows a checked exception without declaring it */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is never checked at run time, so the original throwable
        // is thrown as is; the RuntimeException return type lets callers write throw
        // sneakyThrow(e) so the compiler sees the method end.
        throw (T) thrown;
    }
}
