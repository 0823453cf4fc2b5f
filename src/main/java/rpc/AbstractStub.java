/*
 * Stores the channel and call options for a stub. The constructor throws NullPointerException,
 * naming the argument, when either is null, so neither field is ever null after construction.
 */
package rpc;

import io.grpc.CallOptions;
import io.grpc.Channel;

import java.util.Objects;

public abstract class AbstractStub<S extends AbstractStub<S>> {

    public final Channel channel;

    public final CallOptions callOptions;

    public AbstractStub(Channel channel, CallOptions callOptions) {
        Objects.requireNonNull(channel, "channel");
        this.channel = channel;
        Objects.requireNonNull(callOptions, "callOptions");
        this.callOptions = callOptions;
    }
}
