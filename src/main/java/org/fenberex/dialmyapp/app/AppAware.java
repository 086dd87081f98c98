/*
 * Base for components that the application injects. Constructing one looks up the BaseApplication
 * for the context, stores it as T and calls inject(this), so injected fields are filled inside the
 * base constructor. Logging helpers prefix every message with "@" + name; d and v go through the
 * instance, while i, w and e use BaseApplication's static methods. Work scheduling, UI-thread
 * posting and activity starts are passed straight to the application.
 */
package org.fenberex.dialmyapp.app;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.fenberex.dialmyapp.util.Injectable;

public class AppAware <T extends BaseApplication> implements Injectable {
    public final T application;
    final public String name;

    public AppAware(Context context, String name) {
        this.name = name;
        // The cast to T is unchecked because of erasure, so an application of another subclass is
        // not caught here. If the lookup returns null, the inject call below throws
        // NullPointerException.
        this.application = (T) InjectingRef.getApplicationInstance(context);
        // Injection runs inside the superclass constructor, before subclass field initialisers. A
        // subclass field with an initialiser therefore overwrites whatever inject set.
        this.application.inject(this);
    }

    @Override
    public void destroy() {
    }

    public void d(Throwable t) {
        // If t has no message, the text reads "@name null".
        application.d(String.format("@%s %s", name, t.getMessage()), t);
    }

    public void v(Throwable t) {
        application.v(String.format("@%s %s", name, t.getMessage()), t);
    }

    public void i(Throwable t) {
        BaseApplication.i(String.format("@%s %s", name, t.getMessage()), t);
    }

    public void w(Throwable t) {
        BaseApplication.w(String.format("@%s %s", name, t.getMessage()), t);
    }

    public void e(Throwable t) {
        BaseApplication.e(String.format("@%s %s", name, t.getMessage()), t);
    }

    public void d(String text) {
        application.d(String.format("@%s %s", name, text));
    }

    public void v(String text) {
        application.v(String.format("@%s %s", name, text));
    }

    public void i(String text) {
        BaseApplication.i(String.format("@%s %s", name, text));
    }

    public void w(String text) {
        BaseApplication.w(String.format("@%s %s", name, text));
    }

    public void e(String text) {
        BaseApplication.e(String.format("@%s %s", name, text));
    }

    public void d(String text, Throwable t) {
        application.d(String.format("@%s %s", name, text), t);
    }

    public void v(String text, Throwable t) {
        application.v(String.format("@%s %s", name, text), t);
    }

    public void i(String text, Throwable t) {
        BaseApplication.i(String.format("@%s %s", name, text), t);
    }

    public void w(String text, Throwable t) {
        BaseApplication.w(String.format("@%s %s", name, text), t);
    }

    public void e(String text, Throwable t) {
        BaseApplication.e(String.format("@%s %s", name, text), t);
    }

    public void execute(Runnable r) {
        application.execute(r);
    }

    public void executeDelayed(final Runnable r, final long delay, final TimeUnit timeUnit) {
        // The delayed task only re-posts r through execute, so r runs where execute runs it, not
        // on the thread that fired the delay.
        application.executeDelayed(new Runnable() {
            @Override
            public void run() {
                application.execute(r);
            }
        }, delay, timeUnit);
    }

    public void runOnUiThread(Runnable r) {
        application.runOnUiThread(r);
    }

    public void runOnUiThreadDelayed(Runnable r, long delay, TimeUnit timeUnit) {
        application.runOnUiThreadDelayed(r, delay, timeUnit);
    }

    public void startActivity(Intent intent){
        application.startActivity(intent);
    }

    public void startActivity(JSONObject o){
        application.startActivity(o);
    }

    @Override
    public String getName() {
        return name;
    }
}
