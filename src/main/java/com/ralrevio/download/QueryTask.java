/*
 * Asks a web service whether a serial number is known by sending the parameters as a URL-encoded
 * GET, with 30-second connect and read timeouts. doInBackground returns true or false based on the
 * response body, or null for a non-200 status or a failed request. onPostExecute hands this
 * three-way result to the optional callback.
 */
package com.ralrevio.download;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

class QueryTask extends AsyncTask<Void, Void, Boolean> {
	
	final FormSubmitter owner;

	private final String url;
	private final Map<String, String> params;
	private final QueryCallback callback;
	
	/**
	 * 
	 * @param owner
	 * @param url
	 * @param params
	 * @param callback
	 */
	public QueryTask(FormSubmitter owner, String url, Map<String, String> params, QueryCallback callback) {
		super();
		this.owner = owner;
		this.url = url;
		this.params = params;
		this.callback = callback;
	}
	
    @Override
    protected Boolean doInBackground(Void... params) {
		FormSubmitter.LOG.verbose("QueryTask doInBackground");

		// Create a new HttpClient
        HttpParams httpParameters = new BasicHttpParams();

        // Set the timeout in milliseconds until a connection is established.
        // The default value is zero, that means the timeout is not used.
        int timeoutConnection = 30000;
        // Without these limits, a stalled server could hold the background task with no end.
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);

        // Set the default socket timeout (SO_TIMEOUT) 
        // in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = 30000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        
        HttpClient httpClient = new DefaultHttpClient(httpParameters);
        
		// Values are UTF-8 form-encoded, so serialNumber "AB 12" becomes serialNumber=AB+12.
		String dataStr = URLEncodedUtils.format(FormSubmitter.toNameValuePairs(this.params), "utf-8");
		String queryUrl = url;
		// Adds '?' unless the URL already ends with one, so ".../exec" becomes
		// ".../exec?serialNumber=...".
		if (!queryUrl.endsWith("?")) queryUrl += "?";
		queryUrl += dataStr;
		FormSubmitter.LOG.verbose("QueryTask doInBackground url=", queryUrl);
		
    	final HttpGet get = new HttpGet(queryUrl);

        try {
            HttpResponse response = httpClient.execute(get);
            int statusCode = response.getStatusLine().getStatusCode();
            String reason = response.getStatusLine().getReasonPhrase();
            if(statusCode == HttpStatus.SC_OK){
            	FormSubmitter.LOG.info("QueryTask doInBackground statusCode=", statusCode, reason);
            	String responseString = FormSubmitter.readStream(response.getEntity().getContent());
            	FormSubmitter.LOG.info("QueryTask doInBackground responseString", responseString);
            	// The lowercased body is searched for the literal "serialnumber":"0". That text
            	// means not found (false). Any other 200 body, even an empty one, counts as found
            	// (true).
            	if (responseString.toLowerCase(Locale.US).contains("\"serialnumber\":\"0\"")) {
            		return false;
            	} else {
            		return true;
            	}
            } else {
            	FormSubmitter.LOG.error("QueryTask doInBackground statusCode=", statusCode, reason);
            	// A non-200 status is reported as an error (null), not as "not found" (false).
            	return null;
            }
        } catch (ClientProtocolException e) {
            FormSubmitter.LOG.error("QueryTask doInBackground ClientProtocolException", e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            FormSubmitter.LOG.error("QueryTask doInBackground IOException", e.getMessage());
            e.printStackTrace();
        }
		
        // Both exception paths fall through to this line, giving the same null result as a bad
        // status.
        return null;
    }
     
    @Override
    protected void onPostExecute(Boolean result) {
    	deliverResult(result);
    }

    protected void deliverResult(Boolean result) {
    	// With a null callback, the result is dropped.
    	if (callback != null) callback.onQueryResult(result);
    }
}
