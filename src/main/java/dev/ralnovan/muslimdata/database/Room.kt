package dev.ralnovan.muslimdata.database

/**
 * Room compares this with the version stored in the database file. Changing it therefore needs a
 * matching migration or recreation.
 */
private const val DB_VERSION = 26
