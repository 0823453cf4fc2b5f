package rpc;

import a4.j;

import la.f_2;
import la.g_2;
import la.p0_2;
import la.q0;
import la.w_2;

/**
 * Attaches a fixed set of headers to every call made through the intercepted channel.
 */
public final class HeaderClientInterceptor implements g_2 {

    public final p0_2 extraHeaders;

    public HeaderClientInterceptor(p0_2 extraHeaders) {
        j.U(extraHeaders, "extraHeaders");
        this.extraHeaders = extraHeaders;
    }

    public final class HeaderForwardingClientCall<ReqT, RespT> extends w_2.a_2<ReqT, RespT> {
        public HeaderForwardingClientCall(f_2<ReqT, RespT> delegate) {
            super(delegate);
        }

        // Adds the extra headers before the call is started.
        @Override
        public void e(f_2.a_2<RespT> responseListener, p0_2 headers) {
            // This merges into the caller's headers before the delegate starts, so the extra
            // values go out with the call.
            headers.f(extraHeaders);
            f().e(responseListener, headers);
        }
    }


    @Override
    public <ReqT, RespT> f_2<ReqT, RespT> a(
            q0<ReqT, RespT> method, la.c callOptions, la.d_2 next) {
        // Wraps each call that the next channel creates.
        return new HeaderForwardingClientCall<ReqT, RespT>(next.h(method, callOptions));
    }

}
