/*
 * Draws an EPG grid: each row is one channel's programmes, laid out in a horizontal scroll view
 * along a time window from windowStart to windowEnd. Each programme is clipped to the window, and
 * its width comes from its visible minutes times pixelsPerMinute, with minItemWidth as the least
 * width. Gaps before, between and after programmes are filled with transparent spacers. All rows
 * read one shared scrollX, so rebinding a row puts it back at the common offset. Clicking a
 * programme reports the row's position, not the programme.
 */
package app.lists;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.utils.EncrypterUtils;
import androidx.nemosofts.utils.FormatUtils;

import app.callbacks.MultiEventHandler;
import app.dispatch2.MultiCallback;

import app.models.EpgItem;
import model.EpgRow;

import lantevik.welmetro.utils.view.SyncHorizontalScrollView;

import store.cood.istar.R;

import java.util.ArrayList;
import java.util.List;

public final class EpgTimelineAdapter extends e5.i0_2 {

    public final Context context;
    public final List items;
    public final boolean use24HourFormat;
    /**
     * Horizontal scale: each whole minute of visible time takes this many pixels.
     */
    public final int pixelsPerMinute;
    public final int minItemWidth;
    public final int itemHeight;
    public final MultiCallback listener;
    /**
     * Window bounds are epoch milliseconds; programmes outside them are dropped and those that
     * cross them are clipped.
     */
    public long windowStart;
    public long windowEnd;
    /**
     * Row whose selection marker is shown.
     */
    public int selectedPosition = 0;
    /**
     * Horizontal offset applied to every bound row, so all rows scroll together.
     */
    public int scrollX = 0;

    public EpgTimelineAdapter(Context context, ArrayList items, boolean use24HourFormat,
                              int pixelsPerMinute, int minItemWidth, int itemHeight,
                              long windowStart, long windowEnd, MultiCallback listener) {
        this.context = context;
        this.items = items;
        this.use24HourFormat = use24HourFormat;
        this.pixelsPerMinute = pixelsPerMinute;
        this.minItemWidth = minItemWidth;
        this.itemHeight = itemHeight;
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
        this.listener = listener;
    }

    public final int getItemMargin() {
        // A 2dp end margin in pixels, rounded; at density 2.5 this is 5 px.
        return Math.round(2 * context.getResources().getDisplayMetrics().density);
    }

    public final int getDurationWidth(long durationMillis) {
        // Durations are cut down to whole minutes, with one minute as the least; for example, 90 s
        // at 4 px per minute gives 1 min, which is 4 px, then raised to minItemWidth if that is
        // larger.
        int width = (int) (Math.max(1L, durationMillis / 60000L) * pixelsPerMinute);
        return Math.max(minItemWidth, width);
    }

    /**
     * Builds a tile for the loading and no-data states; it cannot be focused or clicked, so it
     * never plays a channel.
     */
    public final View createProgramView(int width, String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_epg_timeline_program, null, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMarginEnd(getItemMargin());
        view.setLayoutParams(layoutParams);
        TextView title = view.findViewById(R.id.tv_program_title);
        TextView time = view.findViewById(R.id.tv_program_time);
        title.setText(message);
        time.setText(context.getString(R.string.channels));
        view.setFocusable(false);
        view.setClickable(false);
        return view;
    }

    /**
     * Transparent spacer standing for time with no programme; it uses itemHeight where programme
     * tiles fill the parent's height.
     */
    public final View createSpacer(int width) {
        View view = new View(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, itemHeight);
        layoutParams.setMarginEnd(getItemMargin());
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(context.getColor(android.R.color.transparent));
        return view;
    }

    // Values of ten digits or fewer are seconds; unparsable values give 0
    private static long parseEmbeddedTimestampToMillis(String value) {
        long millis;
        try {
            millis = Long.parseLong(value);
            // The length check counts every character; "1234567890" has 10 and becomes
            // 1234567890000 ms, while a 13-character value is kept as milliseconds.
            if (value.length() <= 10) {
                millis *= 1000L;
            }
        } catch (Exception e) {
            millis = 0L;
        }
        return millis;
    }

