package it.tim.mytim.features.assistance.sections.search
