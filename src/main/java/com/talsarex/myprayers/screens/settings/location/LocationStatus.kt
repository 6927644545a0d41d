package com.talsarex.myprayers.screens.settings.location

/**
 * Enum that determines the status of the location updating or setting.
 */
enum class LocationStatus {
    /**
     * The location update or setting is still in progress.
     */
    LOADING,
    ERROR,
    DONE
}
