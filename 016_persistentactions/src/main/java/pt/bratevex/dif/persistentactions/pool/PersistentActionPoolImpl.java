/*
 * Backs an in-memory action pool with database rows: adds, updates and removes first write a
 * PersistentAction row, keyed by this pool's id and the action id, and then pass to the memory
 * parent. Actions are stored as Java-serialized blobs. On initialize, this pool's rows are read in
 * ascending action-id order and deserialized. Actions still IN_EXECUTION are marked FAILED, each
 * action is attached to this pool and added to memory, and the id counter resumes after the
 * highest stored id. All database work is skipped unless the repository model manager reported
 * itself enabled when the pool was constructed.
 */
package pt.bratevex.dif.persistentactions.pool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Blob;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import pt.bratevex.dif.controller.interfaces.IModelManager;
import pt.bratevex.dif.dem.managers.impl.DIFRepositoryDBModelManager;
import pt.bratevex.dif.dem.managers.impl.model.DIFRepositoryFactory;
import pt.bratevex.dif.persistentactions.model.IPersistentActionsService;
import pt.bratevex.dif.persistentactions.model.data.PersistentAction;
import pt.bratevex.dif.exception.BusinessException;
import pt.bratevex.dif.exception.InternalFrameworkException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.pools.AbstractAction;
import pt.bratevex.dif.pools.ActionStatus;
import pt.bratevex.dif.pools.impl.MemoryActionPoolImpl;
import pt.bratevex.dif.startup.DIFGeneralConfigurationParameters;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.dif.utils.system.SystemUtils;
import pt.bratevex.log.LogLevel;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.AbstractConfigurationsImpl;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * <p>
 * Persistent Actions Pool that in addition to the memory pool extends the pool with database persistence.
 * <p>
 * Actions are stored serialized, so the AbstractAction implementations used with this pool must be Serializable. Specific pools
 * (like MailPersistentActionPoolImpl) extend this implementation.
 */
public class PersistentActionPoolImpl<T extends AbstractAction> extends MemoryActionPoolImpl<T> {
	/**
	 * Reason given to recovered actions that were stored as IN_EXECUTION when they are finalized
	 * as FAILED.
	 */
	public static final String CANCELED_IN_RECOVER_MESSAGE = "Pool was aborted.";
	/**
	 * Fixed in the constructor; while false, every database step is skipped and only the memory
	 * parent acts.
	 */
	private boolean databasePersistent = false;
	private IPersistentActionsService persistentActionsService = null;
	/**
	 * Value written to the poolName column, for example "app:DIF Mails" for prefix "app" and id
	 * "DIF Mails", with the MAC address prepended when that option is on.
	 */
	private String uniquePoolID = null;

	/**
	 * Auto-execute, auto-remove and immediate initialization all on.
	 */
	public PersistentActionPoolImpl(String uniquePoolID, String poolName) throws ConfigurationException {
		this(uniquePoolID, poolName, true, true, true);
	}

	public PersistentActionPoolImpl(String uniquePoolID, String poolName, boolean autoExecuteActions, boolean autoRemoveActions) throws ConfigurationException {
		this(uniquePoolID, poolName, autoExecuteActions, autoRemoveActions, true);
	}

	/**
	 * With initialize false, stored actions are not loaded here and the caller must call
	 * initialize() itself.
	 */
	public PersistentActionPoolImpl(String uniquePoolID, String poolName, boolean autoExecuteActions, boolean autoRemoveActions, boolean initialize) throws ConfigurationException {
		// The parent receives false for both flags; the requested auto-execute and auto-remove
		// values are assigned to the inherited fields below.
		super(poolName, false, false);

		this.uniquePoolID = StringUtils.nvl((AbstractConfigurationsImpl.generalConfigurationPrefix), "") + ":" + uniquePoolID;
		if (DIFGeneralConfigurationParameters.getInstance().getPersistPoolsPrefixMachineID()) {
			try {
				this.uniquePoolID = SystemUtils.getServerMacAddress() + ":" + this.uniquePoolID;
			} catch (Exception e) {
				// On failure a warning is logged and the id keeps only the configuration prefix.
				new BusinessException("Could not determine machine MAC Address. Pools will not be initialized with MACHINE ID prefix!", e).log(LogLevel.WARN);
			}
		}

		this.autoExecuteActions = autoExecuteActions;
		this.autoRemoveActions = autoRemoveActions;

		// If isEnabled throws InternalFrameworkException, the pool runs without persistence rather
		// than failing construction.
		IModelManager difDatabaseRepositoryImpl = DIFIoCRegistry.getRegistry().getImplementation(IModelManager.class, DIFRepositoryDBModelManager.MODEL_ID);
		try {
			databasePersistent = difDatabaseRepositoryImpl.isEnabled();
		} catch (InternalFrameworkException e) {
			databasePersistent = false;
		}

		if (initialize) {
			initialize();
		}
	}

