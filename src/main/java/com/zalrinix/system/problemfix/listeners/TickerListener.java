package com.zalrinix.system.problemfix.listeners;

/**
 * Receives a time split into hour, minute and second fields.
 */
public interface TickerListener {
    public void setTimeTicker(int hour, int min, int sec);

}
