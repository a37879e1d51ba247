package com.zalrinix.system.problemfix.listeners;

/**
 * Receives a time split into hour and minute fields, along with the whole time in minutes.
 */
public interface TickerListener {
    public void setTimeTicker(int hour, int min, int totalMin);

}
