/*
 * Submits feedback text, attached data and an app id as a Google Docs form response, and reports
 * success to the optional callback.
 */
package com.ralrevio.download;

import java.util.HashMap;
import java.util.Map;

/**
 * Feedback form
 *
 */
public class FeedbackForm extends FormSubmitter {
	
	private static final String FORM_URL = "https://docs.google.com/forms/d/FEEDBACK_FORM_ID/formResponse";

	/**
	 * 
	 * @param feedback
	 * @param data
	 * @param appId
	 * @param callback
	 */
	public void submitFeedback(String feedback, String data, String appId, SubmitCallback callback) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("entry.2044527626", feedback); // Feedback
		params.put("entry.392787767", data); // Data
		params.put("entry.1452696067", appId); // AppID
		// A system property can replace the form URL; otherwise the built-in address is used.
		submit(System.getProperty("ralrevio.feedbackFormUrl", FORM_URL), params, callback);
	}
}
