/*
 * Blurs an ARGB pixel array in place in two passes, first along rows and then along columns, with
 * each pass split between threadCount tasks. One BlurTask covers one thread's share of one pass.
 * All round 1 tasks must finish before any round 2 task starts, because both rounds read and write
 * the same array.
 */
package app.blur;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stack blur over ARGB pixels, split over several threads. Each pixel becomes the average of its
 * neighbours up to radius away, weighted radius + 1 - distance (the "stack"), edges repeated.
 */
public class StackBlur {
    /**
     * One share per available processor; the pool below has this many threads.
     */
    public static int threadCount = Runtime.getRuntime().availableProcessors();
    public static ExecutorService executor = Executors.newFixedThreadPool(threadCount);

    /**
     * round 1 blurs this task's share of the rows, round 2 its share of the columns, in place.
     */
    public static class BlurTask implements Callable<Void> {
        /**
         * Shared with the other tasks of the same round. Each task writes only its own rows or
         * columns, so they do not overlap.
         */
        public final int[] pixels;
        public final int width;
        public final int height;
        public final int radius;
        public final int totalThreads;
        public final int threadIndex;
        public final int round;

        public BlurTask(int[] pixels, int width, int height, int radius, int totalThreads, int threadIndex, int round) {
            this.pixels = pixels;
            this.width = width;
            this.height = height;
            this.radius = radius;
            this.totalThreads = totalThreads;
            this.threadIndex = threadIndex;
            this.round = round;
        }

        @Override
        public Void call() {
            if (round == 1) {
                // Shares are cut with integer division. For example, height 10 with 4 threads
                // gives rows 0-1, 2-4, 5-6 and 7-9, which covers every row exactly once.
                for (int y = height * threadIndex / totalThreads; y < height * (threadIndex + 1) / totalThreads; y++)
                    blurLine(y * width, 1, width);
            } else {
                for (int x = width * threadIndex / totalThreads; x < width * (threadIndex + 1) / totalThreads; x++)
                    blurLine(x, width, height);
            }
            return null;
        }

        /**
         * Blurs count pixels, starting at start and stepping by step: step 1 walks a row, and step
         * width walks a column.
         */
        private void blurLine(int start, int step, int count) {
            // Neighbours are read from this copy, so pixels already written in this line do not
            // feed into the ones after them.
            int[] line = new int[count];
            for (int i = 0; i < count; i++)
                line[i] = pixels[start + i * step];
            for (int i = 0; i < count; i++) {
                long a = 0, r = 0, g = 0, b = 0, total = 0;
                // radius must be 0 or more. With radius 2 the weights are 1, 2, 3, 2, 1 (sum 9),
                // and radius 0 leaves each pixel unchanged. A negative radius leaves total at 0,
                // and the division then throws ArithmeticException.
                for (int k = -radius; k <= radius; k++) {
                    // Positions past the ends repeat the edge pixel. At i = 0 with radius 2,
                    // line[0] gets weight 1 + 2 + 3 = 6.
                    int p = line[Math.min(count - 1, Math.max(0, i + k))];
                    int weight = radius + 1 - Math.abs(k);
                    // The unsigned shift keeps alpha in the range 0-255; a signed shift would make
                    // it negative for alpha of 128 or more.
                    a += (long) (p >>> 24) * weight;
                    r += (long) ((p >> 16) & 0xff) * weight;
                    g += (long) ((p >> 8) & 0xff) * weight;
                    b += (long) (p & 0xff) * weight;
                    total += weight;
                }
                // Each channel average is at most 255, so the four shifted values fill separate
                // bytes and do not overlap.
                pixels[start + i * step] = (int) (a / total) << 24 | (int) (r / total) << 16 | (int) (g / total) << 8 | (int) (b / total);
            }
        }
    }
}
