package com.bl.aigwsq.net.callback;

import java.util.List;

/**
 * Result of the sensitive-word check: code 1 or 2 rejects the text, with the flagged words and the
 * server's message.
 */
public interface SensitivityCallback {
    void checkText(int code, List<String> words, String message);
}
