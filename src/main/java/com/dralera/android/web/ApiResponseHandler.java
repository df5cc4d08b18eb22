package com.dralera.android.web;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.dralera.android.AppContext;
import com.dralera.android.analytics.Analytics;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.NoHttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiResponseHandler extends JsonHttpResponseHandler {
	private String requestUrl = null;

	protected Object extra = null;

	private boolean connected = true;

	public ApiResponseHandler(String url) {
		this.requestUrl = url;
	}

	public final boolean isConnected() {
		return connected;
	}

	private void handleFailure(int statusCode, String responseBody, Throwable throwable) {
		if (!connected) {
			Toast.makeText(AppContext.getAppContext(), "亲,网络不给力啊...",
					Toast.LENGTH_SHORT).show();
		}

		boolean handled = false;
		if (statusCode == 0
				&& ((throwable instanceof SocketTimeoutException)
				|| (throwable instanceof ConnectTimeoutException)
				|| (throwable instanceof SocketException)
				|| (throwable instanceof UnknownHostException)
				|| (throwable instanceof NoHttpResponseException))) {
			handled = true;
		}

		// log errors besides handled
		if (!handled) {
			String message = requestUrl + ", status code: " + statusCode
					+ ", throwable: " + throwable.toString() + ", body: "
					+ responseBody + ", network state: "
					+ NetworkUtils.getNetworkType(AppContext.getAppContext());
			Analytics.logException(message, throwable);
		}

		Log.e(requestUrl, throwable.toString());
		onFailed(statusCode);
	}

	/**
	 * @param statusCode The status code of the HTTP response.
	 * @param headers The headers of the HTTP response as reported by the server.
	 * @param responseString The response body.
	 * @param throwable The underlying exception thrown during the request.
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		handleFailure(statusCode, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONArray errorResponse)
	{
		String responseBody = errorResponse == null ? null : errorResponse.toString();
		handleFailure(statusCode, responseBody, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONObject errorResponse)
	{
		String responseBody = errorResponse == null ? null : errorResponse.toString();
		handleFailure(statusCode, responseBody, throwable);
	}

	/**
	 * if server returns data by json array, it is converted into a json
	 * object and treated as error
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers,
                          JSONArray response)
	{
		try {
			JSONObject jsonError = new JSONObject();
			jsonError.put("error", "invalid json data type: json array");
			jsonError.put("status", 500);
			handleStatus(500, jsonError);
		} catch (JSONException je) {
			je.printStackTrace();
		}
	}

	/**
	 * if server returns data as string, it is converted into a json object
	 * and treated as error
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers,
                          String responseString)
	{
		try {
			JSONObject jsonError = new JSONObject();
			jsonError.put("error", "invalid returned data type: raw string");
			jsonError.put("status", 500);
			handleStatus(500, jsonError);
		} catch (JSONException je) {
			je.printStackTrace();
		}
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			int status = response.getInt("status");
			if (HttpStatus.SC_OK == status) {
				onData(response);
			} else {
				String msg = requestUrl + " error occurred in rest status: " +
						status + ", data: " + response.toString();
				Analytics.logError(msg);
				handleStatus(status, response);
			}
		} catch (final JSONException e) {

			String exceptionType = e.toString();
			String data = response.toString();
			Analytics.logError(requestUrl + " error in parse json data, "
					+ "exception: " + exceptionType + ", data: " + data);
			onError(response, e);

		} catch(final Exception e) {

			String exceptionType = e.toString();
			String data = response.toString();
			Analytics.logError(requestUrl + " exception encountered in processing data, "
					+ "exception: " + exceptionType + ", data: " + data);
			onError(response, e);
		}
	}

	// see onSuccess(JSONObject), when exception occurs, plug a hook here
	// for subclasses
	public void onError(JSONObject response, Exception e) {
	}

	// see onSuccess(JSONObject), when the returned status is not ok, we
	// dispatch to here for sub classes to implement
	public void handleStatus(int status, JSONObject response) throws JSONException {
		switch(status) {
		case HttpStatus.SC_BAD_REQUEST:
			handleErrorCode(response);
			break;
		case HttpStatus.SC_INTERNAL_SERVER_ERROR:
			String message = requestUrl + " error in processing json data with status code " +
					status + ", data: " + response.toString();
			Analytics.logError(message);
			break;
		}
	}

	// called with the status code when a request fails; hook for sub
	// classes to do their own error handling
	public void onFailed(int status) {
	}

	// error code handler here
	public void handleErrorCode(JSONObject response) throws JSONException {
		int errorCode = response.getInt("error_code");
		switch(errorCode) {
		case 2103:
			Toast.makeText(AppContext.getAppContext(),
                           "亲爱的用户,您现在使用的示例产品不是官方版.为了防止恶意吸费,保障您的利益,请使用官方提供的示例产品.",
                           Toast.LENGTH_LONG)
                 .show();
			break;
        default:
            break;
		}
	}

	public abstract void onData(JSONObject response) throws JSONException;
}
