package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer

/**
 * Kind of a downloaded document, from the file type the document service sends.
 */
enum class FileType {
    PDF,
    UNKNOWN;

    companion object {
        /** Accepts the bare name ("pdf") or a MIME type ("application/pdf"), ignoring case. */
        @JvmStatic
        fun toFileType(value: String?): FileType =
            values().firstOrNull { it != UNKNOWN && it.name.equals(value?.trim()?.substringAfterLast('/'), true) } ?: UNKNOWN
    }
}
