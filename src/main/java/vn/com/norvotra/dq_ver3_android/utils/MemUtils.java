package vn.com.norvotra.dq_ver3_android.utils;

public class MemUtils {
    public static final float BYTES_IN_MB = 1048576F;

    /**
     * @return megabytes of free memory
     */
    public static float megabytesFree() {
        final Runtime rt = Runtime.getRuntime();
        float usedMB = (rt.totalMemory() - rt.freeMemory()) / BYTES_IN_MB;
        return megabytesAvailable() - usedMB;
    }

    /**
     * Calculates megabytes of memory an application may at most use
     * (includes megabytes already used up)
     *
     * @return megabytes available
     */
    public static float megabytesAvailable() {
        // Ceiling on heap size, reserved part included.
        return Runtime.getRuntime().maxMemory() / BYTES_IN_MB;
    }
}
