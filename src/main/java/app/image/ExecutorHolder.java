/*
 * One shared single-thread executor, so the tasks submitted to it run one at a time, in order.
 */
package app.image;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorHolder {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
