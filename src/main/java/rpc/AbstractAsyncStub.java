/*
 * Base for asynchronous stubs that passes the channel and options unchanged to AbstractStub.
 */
package rpc;

import io.grpc.CallOptions;
import io.grpc.Channel;

public abstract class AbstractAsyncStub<S extends AbstractAsyncStub<S>> extends AbstractStub<S> {

    public AbstractAsyncStub(Channel channel, CallOptions callOptions) {
        super(channel, callOptions);
    }
}
