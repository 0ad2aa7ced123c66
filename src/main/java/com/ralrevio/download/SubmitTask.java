/*
 * Posts a form's fields, URL-encoded, to the given address on an AsyncTask worker and reports
 * whether the server answered HTTP 200. The boolean reaches the optional callback through
 * onPostExecute.
 */
package com.ralrevio.download;

import android.os.AsyncTask;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

class SubmitTask extends AsyncTask<Void, Void, Boolean> {
	
	final FormSubmitter owner;

	private final String url;
	private final Map<String, String> params;
	private final SubmitCallback callback;
	
	/**
	 * 
	 * @param owner
	 * @param url
	 * @param params
	 * @param callback
	 */
	public SubmitTask(FormSubmitter owner, String url, Map<String, String> params, SubmitCallback callback) {
		super();
		this.owner = owner;
		this.url = url;
		this.params = params;
		this.callback = callback;
	}
	
    @Override
    protected Boolean doInBackground(Void... data) {
		FormSubmitter.LOG.info("SubmitTask doInBackground", params);
		// Starts false, so any path that does not reach a 200 response reports false.
		boolean success = false;
		
		// Create a new HttpClient and Post Header
		HttpClient httpClient = new DefaultHttpClient();
    	final HttpPost post = new HttpPost(url);
    	post.addHeader("content-type", "application/x-www-form-urlencoded");

        try {
            // Add your data
            post.setEntity(new UrlEncodedFormEntity(FormSubmitter.toNameValuePairs(params)));
            HttpResponse response = httpClient.execute(post);
            int statusCode = response.getStatusLine().getStatusCode();
            String reason = response.getStatusLine().getReasonPhrase();
            if(statusCode == HttpStatus.SC_OK){
            	FormSubmitter.LOG.info("SubmitTask doInBackground statusCode=", statusCode, reason);
            	success = true;
            } else {
            	FormSubmitter.LOG.error("SubmitTask doInBackground statusCode=", statusCode, reason);
            }
        } catch (Exception e) {
            FormSubmitter.LOG.error("SubmitTask doInBackground Exception", e.getMessage());
            e.printStackTrace();
        }
		
        return success;
    }
     
    @Override
    protected void onPostExecute(Boolean result) {
    	deliverResult(result);
    }

    protected void deliverResult(Boolean result) {
    	// With a null callback, the result is discarded.
    	if (callback != null) callback.onSubmitResult(result);
    }
}
