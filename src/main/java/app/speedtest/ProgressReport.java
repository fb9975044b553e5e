package app.speedtest;

import java.math.BigDecimal;

/** One progress report of the speed test: the rates measured so far in bits per second, and the percent done. */
public final class ProgressReport {

    public final BigDecimal download;
    public final BigDecimal upload;
    public final float percent;

    public ProgressReport(BigDecimal download, BigDecimal upload, float percent) {
        this.download = download;
        this.upload = upload;
        this.percent = percent;
    }
}
