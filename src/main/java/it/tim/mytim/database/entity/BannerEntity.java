/*
 * Mutable holder for one banner row. Public fields are paired with getters and setters that read
 * or assign them with no checks, so callers may use either style and see the same values.
 */
package it.tim.mytim.database.entity;

import androidx.annotation.Keep;

/**
 * Entity di Banner
 * Le date vengono salvate in millisecondi
 * Ogni banner deve avere un unico id
 */
@Keep
public class BannerEntity {
    /**
     * Nothing here enforces the uniqueness stated above; the setter accepts any value, null
     * included.
     */
    public String id;

    public int priority;

    /**
     * viewingCounter and maxViewingNumber are separate ints, and nothing in this class keeps the
     * counter at or below the maximum.
     */
    public int viewingCounter;

    public int maxViewingNumber;

    public int minViewingIntervalTime;

    /**
     * With the no-argument constructor and no setter call, this stays false and every numeric
     * field stays 0.
     */
    public boolean notShow;

    /**
     * Both dates are in milliseconds, as the class note says, and are held as long because
     * millisecond values overflow the int range.
     */
    public long viewingDateMillisec;

    public long deadlineDateMillisec;

    public String bannerFrom;

    // Getters

    public String getId() {
        return id;
    }

    public int getPriority() {
        return priority;
    }

    public int getViewingCounter() {
        return viewingCounter;
    }

    public int getMaxViewingNumber() {
        return maxViewingNumber;
    }

    public int getMinViewingIntervalTime() {
        return minViewingIntervalTime;
    }

    public boolean isNotShow() {
        return notShow;
    }

    public long getViewingDateMillisec() {
        return viewingDateMillisec;
    }

    public long getDeadlineDateMillisec() {
        return deadlineDateMillisec;
    }

    public String getBannerFrom() {
        return bannerFrom;
    }

    // Setters

    public void setId(String id) {
        this.id = id;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setViewingCounter(int viewingCounter) {
        this.viewingCounter = viewingCounter;
    }

    public void setMaxViewingNumber(int maxViewingNumber) {
        this.maxViewingNumber = maxViewingNumber;
    }

    public void setMinViewingIntervalTime(int minViewingIntervalTime) {
        this.minViewingIntervalTime = minViewingIntervalTime;
    }

    public void setNotShow(boolean notShow) {
        this.notShow = notShow;
    }

    public void setViewingDateMillisec(long viewingDateMillisec) {
        this.viewingDateMillisec = viewingDateMillisec;
    }

    public void setDeadlineDateMillisec(long deadlineDateMillisec) {
        this.deadlineDateMillisec = deadlineDateMillisec;
    }

    public void setBannerFrom(String bannerFrom) {
        this.bannerFrom = bannerFrom;
    }
}
