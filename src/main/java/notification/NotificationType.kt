package notification

/**
 * Kind of notice a dashboard notification shows; stored by constant name in a parcel.
 */
enum class NotificationType {
    LIMITED_LINE
}
