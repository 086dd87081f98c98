/*
 * Common marker type for the code identifier UI states; it declares no members of its own.
 */
package it.tim.domain.models.user.codeidentifier

import it.tim.domain.models.BaseUiModel

interface CodeIdentifierBaseUiModel: BaseUiModel
