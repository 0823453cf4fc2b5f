// Stand-in for the Vungle ad SDK's database: a type the job factory hands on.
package q9;

public class d_2 {
}
