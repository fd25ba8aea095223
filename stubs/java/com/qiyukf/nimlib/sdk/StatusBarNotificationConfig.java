// Stand-in for the Qiyu customer-service SDK's status-bar notification settings.
package com.qiyukf.nimlib.sdk;

public class StatusBarNotificationConfig {
}
