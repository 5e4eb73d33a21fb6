package injectable

/**
 * What a ComponentInjection fills; a FRAGMENT's values come from its arguments Bundle.
 */
enum class InjectableType {
    FRAGMENT
}
