// Stand-in for the analytics tracker library's collector settings; nothing is sent to the endpoint.
package analytics.tracking.core.settings;

import analytics.tracking.core.network.RequestMethod;

public class NetworkSettings {

    public NetworkSettings(String endpoint, RequestMethod method) {
    }
}
