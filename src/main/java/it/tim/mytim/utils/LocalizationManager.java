package it.tim.mytim.utils;

/** The remote strings of {@link StringsManager}, under the name some callers use. */
public class LocalizationManager extends StringsManager {

    private LocalizationManager() {
    }
}
