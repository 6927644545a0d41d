/*
 * Serves the app's prayer-time, city, names and azkar tables to other components through content
 * URIs. Each query URI is matched against the codes registered in buildUriMatcher. It then goes
 * either to a plain table query that honours the caller's selection and sort order, or to a helper
 * that reads its own values out of the URI and uses a fixed selection. All reads and writes go
 * through one PrayerDbHelper created in onCreate. Inserts and deletes are accepted only on the
 * favorites URI, and they notify that URI so cursors returned by query, which watch their own URI,
 * can reload.
 */
package com.talsarex.myprayers.data;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class PrayerDbProvider extends ContentProvider {

    /**
     * Fixed WHERE clauses for the URI-driven routes; each ? is bound from a value the helper
     * methods pull out of the URI, in the order the placeholders appear.
     */
    private static final String sCityAndCountryNameSelection = "cities.city like ? ";
    private static final String sCityAndDateSelection = "staticprayertimes.city = ? AND date = ? ";
    private static final String sCitySelection = "staticprayertimes.city = ? ";
    private static final String sAzkarByIdSelection = "azkar_items.chapter_id = ? ";
    static final int CITY_WITH_SEARCH = 203;
    /**
     * Built during class initialisation, ahead of the int codes declared below it. This works
     * because those codes are compile-time constants inlined into buildUriMatcher; a non-constant
     * code declared later would still be 0 at this point.
     */
    private static final UriMatcher sUriMatcher = buildUriMatcher();
    static final int STATIC_PRAYER = 300;
    static final int STATIC_PRAYER_WITH_CITY_AND_DATE = 301;
    /**
     * The query builders are static, so their tables and projection map are set once in the static
     * block and shared by every call; query only passes per-call arguments to them.
     */
    private static final SQLiteQueryBuilder sStaticPrayerQueryBuilder;
    static final int CITY = 200;
    static final int CITY_WITH_LATITUDE_AND_LONGITUDE = 201;
    static final int CITY_WITH_COUNTRY_NAME = 202;
    static final int STATIC_PRAYER_WITH_CITY = 302;
    private PrayerDbHelper mOpenHelper;
    private static final SQLiteQueryBuilder sCityQueryBuilder;
    static final int NAMES = 400;
    static final int AZKAR_CHAPTERS = 500;
    static final int AZKAR_CHAPTERS_WITH_ITEMS = 501;
    private static final SQLiteQueryBuilder sAzkarQueryBuilder;
    static final int AZKAR_FAVORITES = 502;
    private static final SQLiteQueryBuilder sFavoriteQueryBuilder;


    static {
        // Prayer-time routes read one table. The city builder joins each city to its country on
        // country_code, so a city whose code has no countries row is left out of every city
        // result.
        sStaticPrayerQueryBuilder = new SQLiteQueryBuilder();
        sStaticPrayerQueryBuilder.setTables("staticprayertimes");
        sCityQueryBuilder = new SQLiteQueryBuilder();
        sCityQueryBuilder.setTables(
                "cities INNER JOIN countries ON cities.country_code = countries.country_code"
        );

        // city and country names are exposed as search suggestion columns
        final String _ID = "cities._id";
        // Columns present in both tables are qualified, since an unqualified _id or country_code
        // would be ambiguous across the join.
        final String COUNTRY_CODE = "cities.country_code";
        final String CITY_NAME = "city";
        final String LATITUDE = "latitude";
        final String LONGITUDE = "longitude";

        final String COUNTRY_ID = "countries._id";
        final String COUNTRY_CODE_T = "countries.country_code";
        final String COUNTRY_NAME = "country_name";
        final String COUNTRY_CONTINENT = "country_continent";
        final String COUNTRY_LANGUAGE = "country_language";

        // Keys are the names a caller may list in a projection and values are the SQL emitted for
        // them; a null projection selects every value. Because city is rewritten with an alias, a
        // cursor asked for city has no column called city and must be read by the suggestion
        // column name or by index.
        Map<String, String> CITY_COLUMN_MAP = new HashMap<>();
        CITY_COLUMN_MAP.put(_ID, _ID);
        CITY_COLUMN_MAP.put(COUNTRY_CODE, COUNTRY_CODE);
        CITY_COLUMN_MAP.put(CITY_NAME, CITY_NAME + " AS " + SearchManager.SUGGEST_COLUMN_TEXT_1);
        CITY_COLUMN_MAP.put(LATITUDE, LATITUDE);
        CITY_COLUMN_MAP.put(LONGITUDE, LONGITUDE);
        CITY_COLUMN_MAP.put(COUNTRY_ID, COUNTRY_ID);
        CITY_COLUMN_MAP.put(COUNTRY_CODE_T, COUNTRY_CODE_T);
        CITY_COLUMN_MAP.put(COUNTRY_NAME, COUNTRY_NAME + " AS " + SearchManager.SUGGEST_COLUMN_TEXT_2);
        CITY_COLUMN_MAP.put(COUNTRY_CONTINENT, COUNTRY_CONTINENT);
        CITY_COLUMN_MAP.put(COUNTRY_LANGUAGE, COUNTRY_LANGUAGE);

        sCityQueryBuilder.setProjectionMap(CITY_COLUMN_MAP);

        // Each azkar item is joined to its chapter and to the reference row sharing the item's
        // _id; the inner joins drop an item that lacks either partner.
        sAzkarQueryBuilder = new SQLiteQueryBuilder();
        sAzkarQueryBuilder.setTables(
                "azkar_items INNER JOIN azkar_chapters ON azkar_items.chapter_id = azkar_chapters._id" +
                        " INNER JOIN azkar_references ON azkar_items._id = azkar_references._id"
        );
        // Lists chapters that have a row in azkar_favorites; a chapter with two favorite rows
        // appears twice.
        sFavoriteQueryBuilder = new SQLiteQueryBuilder();
        sFavoriteQueryBuilder.setTables(
                "azkar_chapters INNER JOIN azkar_favorites ON azkar_chapters._id = azkar_favorites.chapter_id"
        );

    }

    @Override
    public boolean onCreate() {
        // SQLiteOpenHelper opens or creates the database lazily on the first getReadableDatabase
        // or getWritableDatabase call, so no disk work happens here; returning true reports the
        // provider as loaded.
        mOpenHelper = new PrayerDbHelper(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        Cursor retCursor;
        // An unmatched URI gives UriMatcher.NO_MATCH, which falls to the default branch and
        // throws.
        switch (sUriMatcher.match(uri)) {

            case STATIC_PRAYER:
                retCursor = sStaticPrayerQueryBuilder.query(mOpenHelper.getReadableDatabase(),
                        projection, selection, selectionArgs, null, null, sortOrder);
                break;

            case CITY:
                retCursor = sCityQueryBuilder.query(mOpenHelper.getReadableDatabase(),
                        projection, selection, selectionArgs, null, null, sortOrder);
                break;

            case STATIC_PRAYER_WITH_CITY_AND_DATE:
                retCursor = getStaticPrayerByCityAndDate(uri, projection);
                break;

            case STATIC_PRAYER_WITH_CITY:
                retCursor = getStaticPrayerByCity(uri, projection);
                break;

            case CITY_WITH_COUNTRY_NAME:
                retCursor = getCityWithCountryName(uri, projection, sortOrder);
                break;

            case CITY_WITH_LATITUDE_AND_LONGITUDE:
                retCursor = getCityByLocation(uri, projection);
                break;

            // The system search box shares the prefix lookup, so it gets the same up-to-30
            // matches, with the aliased suggestion columns the framework reads.
            case CITY_WITH_SEARCH:
                retCursor = getCityWithCountryName(uri, projection, sortOrder);
                break;

            // Only NAMES, AZKAR_CHAPTERS, AZKAR_FAVORITES and the plain CITY and STATIC_PRAYER
            // routes use the caller's selection and sort order. The other routes build their own.
            case NAMES:
                retCursor = mOpenHelper.getReadableDatabase().query(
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
                retCursor = mOpenHelper.getReadableDatabase().query(
                        "azkar_chapters",
                        projection,
                        selection,
                        selectionArgs,
                        null, null, sortOrder);
                break;

            case AZKAR_CHAPTERS_WITH_ITEMS:
                retCursor = getAzkarById(uri, projection);
                break;
            case AZKAR_FAVORITES:
                retCursor = sFavoriteQueryBuilder.query(mOpenHelper.getReadableDatabase(),
                        projection,
                        selection,
                        selectionArgs,
                        null, null, sortOrder);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // Registering the notification URI lets a notifyChange from insert or delete on a matching
        // URI mark this cursor stale so loaders requery.
        retCursor.setNotificationUri(getContext().getContentResolver(), uri);
        return retCursor;
    }

    private Cursor getStaticPrayerByCityAndDate(Uri uri, String[] projection) {

        String city = PrayerDbContract.StaticPrayerEntry.getCityFromUri(uri);
        String date = PrayerDbContract.StaticPrayerEntry.getDateFromUri(uri);

        // City is bound first and date second, matching sCityAndDateSelection; the caller's sort
        // order is not forwarded, so rows come in database order.
        return sStaticPrayerQueryBuilder.query(mOpenHelper.getReadableDatabase(),
                projection,
                sCityAndDateSelection,
                new String[]{city, date},
                null,
                null,
                null);
    }

    /**
     * Prefix search on the city name: the text gets a % appended, so "Cai" becomes "Cai%" and
     * matches every name starting with it, ignoring ASCII case as SQLite LIKE does. At most 30
     * rows come back, ordered by the caller's sortOrder, or in database order when it is null.
     */
    private Cursor getCityWithCountryName(Uri uri, String[] projection, String sortOrder) {
        String city = PrayerDbContract.CityEntry.getCityFromUri(uri);
        String LIMIT = "30";

        return sCityQueryBuilder.query(mOpenHelper.getReadableDatabase(),
                projection,
                sCityAndCountryNameSelection,
                new String[]{city + "%"},
                null,
                null,
                sortOrder,
                LIMIT
        );
    }

    private Cursor getCityByLocation(Uri uri, String[] projection) {

        double latitude = PrayerDbContract.CityEntry.getLatitudeFromUri(uri);
        double longitude = PrayerDbContract.CityEntry.getLongitudeFromUri(uri);

        // nearest city by the sum of latitude and longitude differences
        String sortOrder = "abs( latitude - ( " + latitude + ")) + abs( longitude - ( " + longitude + ")) ";
        // With the score as ORDER BY, a limit of one returns only the lowest score: for a point at
        // 30.0, 31.2 a city at 30.1, 31.0 scores 0.1 + 0.2 = 0.3 and wins over one at 30.0, 31.6
        // scoring 0.4. The parentheses around each value keep a negative coordinate a single
        // operand.
        String LIMIT = " 1 ";

        return sCityQueryBuilder.query(mOpenHelper.getReadableDatabase(),
                projection,
                null,
                null,
                null,
                null,
                sortOrder,
                LIMIT);

    }

    /**
     * Returns every stored row for one city; no sort is passed, so the order is left to the
     * database.
     */
    private Cursor getStaticPrayerByCity(Uri uri, String[] projection) {

        String city = PrayerDbContract.StaticPrayerEntry.getCityFromUri(uri);

        return sStaticPrayerQueryBuilder.query(mOpenHelper.getReadableDatabase(),
                projection,
                sCitySelection,
                new String[]{city},
                null,
                null,
                null
        );
    }

    private Cursor getAzkarById(Uri uri, String[] projection) {

        // This route is matched with #, so the segment is digits. It is compared with
        // azkar_items.chapter_id, so the result is every item of that chapter rather than one
        // item.
        int id = PrayerDbContract.AzkarItemsEntry.getIdFromUri(uri);

        return sAzkarQueryBuilder.query(mOpenHelper.getReadableDatabase(),
                projection,
                sAzkarByIdSelection,
                new String[]{Integer.toString(id)},
                null,
                null,
                null
        );
    }

    /**
     * Each pattern maps to one code; * matches one segment of any text and # one segment of
     * digits. So cities, cities/x and cities/x/y reach three different codes by their segment
     * count.
     */
    static UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        String authority = "com.talsarex.myprayers";

        matcher.addURI(authority, "cities", CITY);
        matcher.addURI(authority, "staticprayertimes", STATIC_PRAYER);

        matcher.addURI(authority, "cities/*/*", CITY_WITH_LATITUDE_AND_LONGITUDE);
        matcher.addURI(authority, "staticprayertimes/*/*", STATIC_PRAYER_WITH_CITY_AND_DATE);
        matcher.addURI(authority, "cities/*", CITY_WITH_COUNTRY_NAME);
        matcher.addURI(authority, "staticprayertimes/*", STATIC_PRAYER_WITH_CITY);

        // Sends the system search-suggestion path under this authority, with the typed text as the
        // last segment, to the city prefix search.
        matcher.addURI(authority, SearchManager.SUGGEST_URI_PATH_QUERY + "/*", CITY_WITH_SEARCH);


        matcher.addURI(authority, "names", NAMES);

        matcher.addURI(authority, "azkar_chapters", AZKAR_CHAPTERS);
        matcher.addURI(authority, "azkar_items/#", AZKAR_CHAPTERS_WITH_ITEMS);
        matcher.addURI(authority, "azkar_favorites", AZKAR_FAVORITES);
        return matcher;
    }


    @Nullable
    @Override
    public String getType(Uri uri) {
        // dir types mark routes that can return many rows and item types mark single-row lookups;
        // the subtype after the authority names the table read.
        final int match = sUriMatcher.match(uri);

        switch (match) {
            case CITY_WITH_LATITUDE_AND_LONGITUDE:
                return "vnd.android.cursor.item/com.talsarex.myprayers/cities";
            case CITY_WITH_COUNTRY_NAME:
                return "vnd.android.cursor.dir/com.talsarex.myprayers/cities";
            case CITY:
                return "vnd.android.cursor.dir/com.talsarex.myprayers/cities";
            case STATIC_PRAYER:
                return "vnd.android.cursor.dir/com.talsarex.myprayers/staticprayertimes";
            case STATIC_PRAYER_WITH_CITY:
                return "vnd.android.cursor.item/com.talsarex.myprayers/staticprayertimes";
            case STATIC_PRAYER_WITH_CITY_AND_DATE:
                return "vnd.android.cursor.item/com.talsarex.myprayers/staticprayertimes";
            case NAMES:
                return "vnd.android.cursor.dir/com.talsarex.myprayers/names";
            case AZKAR_CHAPTERS:
                return "vnd.android.cursor.dir/com.talsarex.myprayers/azkar_chapters";
            case AZKAR_CHAPTERS_WITH_ITEMS:
                return "vnd.android.cursor.dir/com.talsarex.myprayers/azkar_items";
            case AZKAR_FAVORITES:
                return "vnd.android.cursor.dir/com.talsarex.myprayers/azkar_favorites";
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);

        }
    }


    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();


        final int match = sUriMatcher.match(uri);

        Uri returnUri;
        switch (match) {
            case AZKAR_FAVORITES:
                // SQLiteDatabase.insert returns -1 on failure, which goes to the SQLException
                // branch; on success the new row id is built into the returned URI.
                long _id = db.insert("azkar_favorites", null, values);
                if (_id > 0) {
                    returnUri = PrayerDbContract.AzkarFavoritesEntry.buildFavoriteAzkarsUri(_id);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Notification follows a successful insert, so observers of the favorites URI, including
        // cursors from query, reload.
        getContext().getContentResolver().notifyChange(uri, null);
        return returnUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        final int match = sUriMatcher.match(uri);

        // a null selection deletes all rows; "1" makes delete return the row count
        if (null == selection) {
            selection = "1";
        }
        int rowsDeleted;
        switch (match) {
            case AZKAR_FAVORITES:
                rowsDeleted = db.delete("azkar_favorites",
                        selection,
                        selectionArgs);
                // Observers are told only when at least one row was removed, so a delete that
                // matches nothing causes no reload.
                if (rowsDeleted != 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        return rowsDeleted;
    }

    @Override
    public int update(
            Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {

        return 0;

    }

}
