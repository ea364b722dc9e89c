/*
 * A Robolectric configurer that keeps AndroidConfigurer's setup and adds one exclusion: classes
 * under org.apache.http are never taken by Robolectric's instrumenting loader and come from the
 * ordinary test classpath.
 */
package org.velritor.testsupport;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/** Leaves org.apache.http to httpclient 4.5 instead of android-all's partial copy. */
public class HttpClientConfigurer extends AndroidConfigurer {

    public HttpClientConfigurer(ShadowProviders shadowProviders) {
        super(shadowProviders);
    }

    @Override
    public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
        super.configure(builder, interceptors);
        builder.doNotAcquirePackage("org.apache.http.");
    }
}
