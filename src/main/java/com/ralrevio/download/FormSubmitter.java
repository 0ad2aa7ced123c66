/*
 * Base class for form senders. Subclasses build a field map and call submit or query, which start
 * a SubmitTask (POST) or a QueryTask (GET) on an AsyncTask. Results reach the callbacks from
 * onPostExecute. The static helpers turn the map into name-value pairs and read a response body
 * into one string.
 */
package com.ralrevio.download;

import com.ralrevio.logging.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Asynchronous form submitter 
 * 
 */
public abstract class FormSubmitter {

	static final Logger LOG = new Logger("GoogleDocsFormSubmitter");
	
	/**
	 * Pairs follow the map's iteration order, and a HashMap gives no fixed field order.
	 */
	static List<NameValuePair> toNameValuePairs(Map<String, String> params) {
		List<NameValuePair> data = new ArrayList<NameValuePair>();
	    for (Map.Entry<String, String> entry : params.entrySet()) {
	    	data.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}		
		return data;
	}
	
	/**
	 * Line breaks are dropped, so a body "a\nb" becomes "ab". On a read error, the text read so
	 * far is returned.
	 */
	static String readStream(InputStream stream) {
		BufferedReader in = new BufferedReader(new InputStreamReader(stream));
		StringBuilder b = new StringBuilder();
		String line = null;
		try {
			while ((line = in.readLine()) != null) {
				b.append(line);
			}
		} catch (IOException e) {
			LOG.error("readStream IOException", e.getMessage());
			e.printStackTrace();
		}

		return b.toString();
	}

	/**
	 * Asynchronously submit a Google Docs form
	 * 
	 * @param url
	 * @param data
	 * @param callback
	 */
	protected void submit(String url, Map<String, String> data, final SubmitCallback callback) {
		LOG.info("submit", data);

		SubmitTask task = new SubmitTask(this, url, data, callback);
		task.execute();
	}

	protected void query(String url, Map<String, String> data, final QueryCallback callback) {
		LOG.info("query", data);

		QueryTask task = new QueryTask(this, url, data, callback);
		task.execute();
	}

}
