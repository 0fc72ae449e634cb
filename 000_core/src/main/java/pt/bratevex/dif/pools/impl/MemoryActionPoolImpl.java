package pt.bratevex.dif.pools.impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import pt.bratevex.dif.pools.AbstractAction;
import pt.bratevex.dif.pools.ActionStatus;
import pt.bratevex.dif.pools.IActionsPool;
import pt.bratevex.dif.utils.logging.DIFLogger;

/**
 * An actions pool kept in memory. One monitor thread of the pool runs the waiting actions one at a
 * time, in the order they were added (when autoExecuteActions), and, when autoRemoveActions, expires
 * actions that waited too long, fails those in execution too long and removes the ended ones after
 * their purge time. The times are in seconds; an expiration or fail time of 0 means never.
 */
public class MemoryActionPoolImpl<T extends AbstractAction> implements IActionsPool<T> {

	/** How often, in milliseconds, a monitor with nothing to run looks at the actions again. */
	private static final long MONITOR_INTERVAL = 1000;

	protected boolean autoExecuteActions;

	protected boolean autoRemoveActions;

	private final String poolName;

	private final Map<Long, T> actions = new LinkedHashMap<Long, T>();

	private long idCounter = 1;

	private long executedActionsPurgeTime = 0;

	private long expirationTime = 0;

	private long expiredActionsPurgeTime = 0;

	private long inExecutionActionsFailTime = 0;

	private final Object monitorLock = new Object();

	private boolean monitorNotified = false;

	private Thread monitor = null;

	public MemoryActionPoolImpl(String poolName, boolean autoExecuteActions, boolean autoRemoveActions) {
		this.poolName = poolName;
		this.autoExecuteActions = autoExecuteActions;
		this.autoRemoveActions = autoRemoveActions;
		checkMonitorsState();
	}

	public synchronized T addAction(T action) {
		action.setId(this.idCounter++);
		action.setPool(this);
		return doAddAction(action);
	}

	public synchronized T getAction(Long id) {
		return this.actions.get(id);
	}

	@SuppressWarnings("unchecked")
	protected synchronized T doAddAction(AbstractAction action) {
		this.actions.put(action.getId(), (T) action);
		notifyExecutionMonitor();
		return (T) action;
	}

	protected synchronized void doRemoveAction(AbstractAction action) {
		this.actions.remove(action.getId());
	}

	@SuppressWarnings("unchecked")
	protected synchronized T doUpdateAction(AbstractAction action) {
		this.actions.put(action.getId(), (T) action);
		return (T) action;
	}

	/**
	 * @param markAsExecuting when true, the action is marked in execution (and updated)
	 * @return the first waiting action, or null when none waits
	 */
	public synchronized T getNextActionToExecute(boolean markAsExecuting) {
		for (T action : this.actions.values())
			if (action.getStatus() == ActionStatus.WAITING) {
				if (markAsExecuting) {
					action.startExecution();
					doUpdateAction(action);
				}
				return action;
			}
		return null;
	}

	private synchronized boolean hasActionsToExecute() {
		for (T action : this.actions.values())
			if (action.getStatus() == ActionStatus.WAITING)
				return true;
		return false;
	}

	/**
	 * The id the next action added gets.
	 */
	protected synchronized void setIdCounter(long idCounter) {
		this.idCounter = idCounter;
	}

	public void setExecutedActionsPurgeTime(long executedActionsPurgeTime) {
		this.executedActionsPurgeTime = executedActionsPurgeTime;
	}

	public void setExpirationTime(long expirationTime) {
		this.expirationTime = expirationTime;
	}

	public void setExpiredActionsPurgeTime(long expiredActionsPurgeTime) {
		this.expiredActionsPurgeTime = expiredActionsPurgeTime;
	}

	public void setInExecutionActionsFailTime(long inExecutionActionsFailTime) {
		this.inExecutionActionsFailTime = inExecutionActionsFailTime;
	}

	/**
	 * Starts the pool's monitor when the pool runs or removes actions by itself and it isn't running.
	 */
	protected synchronized void checkMonitorsState() {
		if ((this.autoExecuteActions || this.autoRemoveActions) && (this.monitor == null || !this.monitor.isAlive())) {
			this.monitor = new Thread(this::runMonitor, "Actions pool \"" + this.poolName + "\"");
			this.monitor.setDaemon(true);
			this.monitor.start();
		}
	}

	/**
	 * Wakes the pool's monitor to look at the actions.
	 */
	protected void notifyExecutionMonitor() {
		synchronized (this.monitorLock) {
			this.monitorNotified = true;
			this.monitorLock.notifyAll();
		}
	}

	private void runMonitor() {
		while (true) {
			try {
				if (this.autoRemoveActions)
					purgeActions();
				if (this.autoExecuteActions && hasActionsToExecute()) {
					T action = getNextActionToExecute(true);
					if (action != null)
						executeAction(action);
				} else
					synchronized (this.monitorLock) {
						if (!this.monitorNotified)
							this.monitorLock.wait(this.autoRemoveActions ? MONITOR_INTERVAL : 0);
						this.monitorNotified = false;
					}
			} catch (InterruptedException e) {
				return;
			} catch (RuntimeException e) {
				DIFLogger.getLogger().error(e);
			}
		}
	}

	private void executeAction(T action) {
		ActionStatus status = ActionStatus.EXECUTED;
		String reason = null;
		try {
			action.execute();
		} catch (Exception e) {
			DIFLogger.getLogger().warn("Pool \"" + this.poolName + "\": action #" + action.getId() + " failed: " + e);
			status = ActionStatus.FAILED;
			reason = String.valueOf(e.getMessage());
		}
		synchronized (this) {
			action.finalizeExecution(status, reason);
			doUpdateAction(action);
		}
	}

	private synchronized void purgeActions() {
		long now = System.currentTimeMillis();
		for (T action : new ArrayList<T>(this.actions.values())) {
			ActionStatus status = action.getStatus();
			if (status == ActionStatus.WAITING && this.expirationTime > 0
					&& now - action.getCreationDate().getTime() >= this.expirationTime * 1000) {
				action.finalizeExecution(ActionStatus.EXPIRED, "Waited more than " + this.expirationTime + "s.");
				doUpdateAction(action);
			} else if (status == ActionStatus.IN_EXECUTION && this.inExecutionActionsFailTime > 0
					&& now - action.getStartDate().getTime() >= this.inExecutionActionsFailTime * 1000) {
				action.finalizeExecution(ActionStatus.FAILED, "In execution more than " + this.inExecutionActionsFailTime + "s.");
				doUpdateAction(action);
			} else if ((status == ActionStatus.EXECUTED || status == ActionStatus.FAILED)
					&& now - action.getEndDate().getTime() >= this.executedActionsPurgeTime * 1000
					|| status == ActionStatus.EXPIRED && now - action.getEndDate().getTime() >= this.expiredActionsPurgeTime * 1000)
				doRemoveAction(action);
		}
	}
}
