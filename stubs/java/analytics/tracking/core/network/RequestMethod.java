// Stand-in for the analytics tracker library's collector request methods.
package analytics.tracking.core.network;

public enum RequestMethod {
    POST
}
