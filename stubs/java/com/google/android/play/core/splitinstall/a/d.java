package com.google.android.play.core.splitinstall.a;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

/**
 * Stand-in for Play Core's split-install callback interface (not served by the registries): the
 * twelve calls that e hands on.
 */
public interface d extends IInterface {
    void c(int sessionId, Bundle bundle);

    void a(int sessionId);

    void a(int sessionId, Bundle bundle);

    void b(int sessionId, Bundle bundle);

    void c(Bundle bundle);

    void a(List<Bundle> bundles);

    void b(Bundle bundle);

    void a(Bundle bundle);

    void d();

    void c();

    void b();

    void a();
}
