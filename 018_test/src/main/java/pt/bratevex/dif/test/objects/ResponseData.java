package pt.bratevex.dif.test.objects;

import com.meterware.httpunit.WebResponse;

/**
 * The response of one access to a page, with the caller that made it and when it started and
 * ended. Responses sort by caller ID.
 */
public class ResponseData implements Comparable<ResponseData> {

	private String callerID;

	private long startTime;

	private long endTime;

	private WebResponse response;

	public String getCallerID() {
		return this.callerID;
	}

	public void setCallerID(String callerID) {
		this.callerID = callerID;
	}

	public long getStartTime() {
		return this.startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return this.endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public WebResponse getResponse() {
		return this.response;
	}

	public void setResponse(WebResponse response) {
		this.response = response;
	}

	public int compareTo(ResponseData other) {
		return String.valueOf(this.callerID).compareTo(String.valueOf(other.callerID));
	}
}
