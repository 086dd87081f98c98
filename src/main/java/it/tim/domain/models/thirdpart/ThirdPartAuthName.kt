package it.tim.domain.models.thirdpart

/**
 * Third-part library a token is asked for; `value` is the audience sent to the token service and
 * the code stored in the workers' input data.
 */
enum class ThirdPartAuthName(val value: String) {
    DMA("DMA"),
    SMARTS("SMARTS"),
    UNKNOWN("");

    companion object {
        fun valueOfCode(code: String?): ThirdPartAuthName =
            values().firstOrNull { it != UNKNOWN && it.value == code } ?: UNKNOWN
    }
}
