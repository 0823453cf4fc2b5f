// Stand-in for the Vungle ad SDK's API client: a type the job factory hands on.
package com.vungle.warren;

public class VungleApiClient {
}
