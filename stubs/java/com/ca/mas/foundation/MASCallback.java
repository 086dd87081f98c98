// Stand-in for the CA MAS SDK callback type (not on Maven Central).
package com.ca.mas.foundation;

public abstract class MASCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(Throwable e);
}