	protected synchronized PersistentAction convertActionToPersistantAction(AbstractAction action) throws IOException {
		return convertActionToPersistantAction(action, new PersistentAction());
	}

	/**
	 * Serializes the whole action, so the action and everything it references must be
	 * Serializable; otherwise the IOException propagates. Filling a given row lets an update reuse
	 * the row it loaded.
	 */
	protected synchronized PersistentAction convertActionToPersistantAction(AbstractAction action, PersistentAction dbAction) throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new java.io.ByteArrayOutputStream();
		ObjectOutputStream objectOutputStream = new java.io.ObjectOutputStream(byteArrayOutputStream);
		objectOutputStream.writeObject(action);
		byte actionInBytes[] = byteArrayOutputStream.toByteArray();

		dbAction.setActionId(action.getId());
		dbAction.setPoolName(uniquePoolID);
		dbAction.setObjectAction(Hibernate.createBlob(actionInBytes));

		return dbAction;
	}

	/**
	 * Matches both action id and pool id, so rows with the same action id in other pools are kept.
	 */
	private void deleteActionByInternalIdAndName(Long actionId, String poolName) {
		Query query = DIFRepositoryFactory.getSession().createQuery("DELETE FROM PersistentAction " + "WHERE " + PersistentAction.Fields.ACTIONID + "= :" + PersistentAction.Fields.ACTIONID + " AND "
		    + PersistentAction.Fields.POOLNAME + " = :" + PersistentAction.Fields.POOLNAME);
		query.setLong("actionId", actionId);
		query.setString("poolName", poolName);
		query.executeUpdate();
	}

	/**
	 * The row is inserted inside DIFRepositoryFactory.openTransaction(), and it is committed here
	 * only when that call returned false. A failure is printed and rolled back if a transaction is
	 * active.
	 */
	@Override
	protected synchronized T doAddAction(AbstractAction action) {

		if (databasePersistent) {
			IPersistentActionsService persistentActionsService = getPersistentActionsService();
			Session session = persistentActionsService.getPersistentActionDataSet().getSession();

			try {
				boolean wasActive = DIFRepositoryFactory.openTransaction();
				PersistentAction dbAction = convertActionToPersistantAction(action);

				persistentActionsService.getPersistentActionDataSet().insert(dbAction);

				if (!wasActive)
					session.getTransaction().commit();

			} catch (Exception e) {
				if (session.getTransaction().isActive()) {
					session.getTransaction().rollback();
				}

				e.printStackTrace();
			}
		}
		// Runs whether or not the insert succeeded, so the action is always placed in memory.
		return super.doAddAction(action);
	}

	/**
	 * The row is deleted before the action leaves memory.
	 */
	@Override
	protected synchronized void doRemoveAction(AbstractAction action) {
		removePersistantActionFromDB(action);
		super.doRemoveAction(action);
	}

	@Override
	protected synchronized T doUpdateAction(AbstractAction action) {
		updatePersistantActionInDB(action);
		action = super.doUpdateAction(action);
		return (T) action;
	}

	/**
	 * Returns null when no row matches; Hibernate's uniqueResult throws if more than one does.
	 */
	private PersistentAction getAction(Long actionId, String poolName) {

		Criteria c = DIFRepositoryFactory.getSession().createCriteria(PersistentAction.class);
		c.add(Restrictions.eq("poolName", poolName));
		c.add(Restrictions.eq("actionId", actionId));

		return (PersistentAction) c.uniqueResult();
	}

	private List<PersistentAction> getActionsByPool(String poolName) {

		Criteria c = DIFRepositoryFactory.getSession().createCriteria(PersistentAction.class);
		c.add(Restrictions.eq("poolName", poolName));
		c.addOrder(Order.asc("actionId"));
		return c.list();
	}

	/**
	 * Resolved once from the IoC registry and then reused.
	 */
	private synchronized IPersistentActionsService getPersistentActionsService() {
		if (persistentActionsService == null) {
			persistentActionsService = DIFIoCRegistry.getRegistry().getImplementation(IPersistentActionsService.class);
		}

		return persistentActionsService;
	}

	/**
	 * Stored actions are loaded before the monitor state is checked.
	 */
	protected void initialize() throws ConfigurationException {

		initializePersistantActions();
		checkMonitorsState();
	}

	public synchronized void initializePersistantActions() {

		if (databasePersistent) {
			IPersistentActionsService persistentActionsService = getPersistentActionsService();
			Session session = persistentActionsService.getPersistentActionDataSet().getSession();

			// Stays 0 when the pool has no rows, so the counter then starts at 1.
			Long maxActionIDInDB = 0l;
			try {
				if (!session.getTransaction().isActive()) {
					session.beginTransaction();
				}
				List<PersistentAction> dbActions = this.getActionsByPool(uniquePoolID);
				// The stored maximum is combined with the ids read from each blob below, and the
				// larger value wins.
				Object maxStoredID = DIFRepositoryFactory.getSession()
				    .createQuery("SELECT max(actionId) FROM PersistentAction WHERE poolName = :poolName").setString("poolName", uniquePoolID).uniqueResult();
				if (maxStoredID != null) {
					maxActionIDInDB = ((Number) maxStoredID).longValue();
				}
				int total = 0;
				StringBuffer log = new StringBuffer();
				for (PersistentAction dbAction : dbActions) {
					if (total == 0) {
						log.append("Recovering previous Pool \"" + uniquePoolID + "\" Actions\n");
					}

					Blob aBlob = dbAction.getObjectAction();
					byte[] bytes = new byte[new Long(aBlob.length()).intValue()];
					// read byte array from blob
					InputStream blobStream = aBlob.getBinaryStream();
					try {
						new DataInputStream(blobStream).readFully(bytes);
					} finally {
						blobStream.close();
					}

					// Deserialize Action
					ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
					ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
					// Any read, class or cast failure jumps to the catch, so the remaining rows
					// are not loaded.
					T action = (T) objectInputStream.readObject();

					log.append("    - Action #" + action.getId() + " : " + action.getStatus() + (action.getReason() == null ? "" : " (" + action.getReason() + ")") + "\n");
					total++;
					// Set Failed to IN_EXECUTION Actions
					if (ActionStatus.IN_EXECUTION.equals(action.getStatus())) {
						action.finalizeExecution(ActionStatus.FAILED, CANCELED_IN_RECOVER_MESSAGE);
						updatePersistantActionInDB(action);
					}
					if ((action.getId() != null) && (action.getId() > maxActionIDInDB)) {
						maxActionIDInDB = action.getId();
					}
					action.setPool(this);

					// Calls the parent directly, so rows that are already stored are not inserted
					// again.
					super.doAddAction(action);
				}

				if (session.isOpen() && session.getTransaction().isActive()) {
					session.getTransaction().commit();
				}
				if (total != 0) {
					log.append("\nRecovered \"" + total + "\" Actions.\n");
					DIFLogger.getLogger().info(log);
				}
				// Set idCounter to last action in DB +1
				setIdCounter((maxActionIDInDB + 1));
			} catch (Exception e) {
				e.printStackTrace();
				if (session.getTransaction().isActive()) {
					session.getTransaction().rollback();
				}
				// Uses the highest id seen before the failure; for example, a stored max of 41
				// gives a counter of 42.
				setIdCounter((maxActionIDInDB + 1));
			}
			// Runs after recovery whether or not it succeeded.
			notifyExecutionMonitor();
		}
	}

	private synchronized void removePersistantActionFromDB(AbstractAction action) {

		if (databasePersistent) {

			IPersistentActionsService persistentActionsService = getPersistentActionsService();
			Session session = persistentActionsService.getPersistentActionDataSet().getSession();

			try {
				boolean wasActive = session.getTransaction().isActive();
				if (!wasActive) {
					session.beginTransaction();
				}

				deleteActionByInternalIdAndName(action.getId(), uniquePoolID);
				if (!wasActive)
					session.getTransaction().commit();

			} catch (Exception e) {
				if (session.getTransaction().isActive()) {
					session.getTransaction().rollback();
				}
				e.printStackTrace();
			}
		}
	}

	/**
	 * A null action is ignored. When no row exists, nothing is written, but a transaction this
	 * method began is still committed.
	 */
	private synchronized void updatePersistantActionInDB(AbstractAction action) {
		if (databasePersistent && (action != null)) {
			IPersistentActionsService persistentActionsService = getPersistentActionsService();
			Session session = persistentActionsService.getPersistentActionDataSet().getSession();

			try {
				boolean wasActive = session.getTransaction().isActive();
				if (!wasActive) {
					session.beginTransaction();
				}

				PersistentAction dbAction = getAction(action.getId(), uniquePoolID);

				// TODO should throw exception... no action to update found... internal error
				if (dbAction != null) {

					dbAction = convertActionToPersistantAction(action, dbAction);
					persistentActionsService.getPersistentActionDataSet().getSession().merge(dbAction);
				}

				if (!wasActive)
					session.getTransaction().commit();
			} catch (Exception e) {
				if (session.getTransaction().isActive()) {
					session.getTransaction().rollback();
				}
				e.printStackTrace();
			}
		}
	}
}
