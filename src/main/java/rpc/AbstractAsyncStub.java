package rpc;

public abstract class AbstractAsyncStub<S extends AbstractAsyncStub<S>> extends AbstractStub<S> {

    /**
     * Adds no state. Both arguments are passed to the base.
     */
    public AbstractAsyncStub(la.d_2 channel, la.c callOptions) {
        super(channel, callOptions);
    }
}
