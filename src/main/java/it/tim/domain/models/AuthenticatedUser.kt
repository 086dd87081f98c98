package it.tim.domain.models

data class AuthenticatedUser(
    val username: String,
    val accessToken: String,
    val refreshToken: String,
    val expiration: Long,
    val type: UserType,
    val scopes: String
) : User {

    /**
     * Verifica se il token necessita di refresh
     * Considera il token in scadenza se mancano meno di 60 secondi alla scadenza
     */
    fun needsRefresh(): Boolean {
        // Buffer per considerare il token in scadenza (1 minuto)
        return accessToken.isNotBlank() && expiration <= (System.currentTimeMillis() + 60000L)
    }
    
    /**
     * Verifica se il token è presente e non ancora scaduto
     */
    fun isTokenValid(): Boolean {
        // In the last minute before expiration both needsRefresh() and this return true.
        return accessToken.isNotBlank() && expiration > System.currentTimeMillis()
    }
}
