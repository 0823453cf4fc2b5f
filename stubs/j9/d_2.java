// Stand-in for the Vungle ad SDK's downloader: a type the job factory hands on.
package j9;

public class d_2 {
}
