/*
 * Writes a small AVI file byte by byte into a temporary folder, then checks what VisualMediaInfo
 * writes into a Movie given that path: length, resolution, formats, media kind and size text.
 * writeAvi lays out the RIFF header, one video and one audio stream header, and the movi data in a
 * little-endian buffer. Once the end is known, it patches the two size fields.
 */
package com.talnonix;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.talnonix.Model.domain.Movie;

public class VisualMediaInfoTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void fillsMovieFromMediaFile() throws Exception {
		Path avi = folder.getRoot().toPath().resolve("clip.avi");
		Files.write(avi, writeAvi(90));
		Movie movie = new Movie();

		// The constructor fills the movie passed in, and the object itself is discarded.
		new VisualMediaInfo(movie, avi.toString());

		// 90 frames at one frame per second make 90 seconds, which the movie records as length 1.
		assertEquals(1, movie.getLength());
		assertEquals("2 x 2", movie.getResolution());
		assertEquals("AVI (RGB)", movie.getVideoFormats());
		assertEquals("PCM", movie.getAudioFormats());
		assertEquals(VisualMediaInfo.VIDEO_FILE, movie.getMedia());
		// 10 494 / 1024 ≈ 10.25, shown with one decimal as 10.2.
		assertEquals("10.2 KiB", movie.getSize()); // 10 494 bytes
	}

	/** An AVI of `frames` 2x2 RGB frames at 1 fps plus one second of 8-bit PCM audio. */
	private static byte[] writeAvi(int frames) {
		// Each row is 2 pixels × 3 bytes = 6, rounded up to a multiple of 4, so 8; two rows give
		// 16.
		int frame = 16; // 2 rows of 2 pixels, each row padded to 8 bytes
		// Leaves room for up to 1024 header bytes, one chunk per frame (8-byte header plus 16
		// bytes), and the audio chunk (8 plus 8000). Only the written part is returned.
		ByteBuffer b = ByteBuffer.allocate(1024 + frames * (8 + frame) + 8 + 8000).order(ByteOrder.LITTLE_ENDIAN);
		// RIFF size is written as 0 here and patched once the end is known.
		put(b, "RIFF").putInt(0);
		// Counts 4 for "hdrl", 64 for the avih chunk (8+56), 12+64+48 for the video strl (LIST
		// header, strh, strf) and 12+64+26 for the audio strl.
		put(b, "AVI LIST").putInt(4 + 64 + 12 + 64 + 48 + 12 + 64 + 26);
		// Writes avih fields in order: 1 000 000 µs per frame (1 fps), three zero fields, total
		// frames, zero initial frames, 2 streams, zero buffer size, width 2, height 2, and 16
		// reserved bytes.
		put(b, "hdrlavih").putInt(56).putInt(1_000_000).putInt(0).putInt(0).putInt(0).putInt(frames).putInt(0)
				.putInt(2).putInt(0).putInt(2).putInt(2).put(new byte[16]);
		// "strl" plus the 64-byte strh chunk plus the 48-byte strf chunk.
		put(b, "LIST").putInt(4 + 64 + 48);
		put(b, "strlstrh").putInt(56);
		// Video strh: handler "DIB ", zero flags, priority and initial frames, then scale 1 and
		// rate 1 (1 fps), start 0, length in frames, buffer of one frame, quality -1, sample size
		// 0, and an 8-byte frame rectangle; 56 bytes in all.
		put(b, "vidsDIB ").putInt(0).putInt(0).putInt(0).putInt(1).putInt(1).putInt(0).putInt(frames).putInt(frame)
				.putInt(-1).putInt(0).put(new byte[8]);
		// BITMAPINFOHEADER: size 40, 2×2 pixels, 1 plane, 24 bits, compression 0 (uncompressed
		// RGB), image size 16, then 16 zero bytes for resolution and palette counts.
		put(b, "strf").putInt(40).putInt(40).putInt(2).putInt(2).putShort((short) 1).putShort((short) 24).putInt(0)
				.putInt(frame).put(new byte[16]);
		put(b, "LIST").putInt(4 + 64 + 26);
		put(b, "strlstrh").putInt(56);
		// Audio strh: zero handler, flags, priority and initial frames, then scale 1 and rate
		// 8000, start 0, length 8000, buffer 8000, quality -1, sample size 1. 8000 one-byte
		// samples at 8000 per second make one second.
		put(b, "auds").putInt(0).putInt(0).putInt(0).putInt(0).putInt(1).putInt(8000).putInt(0).putInt(8000).putInt(8000)
				.putInt(-1).putInt(1).put(new byte[8]);
		// 18-byte WAVEFORMATEX: format 1 (PCM), 1 channel, 8000 samples and 8000 bytes per second,
		// block align 1, 8 bits, no extra bytes.
		put(b, "strf").putInt(18).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
				.putShort((short) 1).putShort((short) 8).putShort((short) 0);
		// Remembers where the movi LIST starts so its size can be written after its chunks.
		int movi = b.position();
		put(b, "LIST").putInt(0);
		put(b, "movi");
		for (int i = 0; i < frames; i++) {
			// One chunk per frame on stream 00, each with its 16-byte size before the data.
			put(b, "00db").putInt(frame).put(new byte[frame]);
		}
		// A single chunk on stream 01 holds all 8000 audio bytes.
		put(b, "01wb").putInt(8000).put(new byte[8000]);
		// Absolute puts leave the position at the end. The movi size counts everything after its
		// 8-byte header, and the RIFF size is the file length minus 8.
		b.putInt(movi + 4, b.position() - movi - 8).putInt(4, b.position() - 8);
		return Arrays.copyOf(b.array(), b.position());
	}

	/**
	 * Writes the ASCII bytes of one or more four-character codes; "AVI LIST" writes two at once.
	 */
	private static ByteBuffer put(ByteBuffer b, String fourccs) {
		return b.put(fourccs.getBytes(StandardCharsets.US_ASCII));
	}
}
