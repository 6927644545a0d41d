/*
 * Serves the app's prayer-times, city, names and azkar tables to other components through a
 * ContentProvider. A static UriMatcher turns each request URI into an integer route code, and
 * query, insert, delete and getType switch on that code; a URI that matches nothing throws
 * UnsupportedOperationException. Reads go either straight to one table or through one of four
 * shared SQLiteQueryBuilder instances that hold the joins, set up once in the static block before
 * any request. Routes that carry values in the path build their own WHERE clause from them with
 * bound arguments. Every returned cursor is tied to its URI, and favorite inserts and deletes
 * notify that URI so open cursors can reload.
 */
package com.talsarex.myprayers.models.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class PrayerDbProvider extends ContentProvider {

    /**
     * Created in onCreate; queries open the database through getReadableDatabase, while insert and
     * delete use getWritableDatabase.
     */
    private PrayerDbHelper dbHelper;

    // The URI Matcher used by this content provider.
    private static final UriMatcher uriMatcher = buildUriMatcher();

    /**
     * The builders are static, so one configured set is shared by every provider instance; they
     * hold only table and projection settings, and each query passes in the database to run
     * against.
     */
    private static final SQLiteQueryBuilder prayerTimesBuilder = new SQLiteQueryBuilder();
    private static final SQLiteQueryBuilder cityBuilder = new SQLiteQueryBuilder();
    private static final SQLiteQueryBuilder azkarItemsBuilder = new SQLiteQueryBuilder();
    private static final SQLiteQueryBuilder azkarFavoritesBuilder = new SQLiteQueryBuilder();

    /**
     * Route codes: the hundreds digit groups the family (2 cities, 3 prayer times, 4 names, 5
     * azkar). The values only need to be distinct, because they are only compared in the switch
     * statements.
     */
    private static final int CITIES = 200;
    private static final int CITIES_NEARBY = 201;
    private static final int CITIES_BY_NAME = 202;
    private static final int CITIES_SEARCH_MANAGER = 203;
    private static final int PRAYERTIMES = 300;
    private static final int PRAYERTIMES_BY_DATE = 301;
    private static final int PRAYERTIMES_BY_CITY = 302;
    private static final int NAMES = 400;
    private static final int AZKAR_CHAPTERS = 500;
    private static final int AZKAR_ITEMS = 501;
    private static final int AZKAR_FAVORITES = 502;


    static {
        // No projection map is set for prayer times, so requested column names reach SQL unchanged
        // and a null projection selects all columns.
        prayerTimesBuilder.setTables("staticprayertimes");

        // Each city row carries its country's columns; a city whose country_code has no countries
        // row is dropped by the inner join.
        cityBuilder.setTables(
                "cities INNER JOIN countries ON cities.country_code = countries.country_code"
        );

        // Once a projection map is set, requested columns are translated through it, and a null
        // projection selects every value in the map. Names that exist in both tables, such as _id
        // and country_code, are keyed with their table prefix.
        Map<String, String> projectionMap = new HashMap<>();
        projectionMap.put("cities._id", "cities._id");
        projectionMap.put(
                "cities.country_code",
                "cities.country_code"
        );
        // Requesting city returns it under the column suggest_text_1, and country_name below comes
        // back as suggest_text_2. These are the column names Android's search framework reads for
        // the two text lines of a suggestion.
        projectionMap.put(
                "city",
                "city"
                        + " AS "
                        + "suggest_text_1"
        );
        projectionMap.put(
                "latitude",
                "latitude"
        );
        projectionMap.put(
                "longitude",
                "longitude"
        );
        projectionMap.put(
                "countries._id",
                "countries._id"
        );
        projectionMap.put(
                "countries.country_code",
                "countries.country_code"
        );
        projectionMap.put(
                "country_name",
                "country_name"
                        + " AS "
                        + "suggest_text_2"
        );
        projectionMap.put(
                "country_continent",
                "country_continent"
        );
        projectionMap.put(
                "country_language",
                "country_language"
        );

        // Set the projection map for Cursors containing search suggestions.
        cityBuilder.setProjectionMap(projectionMap);

        // Items are joined to their chapter and to a reference row sharing the item's own _id, so
        // an item lacking either matching row is left out of results.
        azkarItemsBuilder.setTables(
                "azkar_items INNER JOIN azkar_chapters ON azkar_items.chapter_id = azkar_chapters._id"
                        + " INNER JOIN azkar_references ON azkar_items._id = azkar_references._id"
        );

        // Favorites return chapter columns for each favorite row whose chapter_id names an
        // existing chapter.
        azkarFavoritesBuilder.setTables(
                "azkar_chapters INNER JOIN azkar_favorites ON azkar_chapters._id = azkar_favorites.chapter_id"
        );
    }

    /**
     * Patterns use '*' for any single text segment and '#' for a numeric one, and a pattern only
     * matches a URI with the same number of segments. So cities/a/b and cities/a resolve to
     * different codes, azkar_items/7 matches AZKAR_ITEMS, and azkar_items/abc gets NO_MATCH.
     */
    static UriMatcher buildUriMatcher() {
        // Create a UriMatcher with a root node
        final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        final String authority = "com.talsarex.myprayers";
        // Get all cities
        uriMatcher.addURI(authority, "cities", CITIES);
        // Get all static prayer times
        uriMatcher.addURI(authority, "staticprayertimes", PRAYERTIMES);

        // Get city name nearest latitude and longitude
        uriMatcher.addURI(
                authority,
                "cities" + "/*/*",
                CITIES_NEARBY
        );
        // Get prayer times by city name & date
        uriMatcher.addURI(
                authority,
                "staticprayertimes" + "/*/*", // staticprayertimes/[city]/[date]
                PRAYERTIMES_BY_DATE
        );
        // Get cities by city name (short)
        uriMatcher.addURI(
                authority,
                "cities" + "/*", // cities/[city]
                CITIES_BY_NAME
        );
        // Get prayer times by city name
        uriMatcher.addURI(
                authority,
                "staticprayertimes" + "/*", // staticprayertimes/[city]
                PRAYERTIMES_BY_CITY
        );
        // Get cities for search suggestion (using search manager)
        uriMatcher.addURI(
                authority,
                "search_suggest_query" + "/*", // search_suggest_query
                CITIES_SEARCH_MANAGER
        );

        // Get all names
        uriMatcher.addURI(authority, "names", NAMES);

        // Get all azkar chapters
        uriMatcher.addURI(authority, "azkar_chapters", AZKAR_CHAPTERS);
        // Get azkar by chapter id
        uriMatcher.addURI(authority, "azkar_items" + "/#", AZKAR_ITEMS); // azkar_items/#
        // Get all azkar favorites
        uriMatcher.addURI(authority, "azkar_favorites", AZKAR_FAVORITES);

        return uriMatcher;
    }

    // =================== METHODS =================== //
    @Override
    public boolean onCreate() {
        // Only constructs the helper; returning true reports the provider as successfully loaded.
        dbHelper = new PrayerDbHelper(getContext());
        return true;
    }

    /**
     * Only the names, chapters, favorites and the plain cities and prayer-times routes use the
     * caller's selection and selectionArgs. The other routes build their own filter from the URI
     * and ignore both.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        // An unmatched URI reaches default and throws, so cursor is always assigned before it is
        // used after the switch.
        switch (uriMatcher.match(uri)) {
            case PRAYERTIMES:
                cursor = prayerTimesBuilder.query(dbHelper.getReadableDatabase(), projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;

            case CITIES:
                cursor = cityBuilder.query(dbHelper.getReadableDatabase(), projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;

            case PRAYERTIMES_BY_DATE:
                cursor = queryPrayerTimesByCityAndDate(uri, projection);
                break;

            case PRAYERTIMES_BY_CITY:
                cursor = queryPrayerTimesByCity(uri, projection);
                break;

            case CITIES_BY_NAME:
            // Both city-name routes share one prefix search and keep the caller's sortOrder.
            case CITIES_SEARCH_MANAGER:
                cursor = queryCitiesByName(uri, projection, sortOrder);
                break;

            case CITIES_NEARBY:
                cursor = queryNearbyCities(uri, projection);
                break;

            case NAMES:
                cursor = dbHelper.getReadableDatabase().query(
                        "names",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;

            case AZKAR_CHAPTERS:
                cursor = dbHelper.getReadableDatabase().query(
                        "azkar_chapters",
                        projection,
                        selection,
                        selectionArgs,
                        null, null,
                        sortOrder
                );
                break;

            case AZKAR_ITEMS:
                cursor = queryAzkarItems(uri, projection);
                break;

            case AZKAR_FAVORITES:
                cursor = azkarFavoritesBuilder.query(
                        dbHelper.getReadableDatabase(),
                        projection,
                        selection,
                        selectionArgs,
                        null, null,
                        sortOrder
                );
                break;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Favorite inserts and deletes call notifyChange on the same favorites URI, which reaches
        // cursors registered here for it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    private Cursor queryAzkarItems(Uri uri, String[] projection) {

        // The matcher has already required a numeric last segment, as in azkar_items/7; the
        // extracted id is bound as text in the WHERE clause.
        int chapterId = PrayerContract.ChapterUris.getChapterIdFromUri(uri);

        return azkarItemsBuilder.query(
                dbHelper.getReadableDatabase(),
                projection,
                "azkar_items.chapter_id = ? ",
                new String[]{Integer.toString(chapterId)},
                null, null,
                null
        );
    }

    private Cursor queryNearbyCities(Uri uri, String[] projection) {
        // Coordinates are parsed from strings taken from the URI. trim tolerates surrounding
        // spaces, and a non-numeric value throws NumberFormatException before any query runs.
        double latitude = Double.parseDouble(PrayerContract.CityUris.getLatitudeFromUri(uri).trim());
        double longitude = Double.parseDouble(PrayerContract.CityUris.getLongitudeFromUri(uri).trim());

        // Order by the distance to the given coordinates, nearest first
        String sortOrder =
                "abs( latitude - ( " + latitude + ")) + abs( longitude - ( " + longitude + ")) ";

        // Sorting by the sum of absolute degree differences, with limit 1, returns the single
        // closest city. For 21.4 and 39.8 the order is abs( latitude - ( 21.4)) + abs( longitude -
        // ( 39.8)), and the parentheses keep a negative value such as -33.9 a single operand. No
        // selection is applied, so every joined city row is scored.
        return cityBuilder.query(
                dbHelper.getReadableDatabase(),
                projection,
                null, null,
                null, null,
                sortOrder,
                " 1 "
        );
    }

    private Cursor queryCitiesByName(Uri uri, String[] projection, String sortOrder) {
        String cityName = PrayerContract.CityUris.getCityNameFromUri(uri);
        // Prefix match: a name of Mec binds Mec%, so any city starting with those letters matches,
        // and a % or _ inside the name also acts as a wildcard. At most 30 rows come back, in the
        // caller's sortOrder, or unordered when it is null.
        return cityBuilder.query(
                dbHelper.getReadableDatabase(),
                projection,
                "cities.city like ? ",
                new String[]{cityName + "%"},
                null, null,
                sortOrder,
                "30"
        );
    }

    private Cursor queryPrayerTimesByCity(Uri uri, String[] projection) {
        String city = PrayerContract.PrayerUris.getCityFromUri(uri);
        // Exact city match with no date filter or ordering, so every stored day for that city is
        // returned in whatever order SQLite yields.
        return prayerTimesBuilder.query(
                dbHelper.getReadableDatabase(),
                projection,
                "staticprayertimes.city = ? ",
                new String[]{city},
                null, null,
                null
        );
    }

    private Cursor queryPrayerTimesByCityAndDate(Uri uri, String[] projection) {
        String city = PrayerContract.PrayerUris.getCityFromUri(uri);
        String date = PrayerContract.PrayerUris.getDateFromUri(uri);
        // City and date are both compared as exact text, so the date in the URI must use the same
        // format as the stored date column.
        return prayerTimesBuilder.query(
                dbHelper.getReadableDatabase(),
                projection,
                "staticprayertimes.city = ? AND date = ? ",
                new String[]{city, date},
                null, null,
                null
        );
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only favorites accept inserts; the database is opened for writing before the URI is
        // checked.
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        Uri returnUri;
        switch (uriMatcher.match(uri)) {
            case AZKAR_FAVORITES:
                long _id = db.insert("azkar_favorites", null, values);
                // SQLiteDatabase.insert returns -1 on failure, which this test turns into an
                // SQLException; on success the new row id is built into the returned favorite URI.
                if (_id > 0) {
                    returnUri = PrayerContract.FavoriteUris.buildFavoriteUri(_id);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Reached only after a successful insert, since every other path throws.
        getContext().getContentResolver().notifyChange(uri, null);

        return returnUri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // No route supports updates: nothing is written and zero rows are reported.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowsDeleted;

        // A null whereClause would delete all rows without reporting how many. The literal 1
        // matches every row and makes delete return the real count, which the notification check
        // below depends on.
        if (null == selection) {
            selection = "1";
        }

        switch (uriMatcher.match(uri)) {
            case AZKAR_FAVORITES:
                rowsDeleted = db.delete(
                        "azkar_favorites",
                        selection,
                        selectionArgs
                );
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // Observers are told only when a row was actually removed.
        if (rowsDeleted != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsDeleted;
    }

    @Override
    public String getType(Uri uri) {
        // Use the Uri Matcher to determine what kind of URI this is.
        final int match = uriMatcher.match(uri);

        // The search-suggestion route has no case here, so getType throws for it even though query
        // serves it.
        switch (match) {
            case PRAYERTIMES:
                return "vnd.android.cursor.dir/com.talsarex.myprayers/staticprayertimes";
            case PRAYERTIMES_BY_CITY:
            case PRAYERTIMES_BY_DATE:
                return "vnd.android.cursor.item/com.talsarex.myprayers/staticprayertimes";

            case CITIES:
            case CITIES_BY_NAME:
                return "vnd.android.cursor.dir/com.talsarex.myprayers/cities";
            case CITIES_NEARBY:
                return "vnd.android.cursor.item/com.talsarex.myprayers/cities";

            case NAMES:
                return "vnd.android.cursor.dir/com.talsarex.myprayers/names";

            case AZKAR_CHAPTERS:
                return "vnd.android.cursor.dir/com.talsarex.myprayers/azkar_chapters";
            case AZKAR_ITEMS:
                return "vnd.android.cursor.dir/com.talsarex.myprayers/azkar_items";
            case AZKAR_FAVORITES:
                return "vnd.android.cursor.dir/com.talsarex.myprayers/azkar_favorites";

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }
}
