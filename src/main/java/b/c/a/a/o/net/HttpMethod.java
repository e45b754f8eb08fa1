/*
 * HTTP verbs that RequestHelper dispatches on; only GET and POST produce a call.
 */
package b.c.a.a.o.net;

public enum HttpMethod {
    GET, POST, PUT, DELETE
}
