package lantevik.welmetro.utils.helper;

import java.util.Collection;
import java.util.List;

import app.models.StreamItem;
import models.MovieItem;
import models.ShowItem;

/**
 * A query over the stored lists, run by {@link ConnectivityHelper#execute(QueryTask)}. kind picks
 * it, and the results go into the caller's list:
 * <ul>
 * <li>0: the stream ids (Integer) of the movies of category first, into second;</li>
 * <li>2: the ids of the series of category first, into second;</li>
 * <li>3: the radio stations of category first, into second;</li>
 * <li>4: every radio station, into first;</li>
 * <li>23: the ids of the categories that hold radio stations, once each: into the set first and,
 * in list order, into the list second.</li>
 * </ul>
 */
public final class QueryTask {

    public final int kind;
    public final Object first;
    public final Object second;

    public QueryTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public QueryTask(int kind, Object list) {
        this(kind, list, null);
    }

    @SuppressWarnings("unchecked")
    public void run(ConnectivityHelper helper) {
        switch (kind) {
            case 0: {
                List<Integer> ids = (List<Integer>) second;
                for (MovieItem item : helper.getMovies((String) first)) {
                    try {
                        ids.add(Integer.valueOf(item.streamId));
                    } catch (NumberFormatException e) {
                        // A stream id that is not a number is not counted
                    }
                }
                break;
            }
            case 2: {
                List<String> ids = (List<String>) second;
                for (ShowItem item : helper.getSeries((String) first)) {
                    ids.add(item.seriesId);
                }
                break;
            }
            case 3:
                ((List<StreamItem>) second).addAll(helper.getRadioByCategory((String) first));
                break;
            case 4:
                ((List<StreamItem>) first).addAll(helper.getRadio());
                break;
            default: {
                Collection<String> seen = (Collection<String>) first;
                List<String> ids = (List<String>) second;
                for (StreamItem item : helper.getRadio()) {
                    if (seen.add(item.categoryId)) {
                        ids.add(item.categoryId);
                    }
                }
                break;
            }
        }
    }
}
