// Stand-in for the CA MAS SDK exception (not on Maven Central).
package com.ca.mas.foundation;

public class MASException extends Exception {
    public MASException(String message, Throwable cause) { super(message, cause); }
}
