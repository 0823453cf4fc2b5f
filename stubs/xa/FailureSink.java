// Stand-in for Firebase In-App Messaging's stream failure sink.
package xa;

public class FailureSink {
}
