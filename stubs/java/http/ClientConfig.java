// Stand-in for OkHttp's client settings: plain, no job runs through it.
package http;

public class ClientConfig {
}
