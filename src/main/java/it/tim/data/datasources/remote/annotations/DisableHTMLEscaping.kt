package it.tim.data.datasources.remote.annotations

/**
 * Marks a function or parameter whose JSON serialization should keep HTML characters
 * such as `<`, `>` and `&` unescaped.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER
)
/**
 * Runtime retention keeps the annotation visible to reflection.
 */
annotation class DisableHTMLEscaping
