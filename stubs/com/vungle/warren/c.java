// Stand-in for the Vungle ad SDK's ad loader: a type the job factory hands on.
package com.vungle.warren;

public class c {
}
