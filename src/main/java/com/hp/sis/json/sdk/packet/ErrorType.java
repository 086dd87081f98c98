/*
 * Plain holder for a single xmlns string, which is null until set.
 */
package com.hp.sis.json.sdk.packet;

public class ErrorType{
    String xmlns;

    public String getXmlns() {
        return xmlns;
    }

    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }
}
