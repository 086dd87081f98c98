/*
 * Keeps a static TokenRetriever, set by injectTokenReference, which ExportWorker uses to refresh
 * its JWT.
 */
package com.mitavan.smartagentpassivesdk;

public class DependenciesReceiver {

    public static TokenRetriever tokenRetriever;

    private DependenciesReceiver(){

    }

    public static void injectTokenReference(TokenRetriever _tokenRetriever){
        tokenRetriever = _tokenRetriever;
    }
}
