// Stand-in for the Qiyu customer-service SDK's event handler type.
package com.qiyukf.unicorn.api.event;

/**
 * An event handler returned by {@link EventProcessFactory}; the stand-in raises no events.
 */
public interface UnicornEventBase {
}