    @Override
    public e5.g1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = p4.q_2.e(parent, R.layout.row_epg_timeline, parent, false);
        return new ProgramRowViewHolder(v);
    }

    @Override
    public void onBindViewHolder(e5.g1_2 holder, final int position) {
        ProgramRowViewHolder programHolder = (ProgramRowViewHolder) holder;
        EpgRow item = (EpgRow) items.get(position);

        // INVISIBLE, not GONE, so unselected rows keep the marker's space and stay lined up.
        programHolder.selectedMarker.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);

        SyncHorizontalScrollView scrollView = programHolder.scrollView;

        // Restore the shared scroll offset without reporting it as a user scroll, once the row is
        // laid out: a row not measured yet cannot scroll and would stay at 0
        scrollView.post(() -> {
            scrollView.programmaticScroll = true;
            scrollView.scrollTo(scrollX, 0);
            scrollView.programmaticScroll = false;
        });

        scrollView.setScrollListener(new MultiEventHandler(this, 14));
        ViewGroup container = programHolder.programContainer;
        // Recycled rows still hold the previous channel's tiles, so they are cleared before
        // rebuilding.
        container.removeAllViews();

        // The loading tile appears only while nothing has arrived yet; programmes already loaded
        // are drawn even while loading goes on.
        if (item.isLoading && item.programs.isEmpty()) {
            container.addView(createProgramView(minItemWidth, context.getString(R.string.epg_loading)));
            return;
        }
        if (item.programs.isEmpty()) {
            container.addView(createProgramView(minItemWidth, context.getString(R.string.err_no_data_found)));
            return;
        }

        // The cursor marks the end of the last drawn tile; starting at windowStart turns a gap
        // before the first programme into a spacer.
        long cursor = windowStart;
        for (Object program : item.programs) {
            EpgItem entry = (EpgItem) program;
            long startMillis = parseEmbeddedTimestampToMillis(entry.start);
            long endMillis = parseEmbeddedTimestampToMillis(entry.end);

            // Skips entries whose start failed to parse (0), whose end is not after their start,
            // or which lie wholly outside the window.
            if (startMillis <= 0 || endMillis <= startMillis || endMillis <= windowStart || startMillis >= windowEnd) {
                continue;
            }

            // Clip to the window; with a window from minute 0 to 120, a programme from minute -30
            // to 30 shows 0 to 30, which is 30 minutes wide.
            long visibleStart = Math.max(startMillis, windowStart);
            long visibleEnd = Math.min(endMillis, windowEnd);

            // Spacers are added only for forward gaps; an overlapping programme gets no spacer and
            // is placed right after the previous tile.
            if (visibleStart > cursor) {
                container.addView(createSpacer(getDurationWidth(visibleStart - cursor)));
            }

            View view = LayoutInflater.from(context).inflate(R.layout.row_epg_timeline_program, container, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    getDurationWidth(visibleEnd - visibleStart),
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            layoutParams.setMarginEnd(getItemMargin());
            view.setLayoutParams(layoutParams);

            TextView title = view.findViewById(R.id.tv_program_title);
            TextView time = view.findViewById(R.id.tv_program_time);

            // Titles are Base64 text; an empty decoded result falls back to the no-data string.
            String decodedTitle = EncrypterUtils.decodeBase64(entry.title);
            if (TextUtils.isEmpty(decodedTitle)) {
                decodedTitle = context.getString(R.string.err_no_data_found);
            }

            title.setText(decodedTitle);
            // The time label is formatted from the raw start and end strings, not from the parsed
            // milliseconds.
            time.setText(FormatUtils.getTimestamp(entry.start, use24HourFormat)
                    + " - "
                    + FormatUtils.getTimestamp(entry.end, use24HourFormat));

            long now = System.currentTimeMillis();
            // The "now" background tests the unclipped start and end, so a programme clipped by
            // the window can still be marked as live.
            if (now >= startMillis && now < endMillis) {
                view.setBackgroundResource(R.drawable.bg_epg_now);
            }

            // The click carries the row (channel) position; MenuClickListener mode 1 plays that
            // channel.
            view.setOnClickListener(new MenuClickListener(this, position, 1));
            view.setOnFocusChangeListener(new FocusChangeListener(this, position));
            container.addView(view);
            // Move the cursor to the clipped end so the next gap is measured from here.
            cursor = visibleEnd;
        }

        // If every entry was skipped, show no-data; otherwise pad from the last tile up to
        // windowEnd.
        if (container.getChildCount() == 0) {
            container.addView(createProgramView(minItemWidth, context.getString(R.string.err_no_data_found)));
        } else if (cursor < windowEnd) {
            container.addView(createSpacer(getDurationWidth(windowEnd - cursor)));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
