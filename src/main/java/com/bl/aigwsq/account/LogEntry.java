package com.bl.aigwsq.account;

/**
 * One entry of a stored history list (a copied text, an OAID value) with its time.
 */
public class LogEntry {
    public String time;
    public String title;
    public String timestamp;
}
