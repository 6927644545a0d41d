/*
 * Holds the names shared by the app and its content provider under one authority: table and column
 * names, content URIs, MIME types, and helpers that build and parse path-based URIs. Each nested
 * entry class stands for one table and inherits _ID and _COUNT from BaseColumns. Builders append
 * segments to a table's CONTENT_URI, and the matching getters read them back by index, with
 * segment 0 always being the table path, so a builder and its getter must keep the same segment
 * order.
 */
package com.talsarex.myprayers.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class PrayerDbContract {

    // The "Content authority" is the name for the entire content provider
    public static final String CONTENT_AUTHORITY = "com.talsarex.myprayers";

    // Content URI is the URI that app uses to contact the content provider.
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    // Path available for content URI
    public static final String PATH_CITY = "cities";
    /**
     * Each PATH value is the same string as its entry's TABLE_NAME and becomes segment 0 of every
     * URI built for that table.
     */
    public static final String PATH_COUNTRY = "countries";
    public static final String PATH_STATIC_PRAYER = "staticprayertimes";
    public static final String PATH_AZKAR_CATEGORIES = "azkar_categories";
    public static final String PATH_AZKAR_CHAPTERS = "azkar_chapters";
    public static final String PATH_AZKAR_ITEMS = "azkar_items";
    public static final String PATH_AZKAR_FAVORITES = "azkar_favorites";
    public static final String PATH_AZKAR_REFERENCES = "azkar_references";
    public static final String PATH_NAMES = "names";

    /**
     * Every member is static, so an instance carries no state.
     */
    public PrayerDbContract() {
    }

    // To represent the city table
    public static class CityEntry implements BaseColumns {
        public static final String TABLE_NAME = "cities";

        /**
         * Shares its name with CountryEntry.COLUMN_COUNTRY_CODE, the value the two tables have in
         * common.
         */
        public static final String COLUMN_COUNTRY_CODE = "country_code";
        public static final String COLUMN_CITY_NAME = "city";
        public static final String COLUMN_CITY_LATITUDE = "latitude";
        public static final String COLUMN_CITY_LONGITUDE = "longitude";

        // For creating URIs
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_CITY).build();
        /**
         * CURSOR_DIR_BASE_TYPE is "vnd.android.cursor.dir", so this is
         * "vnd.android.cursor.dir/com.talsarex.myprayers/cities"; the ITEM type differs only
         * in its "item" prefix.
         */
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_CITY;
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_CITY;


        // Method to create URI from Latitude and longitude
        public static Uri buildCityWithLatitudeAndLongitude(String lat, String lon) {
            return CONTENT_URI.buildUpon().appendPath(lat).appendPath(lon).build();
        }

        // Method to create URI from a City name
        public static Uri buildCityWithCountryName(String cityName) {
            // Produces cities/<name> with the name as segment 1, the same index that holds the
            // latitude in a coordinate URI, so only the URI's shape tells the two apart.
            return CONTENT_URI.buildUpon().appendPath(cityName).build();
        }

        // Get city name from URI
        public static String getCityFromUri(Uri uri) {
            // Throws IndexOutOfBoundsException on a URI that has only the table segment.
            return uri.getPathSegments().get(1);
        }

        public static double getLatitudeFromUri(Uri uri) {
            // Throws NumberFormatException if segment 1 is not a number, for example when given a
            // city-name URI.
            return Double.parseDouble(uri.getPathSegments().get(1));
        }

        public static double getLongitudeFromUri(Uri uri) {
            // Needs three segments; a city-name URI has only two and throws
            // IndexOutOfBoundsException.
            return Double.parseDouble(uri.getPathSegments().get(2));
        }
    }

    // To represent the country table
    public static class CountryEntry implements BaseColumns {
        public static final String TABLE_NAME = "countries";

        public static final String COLUMN_COUNTRY_CODE = "country_code";
        public static final String COLUMN_COUNTRY_NAME = "country_name";
        public static final String COLUMN_COUNTRY_CONTINENT = "country_continent";
        public static final String COLUMN_COUNTRY_LANGUAGE = "country_language";

        // For creating URIs
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_COUNTRY).build();
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_COUNTRY;
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_COUNTRY;
    }

    public static class StaticPrayerEntry implements BaseColumns {
        public static final String TABLE_NAME = "staticprayertimes";

        /**
         * Shares its name with CityEntry.COLUMN_CITY_NAME.
         */
        public static final String COLUMN_CITY = "city";
        public static final String COLUMN_DATE = "date";
        public static final String COLUMN_FAJR = "fajr";
        public static final String COLUMN_SUNRISE = "sunrise";
        public static final String COLUMN_DHUHR = "dhuhr";
        public static final String COLUMN_ASR = "asr";
        public static final String COLUMN_MAGHRIB = "maghrib";
        public static final String COLUMN_ISHA = "isha";

        // For creating URIs
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_STATIC_PRAYER).build();
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_STATIC_PRAYER;
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_STATIC_PRAYER;


        public static Uri buildStaticPrayerWithCity(String city) {
            return CONTENT_URI.buildUpon().appendPath(city).build();
        }

        public static Uri buildStaticPrayerCityWithDate(String city, String date) {
            // Produces staticprayertimes/<city>/<date>; the date string is appended as passed, so
            // its format is whatever the caller uses, and getDateFromUri returns it unchanged from
            // index 2.
            return CONTENT_URI.buildUpon().appendPath(city).appendPath(date).build();
        }

        public static String getCityFromUri(Uri uri) {
            // Works for both the city-only and the city-with-date URI, since the city is at index
            // 1 in each.
            return uri.getPathSegments().get(1);
        }

        public static String getDateFromUri(Uri uri) {
            // Only a city-with-date URI has index 2; a city-only URI throws
            // IndexOutOfBoundsException.
            return uri.getPathSegments().get(2);
        }


    }

    public static class AzkarCategoriesEntry implements BaseColumns {
        public static final String TABLE_NAME = "azkar_categories";

        /**
         * The language columns are named by language codes, the same "en" and "ar" strings
         * StartUpActivity compares against the saved language preference.
         */
        public static final String COLUMN_ENGLISH = "en";
        public static final String COLUMN_FARSI = "fa";
        public static final String COLUMN_ARABIC = "ar";
        public static final String COLUMN_KURDISH = "ckb";

        // For creating URIs
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_AZKAR_CATEGORIES).build();
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_AZKAR_CATEGORIES;
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_AZKAR_CATEGORIES;
    }

    public static class AzkarChaptersEntry implements BaseColumns {
        public static final String TABLE_NAME = "azkar_chapters";

        public static final String COLUMN_CATEGORY_ID = "category_id";
        public static final String COLUMN_ENGLISH = "en";
        public static final String COLUMN_FARSI = "fa";
        public static final String COLUMN_ARABIC = "ar";
        public static final String COLUMN_KURDISH = "ckb";

        // For creating URIs
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_AZKAR_CHAPTERS).build();
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_AZKAR_CHAPTERS;
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_AZKAR_CHAPTERS;

        public static Uri buildAzkarChapters() {
            // Appends nothing, so the result equals CONTENT_URI.
            return CONTENT_URI.buildUpon().build();
        }

    }

    public static class AzkarItemsEntry implements BaseColumns {
        public static final String TABLE_NAME = "azkar_items";

        public static final String COLUMN_CHAPTER_ID = "chapter_id";
        public static final String COLUMN_ENGLISH = "en";
        public static final String COLUMN_FARSI = "fa";
        public static final String COLUMN_ARABIC = "ar";
        public static final String COLUMN_KURDISH = "ckb";

        // For creating URIs
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_AZKAR_ITEMS).build();
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_AZKAR_ITEMS;
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_AZKAR_ITEMS;

        public static Uri buildAzkarItemsWithId(int chapterId) {
            // ContentUris appends the id as the last segment: chapterId 5 gives azkar_items/5, and
            // getIdFromUri reads index 1 back as 5.
            return ContentUris.withAppendedId(CONTENT_URI, chapterId);
        }

        public static int getIdFromUri(Uri uri) {
            // Throws NumberFormatException if segment 1 is not an integer, and
            // IndexOutOfBoundsException on the bare table URI.
            return Integer.parseInt(uri.getPathSegments().get(1));
        }

    }

    public static class AzkarFavoritesEntry implements BaseColumns {
        public static final String TABLE_NAME = "azkar_favorites";
        /**
         * The only column this table declares besides the inherited _ID and _COUNT.
         */
        public static final String COLUMN_CHAPTER_ID = "chapter_id";

        // For creating URIs
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_AZKAR_FAVORITES).build();
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_AZKAR_FAVORITES;
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_AZKAR_FAVORITES;

        public static Uri buildFavoriteAzkarsUri(long idItem) {
            // Appends the long id: idItem 12 gives azkar_favorites/12; this class has no getter to
            // parse it back.
            return ContentUris.withAppendedId(CONTENT_URI, idItem);
        }

        public static Uri buildFavoriteAzkars() {
            // Appends nothing, so the result equals CONTENT_URI.
            return CONTENT_URI.buildUpon().build();
        }

    }

    /**
     * Offers no URI builders; callers use CONTENT_URI directly.
     */
    public static class AzkarReferencesEntry implements BaseColumns {
        public static final String TABLE_NAME = "azkar_references";

        public static final String COLUMN_CHAPTER_ID = "chapter_id";
        public static final String COLUMN_ENGLISH = "en";
        public static final String COLUMN_FARSI = "fa";
        public static final String COLUMN_ARABIC = "ar";
        public static final String COLUMN_KURDISH = "ckb";

        // For creating URIs
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_AZKAR_REFERENCES).build();
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_AZKAR_REFERENCES;
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_AZKAR_REFERENCES;

    }

    public static class NamesEntry implements BaseColumns {
        public static final String TABLE_NAME = "names";

        public static final String COLUMN_ENGLISH = "en";
        public static final String COLUMN_FARSI = "fa";
        public static final String COLUMN_ARABIC = "ar";
        public static final String COLUMN_KURDISH = "ckb";

        // For creating URIs
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_NAMES).build();
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_NAMES;
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_NAMES;

        public static Uri buildNames() {
            // Appends nothing, so the result equals CONTENT_URI.
            return CONTENT_URI.buildUpon().build();
        }
    }

}
