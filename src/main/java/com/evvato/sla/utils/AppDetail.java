package com.evvato.sla.utils;

/**
 * App version details read from the Firebase database.
 */
public class AppDetail {
    public int app_version_sla;
    public boolean force_update_sla;
    public boolean isServerDown;

    public AppDetail() {
    }
}
