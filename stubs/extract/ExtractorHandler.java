// Stand-in for media3's ProgressiveMediaPeriod as extractor output, named only by library code in TaskDispatcher; no app path runs it.
package extract;

import parsing.SeekTable;

public interface ExtractorHandler {
    void onSeekTable(SeekTable seekMap);
}
