/*
 * Adds one fixed set of metadata headers to every gRPC call made through this interceptor.
 * interceptCall creates the next call in the chain and wraps it. When the wrapper's start runs, it
 * merges the stored headers into that call's headers and then starts the wrapped call. Everything
 * else is forwarded unchanged, and all calls share the single Metadata object.
 */
package rpc;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.ClientInterceptor;
import io.grpc.ForwardingClientCall;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;

import java.util.Objects;

public final class HeaderClientInterceptor implements ClientInterceptor {

    public final Metadata extraHeaders;

    public HeaderClientInterceptor(Metadata extraHeaders) {
        Objects.requireNonNull(extraHeaders, "extraHeaders");
        this.extraHeaders = extraHeaders;
    }

    public final class HeaderForwardingClientCall<ReqT, RespT> extends ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT> {
        public HeaderForwardingClientCall(ClientCall<ReqT, RespT> delegate) {
            super(delegate);
        }

        // Adds the extra headers before the call is started.
        @Override
        public void start(ClientCall.Listener<RespT> responseListener, Metadata headers) {
            // Merging has to happen before the delegate's start, because the headers passed to
            // start are the ones sent for the call.
            headers.merge(extraHeaders);
            delegate().start(responseListener, headers);
        }
    }


    @Override
    public <ReqT, RespT> ClientCall<ReqT, RespT> interceptCall(
            MethodDescriptor<ReqT, RespT> method, CallOptions callOptions, Channel next) {
        return new HeaderForwardingClientCall<ReqT, RespT>(next.newCall(method, callOptions));
    }

}
