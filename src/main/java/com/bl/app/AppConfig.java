/*
 * Build-time constants. DEBUG_ENABLED is passed to LogUtils.init in the application's onCreate,
 * and APP_PACKAGE is passed to AdUtils.getTrackId when the tracker config is built.
 */
package com.bl.app;

public final class AppConfig {

    public static final String BUILD_TYPE = "release";
    public static final String APP_PACKAGE = "com.bl.aigwsq";
    public static final String ENCRYPTED_KEY ="YD+gjczxDDqEVvJmmaDDjjT2vEZFl0+gH3S/qLMGc/X/2p8sDYK/iiqKnCKnyyFSiaKHtC//jG8f0pIF2t2/umJt/llsyLCE8YDfFvTElfM5OYSM+EFK5bla8SEU6m9fKI4YkBOMxPsEBlSG31qKN60qBB3fQuTe0LZ97wa0PnPkGhbQTul8XiLNwGPlXs6ZiQAo9uTQ4KsLYHbKIcJfMcPgF0QZWK5GzLlkoYHKEUYXVy0Zby1wKwJ4SyPWF2TohCn3215sWsLlA2U2nbBSEY/607RpelfzsWmjPDW1jJg=";
    public static final boolean DEBUG_ENABLED = false;
    public static final int MIN_SDK_VERSION = 4;
    public static final String VERSION_NAME = "1.0.3";
    public static final String CHANNEL = "huawei";
}
