package it.tim.mytim.features.myline.sections.consentdetail.model

import it.tim.data.datasources.remote.dto.myline.ConsentItemDTO

/** A line consent entry: the data layer's consent item under the name the models here use. */
typealias ConsentItem = ConsentItemDTO
