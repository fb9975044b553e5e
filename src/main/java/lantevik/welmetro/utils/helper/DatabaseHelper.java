package lantevik.welmetro.utils.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.items.SingleStreamItem;
import app.models.DnsItem;
import app.models.DownloadItem;
import app.models.LoginRequest;
import app.models.StreamItem;
import model.SelectPageItem;
import models.MovieItem;
import models.ShowItem;

/**
 * The app's SQLite database. Every per-account table carries the user_id of the signed-in
 * account (SessionPrefs.getUserId()), so accounts on one device keep their own favourites,
 * history and playback positions. Downloads are files of the device, named by stream id alone,
 * so their tables belong to no account.
 * <ul>
 * <li>users: the saved accounts (id, any_name, user_name, user_pass, user_url, user_type).</li>
 * <li>fav_live, fav_movie, fav_series and recent_live, recent_movie, recent_series: favourites and
 * recently watched items (user_id, stream_id or series_id, title, image, rating, category_id,
 * extension, time).</li>
 * <li>movie_seek, epi_seek: playback positions (user_id, stream_id, title, position in ms,
 * percent).</li>
 * <li>download_movie, download_episode: finished downloads (stream_id, title, image, url, container,
 * file_path).</li>
 * <li>select_page: the custom menu entries of the select-player screen (select_page_id, title,
 * redirect_type, page_data).</li>
 * <li>dns: the server addresses offered on the sign-in screen (name, url).</li>
 * <li>single_stream: the stream URLs added under a name (user_id, name, url).</li>
 * <li>json_data: the synced lists as the server sent them, by key (see ConnectivityHelper).</li>
 * </ul>
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "lantevik_data.db";
    private static final int DB_VERSION = 1;

    private static final String[] ITEM_TABLES = {
            "fav_live", "fav_movie", "fav_series", "recent_live", "recent_movie", "recent_series"};
    private static final String[] SEEK_TABLES = {"movie_seek", "epi_seek"};
    private static final String[] DOWNLOAD_TABLES = {"download_movie", "download_episode"};

    /** Columns of select_page, in the order the select-player screen reads them. */
    public final String[] columnsSelectPage = {"id", "select_page_id", "title", "redirect_type", "page_data"};

    public final SQLiteDatabase db;
    public final SessionPrefs sharedPref;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        db = getWritableDatabase();
        sharedPref = new SessionPrefs(context);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE users (id INTEGER PRIMARY KEY AUTOINCREMENT, any_name TEXT, "
                + "user_name TEXT, user_pass TEXT, user_url TEXT, user_type TEXT)");
        for (String table : ITEM_TABLES) {
            database.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, "
                    + idColumn(table) + " TEXT, title TEXT, image TEXT, rating TEXT, category_id TEXT, "
                    + "extension TEXT, time INTEGER)");
        }
        for (String table : SEEK_TABLES) {
            database.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, "
                    + "stream_id TEXT, title TEXT, position TEXT, percent TEXT)");
        }
        for (String table : DOWNLOAD_TABLES) {
            database.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "stream_id TEXT, title TEXT, image TEXT, url TEXT, container TEXT, file_path TEXT)");
        }
        database.execSQL("CREATE TABLE select_page (id INTEGER PRIMARY KEY AUTOINCREMENT, select_page_id TEXT, "
                + "title TEXT, redirect_type TEXT, page_data TEXT)");
        database.execSQL("CREATE TABLE dns (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, url TEXT)");
        database.execSQL("CREATE TABLE single_stream (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, "
                + "name TEXT, url TEXT)");
        database.execSQL("CREATE TABLE json_data (data_key TEXT PRIMARY KEY, data_value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only version 1 exists so far.
    }

    /** The id column of a favourites or recent table: series_id for series, stream_id otherwise. */
    private static String idColumn(String table) {
        return table.endsWith("series") ? "series_id" : "stream_id";
    }

    private String userId() {
        return sharedPref.getUserId();
    }

    // ── Accounts ──────────────────────────────────────────────────────────────

    /** Saves an account and returns its new row id, which becomes the session's user id. */
    public String addUser(LoginRequest user) {
        ContentValues values = new ContentValues();
        values.put("any_name", user.name);
        values.put("user_name", user.userName);
        values.put("user_pass", user.userPass);
        values.put("user_url", user.url);
        values.put("user_type", user.type);
        return String.valueOf(db.insert("users", null, values));
    }

    public ArrayList<LoginRequest> getUsers() {
        ArrayList<LoginRequest> list = new ArrayList<>();
        try (Cursor c = db.query("users", null, null, null, null, null, "id ASC")) {
            while (c.moveToNext()) {
                list.add(new LoginRequest(c.getString(c.getColumnIndexOrThrow("id")),
                        c.getString(c.getColumnIndexOrThrow("any_name")),
                        c.getString(c.getColumnIndexOrThrow("user_name")),
                        c.getString(c.getColumnIndexOrThrow("user_pass")),
                        c.getString(c.getColumnIndexOrThrow("user_url")),
                        c.getString(c.getColumnIndexOrThrow("user_type"))));
            }
        }
        return list;
    }

    public void removeUser(String id) {
        db.delete("users", "id=?", new String[]{id});
    }

    // ── Favourites and recently watched ──────────────────────────────────────

    /** True when the current user's table holds the stream or series id. */
    public boolean exists(String table, String id) {
        try (Cursor c = db.query(table, new String[]{"id"}, "user_id=? AND " + idColumn(table) + "=?",
                new String[]{userId(), id}, null, null, null)) {
            return c.moveToFirst();
        }
    }

    public void addToFav(String table, StreamItem item, int limit) {
        addItem(table, item.streamId, item.name, item.iconUrl, "", item.categoryId, "", limit);
    }

    public void addToFav(String table, MovieItem item, int limit) {
        addItem(table, item.streamId, item.title, item.cover, item.rating, item.categoryName,
                item.containerExtension, limit);
    }

    public void addToFav(String table, ShowItem item, int limit) {
        addItem(table, item.seriesId, item.title, item.cover, item.rating, item.categoryId, "", limit);
    }

    public void addToRecent(String table, StreamItem item, int limit) {
        addToFav(table, item, limit);
    }

    public void addToRecent(String table, MovieItem item, int limit) {
        addToFav(table, item, limit);
    }

    public void addToRecent(String table, ShowItem item, int limit) {
        addToFav(table, item, limit);
    }

    /**
     * Stores an item as the newest row of the table, replacing an earlier row for the same id. A
     * positive limit keeps only that many newest rows of the current user.
     */
    private void addItem(String table, String id, String title, String image, String rating, String categoryId,
                         String extension, int limit) {
        String user = userId();
        String column = idColumn(table);
        db.delete(table, "user_id=? AND " + column + "=?", new String[]{user, id});
        ContentValues values = new ContentValues();
        values.put("user_id", user);
        values.put(column, id);
        values.put("title", title);
        values.put("image", image);
        values.put("rating", rating);
        values.put("category_id", categoryId);
        values.put("extension", extension);
        values.put("time", System.currentTimeMillis());
        db.insert(table, null, values);
        if (limit > 0) {
            db.execSQL("DELETE FROM " + table + " WHERE user_id=? AND id NOT IN (SELECT id FROM " + table
                    + " WHERE user_id=? ORDER BY time DESC LIMIT ?)", new Object[]{user, user, limit});
        }
    }

    public void removeFromFav(String table, String id) {
        db.delete(table, "user_id=? AND " + idColumn(table) + "=?", new String[]{userId(), id});
    }

    private Cursor queryItems(String table) {
        return db.query(table, null, "user_id=?", new String[]{userId()}, null, null, "time DESC");
    }

    /** The channels of fav_live or recent_live, newest first. */
    public ArrayList<StreamItem> getLiveList(String table) {
        ArrayList<StreamItem> list = new ArrayList<>();
        try (Cursor c = queryItems(table)) {
            while (c.moveToNext()) {
                list.add(new StreamItem(text(c, "title"), text(c, "stream_id"), text(c, "image"), text(c, "category_id")));
            }
        }
        return list;
    }

    /** The movies of fav_movie or recent_movie, newest first. */
    public ArrayList<MovieItem> getMovieList(String table) {
        ArrayList<MovieItem> list = new ArrayList<>();
        try (Cursor c = queryItems(table)) {
            while (c.moveToNext()) {
                list.add(new MovieItem(text(c, "title"), text(c, "stream_id"), text(c, "image"), text(c, "rating"),
                        text(c, "category_id"), text(c, "extension")));
            }
        }
        return list;
    }

    /** The series of fav_series or recent_series, newest first. */
    public ArrayList<ShowItem> getSeriesList(String table) {
        ArrayList<ShowItem> list = new ArrayList<>();
        try (Cursor c = queryItems(table)) {
            while (c.moveToNext()) {
                list.add(new ShowItem(text(c, "title"), text(c, "series_id"), text(c, "image"), text(c, "rating"),
                        text(c, "category_id")));
            }
        }
        return list;
    }

    private static String text(Cursor c, String column) {
        String value = c.getString(c.getColumnIndexOrThrow(column));
        return value == null ? "" : value;
    }

    // ── Playback positions ───────────────────────────────────────────────────

    public boolean hasSeek(String table, String streamId, String title) {
        try (Cursor c = db.query(table, new String[]{"id"}, "user_id=? AND stream_id=? AND title=?",
                new String[]{userId(), streamId, title}, null, null, null)) {
            return c.moveToFirst();
        }
    }

    /** The saved position in milliseconds, or 0 when none is saved. */
    public long getSeek(String table, String streamId, String title) {
        try (Cursor c = db.query(table, new String[]{"position"}, "user_id=? AND stream_id=? AND title=?",
                new String[]{userId(), streamId, title}, null, null, null)) {
            if (c.moveToFirst()) {
                try {
                    return Long.parseLong(c.getString(0));
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
            return 0;
        }
    }

    /** The saved percent watched (0 to 100) for the details and episode progress bars, or 0. */
    public long getPercent(String table, String streamId, String title) {
        try (Cursor c = db.query(table, new String[]{"percent"}, "user_id=? AND stream_id=? AND title=?",
                new String[]{userId(), streamId, title}, null, null, null)) {
            try {
                return c.moveToFirst() ? Long.parseLong(c.getString(0)) : 0;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /** Saves the position (ms) and percent watched, replacing an earlier row for the stream. */
    public void updateSeek(String table, String position, String percent, String streamId, String title) {
        String user = userId();
        db.delete(table, "user_id=? AND stream_id=? AND title=?", new String[]{user, streamId, title});
        ContentValues values = new ContentValues();
        values.put("user_id", user);
        values.put("stream_id", streamId);
        values.put("title", title);
        values.put("position", position);
        values.put("percent", percent);
        db.insert(table, null, values);
    }

    // ── Downloads ─────────────────────────────────────────────────────────────

    /** True when the stream was downloaded in this container form (FileUtil.formatExtension). */
    public boolean checkDownload(String table, String streamId, String container) {
        try (Cursor c = db.query(table, new String[]{"id"}, "stream_id=? AND container=?",
                new String[]{streamId, container}, null, null, null)) {
            return c.moveToFirst();
        }
    }

    /** True when the stream was downloaded under this title (compared trimmed and lower-case). */
    public Boolean isDownloaded(String table, String streamId, String normalizedTitle) {
        try (Cursor c = db.query(table, new String[]{"id"}, "stream_id=? AND LOWER(TRIM(title))=?",
                new String[]{streamId, normalizedTitle}, null, null, null)) {
            return c.moveToFirst();
        }
    }

    /** Records a finished download; item.type names the table. */
    public void addDownload(DownloadItem item) {
        ContentValues values = new ContentValues();
        values.put("stream_id", item.streamId);
        values.put("title", item.title);
        values.put("image", item.imageUrl);
        values.put("url", item.url);
        values.put("container", item.containerExtension);
        values.put("file_path", item.filePath);
        db.insert(item.type, null, values);
    }

    public ArrayList<DownloadItem> getDownloads(String table) {
        ArrayList<DownloadItem> list = new ArrayList<>();
        try (Cursor c = db.query(table, null, null, null, null, null, "id DESC")) {
            while (c.moveToNext()) {
                DownloadItem item = new DownloadItem(text(c, "title"), text(c, "stream_id"), text(c, "image"),
                        text(c, "url"), text(c, "container"));
                item.type = table;
                item.progress = 100;
                item.filePath = text(c, "file_path");
                list.add(item);
            }
        }
        return list;
    }

    public void removeDownload(String table, String streamId, String container) {
        db.delete(table, "stream_id=? AND container=?", new String[]{streamId, container});
    }

    // ── Panel data: server addresses and menu entries ────────────────────────

    public ArrayList<DnsItem> getDnsList() {
        ArrayList<DnsItem> list = new ArrayList<>();
        try (Cursor c = db.query("dns", null, null, null, null, null, "id ASC")) {
            while (c.moveToNext()) {
                list.add(new DnsItem(text(c, "name"), text(c, "url")));
            }
        }
        return list;
    }

    /** Replaces the stored server addresses with the panel's list. */
    public void setDnsList(List<DnsItem> list) {
        db.beginTransaction();
        try {
            db.delete("dns", null, null);
            for (DnsItem item : list) {
                ContentValues values = new ContentValues();
                values.put("name", item.name);
                values.put("url", item.url);
                db.insert("dns", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Replaces the stored select_page rows with the panel's list. */
    public void setSelectPages(List<SelectPageItem> list) {
        db.beginTransaction();
        try {
            db.delete("select_page", null, null);
            for (SelectPageItem item : list) {
                ContentValues values = new ContentValues();
                values.put("select_page_id", item.pageId);
                values.put("title", item.title);
                values.put("redirect_type", item.redirectType);
                values.put("page_data", item.pageData);
                db.insert("select_page", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ── Single streams ───────────────────────────────────────────────────────

    public void addSingleStream(SingleStreamItem item) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId());
        values.put("name", item.name);
        values.put("url", item.url);
        db.insert("single_stream", null, values);
    }

    public ArrayList<SingleStreamItem> getSingleStreams() {
        ArrayList<SingleStreamItem> list = new ArrayList<>();
        try (Cursor c = db.query("single_stream", null, "user_id=?", new String[]{userId()}, null, null, "id ASC")) {
            while (c.moveToNext()) {
                list.add(new SingleStreamItem(text(c, "name"), text(c, "url")));
            }
        }
        return list;
    }

    public void removeSingleStream(SingleStreamItem item) {
        db.delete("single_stream", "user_id=? AND name=? AND url=?", new String[]{userId(), item.name, item.url});
    }

    // ── Synced lists ─────────────────────────────────────────────────────────

    /** The stored text under key, or "" when none is stored. */
    public String getData(String key) {
        try (Cursor c = db.query("json_data", new String[]{"data_value"}, "data_key=?", new String[]{key},
                null, null, null)) {
            return c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
        }
    }

    public void setData(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("data_key", key);
        values.put("data_value", value);
        db.insertWithOnConflict("json_data", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void clearData() {
        db.delete("json_data", null, null);
    }
}
