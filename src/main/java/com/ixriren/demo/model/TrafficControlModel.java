/*
 * Mutable record of one song entry: its URL, name, time string and two on/off flags. It implements
 * Serializable so that a whole instance can be put into an Intent extra or a Bundle.
 */
package com.ixriren.demo.model;

import java.io.Serializable;

public
class TrafficControlModel implements  Serializable {


    private String songUrl;
    private String songName;
    /**
     * Both flags default to false; their accessors are isStatusOn/setStatusOn and
     * isAlarmSet/setAlarmSet.
     */
    private boolean isStatusOn;
    /**
     * The time is kept as text, and no format is checked here.
     */
    private String songTime;
    private boolean isAlarmSet;

    public String getSongName() {
        return songName;
    }

    public String getSongTime() {
        return songTime;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public boolean isAlarmSet() {
        return isAlarmSet;
    }

    public boolean isStatusOn() {
        return isStatusOn;
    }

    public void setAlarmSet(boolean alarmSet) {
        isAlarmSet = alarmSet;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSongTime(String songTime) {
        this.songTime = songTime;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public void setStatusOn(boolean statusOn) {
        isStatusOn = statusOn;
    }
}
