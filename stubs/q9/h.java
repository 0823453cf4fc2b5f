// Stand-in for the Vungle ad SDK's settings store: a type the job factory hands on.
package q9;

public class h {
}
