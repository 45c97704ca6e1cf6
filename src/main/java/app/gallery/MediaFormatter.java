package app.gallery;

public class MediaFormatter {
    /**
     * Formats milliseconds as [h:]m:ss; for example 3725000 gives "1:2:05", and the minutes are
     * not zero-padded.
     */
    public String formatDuration(long duration) {
        int hour = (int) (duration / 3600000);
        long rem = duration % 3600000;
        int minutes = (int) (rem / 60000);
        int sec = (int) ((rem % 60000) / 1000);
        String returnedValue = "";
        if (hour > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(hour);
            sb.append(":");
            returnedValue = sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append(returnedValue);
        sb2.append(minutes);
        sb2.append(":");
        String returnedValue2 = sb2.toString();
        if (sec < 10) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(returnedValue2);
            sb3.append("0");
            sb3.append(sec);
            return sb3.toString();
        }
        StringBuilder sb4 = new StringBuilder();
        sb4.append(returnedValue2);
        sb4.append(sec);
        return sb4.toString();
    }

    /**
     * Truncates both values to whole seconds first; for example 45500 of 90000 gives 45 of 90, so
     * 50. A duration under 1000 ms divides by zero, which yields infinity or NaN and converts to
     * an int extreme or 0.
     */
    public int percentOf(long pos, long duration) {
        return Double.valueOf((((double) ((int) (pos / 1000))) / ((double) ((int) (duration / 1000)))) * 100.0d).intValue();
    }

    public int scaleSize(int percent, int duration) {
        // Works in whole seconds and returns milliseconds; for example 50 percent of 90500 gives
        // 45000.
        return (int) ((percent / 100.0d) * ((double) (duration / 1000))) * 1000;
    }
}
