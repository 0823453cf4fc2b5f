// Stand-in for Firebase In-App Messaging's impression list.
package k5;

public class b {
}
