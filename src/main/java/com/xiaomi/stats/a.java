/*
 * Records one bind attempt on an XMPushService and reports its outcome. The constructor starts in
 * the binding state. a() calls listener.a(this) and keeps the service's connection. The callback
 * saves the first transition out of binding and posts a b(this, 4) to the service. c() builds the
 * stats record, and it reads the connection stored by a(), so a() must run first.
 */
package com.xiaomi.stats;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.w;

class a implements w.b.a {
    private com.xiaomi.smack.a connection;
    private boolean bindStarted = false;
    private w.c bindState;
    private w.b listener;
    private int reason;
    private XMPushService service;

    a(XMPushService service, w.b listener) {
        this.service = service;
        this.bindState = w.c.binding;
        this.listener = listener;
    }

    private void b() {
        this.listener.b(this);
    }

    final void c() {
        b();
        if (this.bindStarted && this.reason != 11) {
            com.xiaomi.push.thrift.b stats = e.a().f();
            // binded maps to BIND_SUCCESS. For unbind, reason 17 gives BIND_TCP_READ_TIMEOUT and
            // 21 gives BIND_TIMEOUT; any other reason uses c.c's result, and if that throws
            // NullPointerException nothing is sent.
            switch (this.bindState) {
                case unbind:
                    if (this.reason != 17) {
                        if (this.reason != 21) {
                            try {
                                c.a reasonInfo = c.c(e.b().a());
                                stats.b_3 = reasonInfo.a.a();
                                stats.c(reasonInfo.b);
                                break;
                            } catch (NullPointerException e) {
                                stats = null;
                                break;
                            }
                        }
                        stats.b_3 = com.xiaomi.push.thrift.a.BIND_TIMEOUT.a();
                        break;
                    }
                    stats.b_3 = com.xiaomi.push.thrift.a.BIND_TCP_READ_TIMEOUT.a();
                    break;
                case binded:
                    stats.b_3 = com.xiaomi.push.thrift.a.BIND_SUCCESS.a();
                    break;
                default:
                    break;
            }
            if (stats != null) {
                stats.b(this.connection.c());
                stats.d(this.listener.b_3);
                stats.c_4 = 1;
                try {
                    // The value is cast to byte and wraps outside -128..127, so "300" becomes 44.
                    // Non-numeric text skips the field.
                    stats.a((byte) Integer.parseInt(this.listener.h));
                } catch (NumberFormatException ignored) {
                }
                e.a().a(stats);
            }
        }
    }

    void a() {
        this.listener.a(this);
        this.connection = this.service.g();
    }

    @Override
    public void a(w.c oldState, w.c newState, int reason) {
        // Only the first transition out of the binding state is recorded
        if (!this.bindStarted && oldState == w.c.binding) {
            this.bindState = newState;
            this.reason = reason;
            this.bindStarted = true;
        }
        this.service.a(new b(this, 4));
    }
}
