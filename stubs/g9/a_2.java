// Stand-in for the Vungle ad SDK's network client: a type the job factory hands on.
package g9;

public class a_2 {
}
