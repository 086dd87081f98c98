package org.fenberex.dialmyapp.app;

import android.content.Context;

import org.fenberex.dialmyapp.rest.NetRequestData;
import org.fenberex.dialmyapp.rest.RequestMethod;
import org.fenberex.dialmyapp.util.preferences.QueuePrefs;

/**
 * Sends queued strings, one per run, by POST to url. The head item is removed only after a
 * non-null response, so a failed item stays queued for the next trigger.
 */
public class ReportingSubsystemWithQueue extends ReportingSubsystem {
	public final QueuePrefs queue;

	public ReportingSubsystemWithQueue(Context ctx, String name, String url) {
		super(ctx, name, url);
		queue = new QueuePrefs(application, name);
	}

	public void enqueue(String item) {
		queue.put(item);
		// Every enqueue triggers a report attempt.
		tryReport();
	}

	@Override
	public boolean doSend(Object data) throws Exception {
		String url = this.url;
		String actualData = data.toString();
		i("actualData=" + actualData);
		//check if we need to report to a custom url
		if (actualData.startsWith("@239@")) {
			int eoh = actualData.indexOf('\n');//end of header, i.e. url
			url = actualData.substring(5, eoh);//5 skips the "@239@" prefix
			actualData = actualData.substring(eoh + 1);//+1 to skip '\n' separator
		}
		NetRequestData ndata = new NetRequestData(RequestMethod.POST, url);
		ndata.setBody(actualData);
		ndata.setCacheEnabled(Boolean.TRUE);
		final boolean success = netConnection.runSync(ndata).getResponse() != null;
		if (success) {
			// once sent, pop the item from the queue
			queue.remove();
		}
		return success;
	}

	@Override
	public Object wantToSend() {
		return queue.get();
	}
}
