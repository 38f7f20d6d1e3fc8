/*
 * Wraps the platform-decoded GIF drawable and starts it, and separately parses the raw resource
 * bytes to sum one loop's frame delays. Once a positive loop count is set, a callback is posted on
 * the main looper at construction time plus that duration times the count, and it then notifies
 * every listener. That timer runs apart from the drawable's own playback. Setting the count and
 * adding a listener both re-post the callback.
 */
package com.ads.optimize;

import android.content.res.Resources;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * GIF 动画，由 Android 自带的 ImageDecoder 解码并播放；播放 loopCount 遍所需的时间
 * （各帧延时之和）过后停下并通知监听。
 */
public class GifDrawable extends DrawableWrapper {

    public interface AnimationListener {
        /**
         * @param loopNumber the number of loops played
         */
        void onAnimationCompleted(int loopNumber);
    }

    /**
     * Handler used only for this drawable's completion callback, so clearing all of its messages
     * touches nothing else.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AnimationListener> listeners = new ArrayList<>();
    /**
     * The end time is measured from construction, not from setLoopCount; if that time has already
     * passed, postAtTime runs the callback as soon as it can.
     */
    private final long startTime = SystemClock.uptimeMillis();
    private final long loopDuration;
    private int loopCount = 0;

    /**
     * Decodes the GIF and starts playing it at once, repeating without end until setLoopCount.
     */
    public GifDrawable(Resources res, int id) throws IOException {
        // The resource is read twice: once by ImageDecoder for drawing, and once as raw bytes for
        // the frame delays.
        super(ImageDecoder.decodeDrawable(ImageDecoder.createSource(res, id)));
        try (InputStream in = res.openRawResource(id)) {
            loopDuration = loopDuration(readAll(in));
        }
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) drawable).start();
        }
    }

    /**
     * Plays the animation this many times; 0 repeats it without end.
     */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
        Drawable drawable = getDrawable();
        // setRepeatCount counts the repeats after the first play, hence loopCount - 1: a count of
        // 3 plays three times, and 0 or less repeats without end.
        if (drawable instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) drawable).setRepeatCount(loopCount <= 0
                    ? AnimatedImageDrawable.REPEAT_INFINITE : loopCount - 1);
        }
        scheduleEnd();
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
        scheduleEnd();
    }

    private void scheduleEnd() {
        // Drops any earlier completion callback so at most one is pending; with a count of 0
        // nothing is posted again.
        handler.removeCallbacksAndMessages(null);
        if (loopCount > 0) {
            // For example, a loop of 1500 ms and a count of 2 fire the listeners 3000 ms after
            // construction, in uptime milliseconds like startTime.
            handler.postAtTime(this::completed, startTime + loopDuration * loopCount);
        }
    }

    private void completed() {
        // Iterates over a copy so a listener may add listeners during the callback without a
        // ConcurrentModificationException.
        for (AnimationListener listener : new ArrayList<>(listeners)) {
            listener.onAnimationCompleted(loopCount);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * One loop's time in ms: the delays of the GIF's frames (graphic control extensions), a delay
     * under 20 ms counting as 100 ms as image viewers play it.
     */
    private static long loopDuration(byte[] gif) {
        // The first 13 bytes are the GIF header (6) and the logical screen descriptor (7); input
        // shorter than that gives 0.
        int pos = 13;
        if (gif.length < pos) {
            return 0;
        }
        // The top bit of the screen descriptor's packed byte flags a global color table of 3 ×
        // 2^(n+1) bytes, where n is the low three bits; n = 7 skips 768 bytes.
        if ((gif[10] & 0x80) != 0) {
            pos += 3 << ((gif[10] & 0x07) + 1);
        }
        long total = 0;
        while (pos < gif.length) {
            // Each pass reads one block introducer, and the bounds checks below stop at a
            // truncated block instead of reading past the array.
            int block = gif[pos++] & 0xFF;
            if (block == 0x21 && pos + 1 < gif.length) {
                int label = gif[pos++] & 0xFF;
                if (label == 0xF9 && pos + 4 < gif.length) {
                    // pos is at the extension's block size byte, and the little-endian delay in
                    // hundredths of a second follows the packed byte.
                    int delay = (gif[pos + 2] & 0xFF) | (gif[pos + 3] & 0xFF) << 8;
                    // A delay of 0 or 1 counts as 100 ms; otherwise a delay of 5 adds 50 ms.
                    total += delay < 2 ? 100 : delay * 10L;
                }
                // Every extension, graphic control or not, ends in data sub-blocks, which are
                // skipped whole.
                pos = skipSubBlocks(gif, pos);
            } else if (block == 0x2C && pos + 9 <= gif.length) {
                // Image descriptor: position (4 bytes), size (4) and a packed byte whose top bit
                // flags a local color table, sized like the global one.
                int packed = gif[pos + 8] & 0xFF;
                pos += 9;
                if ((packed & 0x80) != 0) {
                    pos += 3 << ((packed & 0x07) + 1);
                }
                // The +1 steps over the LZW minimum code size byte that comes before the image
                // data sub-blocks.
                pos = skipSubBlocks(gif, pos + 1);
            } else {
                // A trailer, an unknown block or too few bytes ends the scan with the delays
                // summed so far.
                break;
            }
        }
        return total;
    }

    private static int skipSubBlocks(byte[] gif, int pos) {
        // Each sub-block starts with its length byte, and a zero length ends the run; the result
        // is the index just after that terminator, which on truncated data may lie past the end,
        // where the caller's loop condition stops.
        while (pos < gif.length && gif[pos] != 0) {
            pos += (gif[pos] & 0xFF) + 1;
        }
        return pos + 1;
    }
}
