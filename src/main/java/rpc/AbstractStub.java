package rpc;

import a4.j;

/**
 * Base for stubs. S is the concrete stub type itself.
 */
public abstract class AbstractStub<S extends AbstractStub<S>> {

    public final la.d_2 channel;

    public final la.c callOptions;

    public AbstractStub(la.d_2 channel, la.c callOptions) {
        j.U(channel, "channel");
        this.channel = channel;
        j.U(callOptions, "callOptions");
        this.callOptions = callOptions;
    }
}
