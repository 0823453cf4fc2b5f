// Stand-in for Firebase In-App Messaging's campaign impression.
package k5;

public class a_2 {
}
