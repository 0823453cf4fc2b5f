// Stand-in for Firebase In-App Messaging's trigger filter.
package j5;

public class MessageFilter {
}
