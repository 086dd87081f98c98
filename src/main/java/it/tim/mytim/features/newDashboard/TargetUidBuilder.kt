package it.tim.mytim.features.newDashboard

internal object TargetUidBuilder : (String) -> String {
    // Builds a numeric uid from the id: dashes removed, non-digits mapped to their char code modulo 10
    override fun invoke(id: String): String {
        // 18 is only the starting capacity; the digit limit is applied below.
        val sb = StringBuilder(18)
        val charArray = id.replace("-", "").toCharArray()
        for (char in charArray) {
            if (!Character.isDigit(char)) {
                // A non-digit char code modulo 10 is always one digit, so every character adds
                // exactly one digit.
                sb.append(char.toInt() % 10)
            } else {
                sb.append(char)
            }
        }
        // Caps the digits at 18, e.g. "ab-12" gives "7812" and then "uid=87812"; an empty id gives
        // "uid=8".
        return when {
            sb.length >= 19 -> "uid=8${sb.substring(0, 18)}"
            else -> "uid=8$sb"
        }
    }
}
