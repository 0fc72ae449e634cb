package pt.bratevex.dif.pools;

import java.io.Serializable;
import java.util.Date;

/**
 * An action that an actions pool runs when its turn comes. Actions are Serializable so that a
 * persistent pool can store them; the pool itself is not stored with them.
 */
public abstract class AbstractAction implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	private ActionStatus status = ActionStatus.WAITING;

	private String reason;

	private final Date creationDate = new Date();

	private Date startDate;

	private Date endDate;

	private transient IActionsPool<?> pool;

	/**
	 * Does the action's work. An exception fails the action, with its message as the reason.
	 */
	public abstract void execute() throws Exception;

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public ActionStatus getStatus() {
		return this.status;
	}

	/**
	 * @return why the action failed or expired, or null
	 */
	public String getReason() {
		return this.reason;
	}

	public Date getCreationDate() {
		return this.creationDate;
	}

	public Date getStartDate() {
		return this.startDate;
	}

	public Date getEndDate() {
		return this.endDate;
	}

	/**
	 * Marks the action as taken for execution, from now.
	 */
	public void startExecution() {
		this.status = ActionStatus.IN_EXECUTION;
		this.startDate = new Date();
	}

	/**
	 * Ends the action, now, in the status given.
	 */
	public void finalizeExecution(ActionStatus status, String reason) {
		this.status = status;
		this.reason = reason;
		this.endDate = new Date();
	}

	public void setPool(IActionsPool<?> pool) {
		this.pool = pool;
	}
}
