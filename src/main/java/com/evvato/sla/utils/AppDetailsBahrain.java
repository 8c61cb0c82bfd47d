package com.evvato.sla.utils;

/**
 * App version details of the Bahrain build read from the Firebase database.
 */
public class AppDetailsBahrain {
    public int app_version_sla_bhr;
    public boolean force_update_sla_bhr;
    public boolean isServerDown;

    public AppDetailsBahrain() {
    }
}
