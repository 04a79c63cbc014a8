package iq.alkafeel.tabaqatalamalshia.utils

const val dbName: String = "bookagabuzruk.db"
const val dbVersionNumber = 1
/**
 * Starts empty and is mutable, shared process-wide.
 */
var DB_PATH = ""
