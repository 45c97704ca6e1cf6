/*
 * Converts media times in milliseconds to display text, to a percentage, and from a percentage
 * back to milliseconds, each time working on whole seconds and dropping leftover milliseconds.
 */
package app.gallery;

public class MediaFormatter {
    public String formatDuration(long duration) {
        // Hours appear only when nonzero and minutes are never padded, so 3725000 gives "1:2:05"
        // and 65000 gives "1:05".
        int hour = (int) (duration / 3600000);
        long rem = duration % 3600000;
        int minutes = (int) (rem / 60000);
        int sec = (int) ((rem % 60000) / 1000);
        String hourPart = "";
        if (hour > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(hour);
            sb.append(":");
            hourPart = sb.toString();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(hourPart);
        sb.append(minutes);
        sb.append(":");
        String hourMinutePart = sb.toString();
        if (sec < 10) {
            StringBuilder padded = new StringBuilder();
            padded.append(hourMinutePart);
            padded.append("0");
            padded.append(sec);
            return padded.toString();
        }
        StringBuilder plain = new StringBuilder();
        plain.append(hourMinutePart);
        plain.append(sec);
        return plain.toString();
    }

    public int percentOf(long pos, long duration) {
        // Both values are cut to whole seconds before dividing: 1500 of 3999 gives 1 of 3, so 33.
        return Double.valueOf((((double) ((int) (pos / 1000))) / ((double) ((int) (duration / 1000)))) * 100.0d).intValue();
    }

    public int scaleSize(int percent, int duration) {
        // 50 percent of 9999 ms takes 9 seconds, truncates 4.5 to 4 and returns 4000.
        return (int) ((percent / 100.0d) * ((double) (duration / 1000))) * 1000;
    }
}
