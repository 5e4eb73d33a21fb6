package inject

/**
 * How a value is read from the route parameters: AUTO reads the value as stored and converts it to
 * the field's type; PARCELABLE_LIST reads an ArrayList of Parcelables.
 */
enum class InjectSource {
    AUTO,
    PARCELABLE_LIST
}
