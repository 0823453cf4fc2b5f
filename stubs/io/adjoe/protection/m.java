// Stand-in for the Adjoe protection SDK's integrity check: only its error reporter.
package io.adjoe.protection;

public class m {
    public a_2.ErrorReporter d = a_2.a;
}
