/*
 * Records one run of a job: its start time at construction, then its result and end time, set
 * together by end from RecurrentJob.
 */
package pt.bratevex.dif.utils.jobs;

import java.util.Date;

/**
 * The log of one run of a job.
 */
public class JobExecution {

	private final Date startDate = new Date();

	private Date endDate;

	private String feedback;

	/**
	 * Null, like endDate, while the run is going on.
	 */
	private Boolean success;

	public Date getStartDate() {
		return this.startDate;
	}

	public Date getEndDate() {
		return this.endDate;
	}

	public String getFeedback() {
		return this.feedback;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	public Boolean getSuccess() {
		return this.success;
	}

	void end(boolean success) {
		this.success = success;
		this.endDate = new Date();
	}
}
