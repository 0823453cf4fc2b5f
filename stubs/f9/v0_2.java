// Stand-in for the Vungle ad SDK's event bus: a type the job factory keeps.
package f9;

public class v0_2 {
}
