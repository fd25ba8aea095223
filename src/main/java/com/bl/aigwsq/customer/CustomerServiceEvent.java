package com.bl.aigwsq.customer;

import android.content.Context;

import com.qiyukf.unicorn.api.event.UnicornEventBase;

/**
 * Handler that the customer-service SDK asks for its event type 5.
 */
public class CustomerServiceEvent implements UnicornEventBase {

    public CustomerServiceEvent(Context context) {
    }
}
