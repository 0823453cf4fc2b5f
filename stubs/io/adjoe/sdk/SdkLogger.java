// Stand-in for the Adjoe SDK's logger: the report names it as its logger.
package io.adjoe.sdk;

public final class SdkLogger {
}
