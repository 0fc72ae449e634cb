/*
 * Drives PersistentActionPoolImpl against its stored rows. One test builds a pool again with the
 * same id and checks that it reloads the actions, fails the one taken for execution and keeps
 * numbering after the highest id. The other lets pools run actions, then checks the outcome stored
 * for each and that the two-argument pool removes ended actions. Stored rows are counted through
 * the persistent actions service's data set, and asynchronous runs are awaited by polling.
 */
package pt.bratevex.dif.persistentactions.pool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.dif.persistentactions.model.IPersistentActionsService;
import pt.bratevex.dif.pools.AbstractAction;
import pt.bratevex.dif.pools.ActionStatus;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.utils.config.AbstractConfigurationsImpl;

/**
 * The persistent pool keeps its actions in the DIF repository of a clean memory database: a new
 * pool of the same id gets them back.
 */
public class PersistentActionPoolImplTest {

	/** An action that records its run, and fails when told to. */
	public static class TestAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		/**
		 * Static and synchronized, so the runs of every pool land in one ordered list. The second
		 * test clears it before use.
		 */
		static final List<Long> runs = Collections.synchronizedList(new ArrayList<Long>());

		/**
		 * When true, execute records its run and then throws, so the pool sees the action fail
		 * with the message "refused".
		 */
		private final boolean fail;

		public TestAction(boolean fail) {
			this.fail = fail;
		}

		@Override
		public void execute() throws Exception {
			// The id is recorded before any failure, so failing actions appear in runs too.
			runs.add(getId());
			if (this.fail)
				throw new Exception("refused");
		}
	}

	@BeforeAll
	public static void start() throws Exception {
		DIFInitializer.initialize(true, false);
		HibernateUtil.shutdown();
	}

	/**
	 * Rows are stored under the configuration prefix, a colon and the pool id, so poolID "reload"
	 * is counted under the prefix followed by ":reload".
	 */
	private static long storedActions(String poolID) throws Exception {
		return DIFIoCRegistry.getRegistry().getImplementation(IPersistentActionsService.class).getPersistentActionDataSet()
				.query().equals("poolName", AbstractConfigurationsImpl.generalConfigurationPrefix + ":" + poolID).count();
	}

	/**
	 * Polls at most 200 times every 50 ms, about 10 s in all, and returns quietly on timeout so
	 * the assertions that follow report what went wrong.
	 */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++)
			Thread.sleep(50);
	}

	@Test
	public void aNewPoolGetsTheStoredActionsBackAndFailsTheOneThatWasInExecution() throws Exception {
		PersistentActionPoolImpl<TestAction> pool = new PersistentActionPoolImpl<TestAction>("reload", "Reload", false, false);
		for (int i = 0; i < 3; i++)
			pool.addAction(new TestAction(false));
		assertEquals(3, storedActions("reload"));
		// Taking the next action leaves action 1 in execution when the pool below is built, with 2
		// and 3 still waiting.
		assertEquals(Long.valueOf(1), pool.getNextActionToExecute(true).getId());

		PersistentActionPoolImpl<TestAction> restarted = new PersistentActionPoolImpl<TestAction>("reload", "Reload", false, false);
		// The new pool reads the stored rows. Action 1 was in execution, so it comes back failed
		// with the recovery message, while 2 and 3 stay waiting.
		assertEquals(ActionStatus.FAILED, restarted.getAction(1L).getStatus());
		assertEquals(PersistentActionPoolImpl.CANCELED_IN_RECOVER_MESSAGE, restarted.getAction(1L).getReason());
		assertEquals(ActionStatus.WAITING, restarted.getAction(2L).getStatus());
		assertEquals(ActionStatus.WAITING, restarted.getAction(3L).getStatus());
		// Numbering resumes after the highest stored id, 3, so the new action gets 4 and a fourth
		// row is stored.
		assertEquals(Long.valueOf(4), restarted.addAction(new TestAction(false)).getId());
		assertEquals(4, storedActions("reload"));
		// A third load still sees action 1 as failed, so the failure was written to the rows and
		// not only set in memory.
		assertEquals(ActionStatus.FAILED,
				new PersistentActionPoolImpl<TestAction>("reload", "Reload", false, false).getAction(1L).getStatus());
	}

	@Test
	public void thePoolRunsItsActionsInOrderStoresHowTheyEndedAndRemovesTheEndedOnes() throws Exception {
		TestAction.runs.clear();
		PersistentActionPoolImpl<TestAction> keeping = new PersistentActionPoolImpl<TestAction>("keep", "Keep", true, false);
		keeping.addAction(new TestAction(false));
		keeping.addAction(new TestAction(true));
		// Waits until the failing action 2 has an end date, read while holding the pool's monitor.
		waitFor(() -> {
			synchronized (keeping) {
				return keeping.getAction(2L).getEndDate() != null;
			}
		});
		// A second pool on the same id, used only to read what the first one stored.
		PersistentActionPoolImpl<TestAction> stored = new PersistentActionPoolImpl<TestAction>("keep", "Keep", false, false);
		assertEquals(ActionStatus.EXECUTED, stored.getAction(1L).getStatus());
		assertEquals(ActionStatus.FAILED, stored.getAction(2L).getStatus());
		// The stored reason is the message of the exception that execute threw.
		assertEquals("refused", stored.getAction(2L).getReason());

		PersistentActionPoolImpl<TestAction> removing = new PersistentActionPoolImpl<TestAction>("remove", "Remove");
		for (int i = 0; i < 3; i++)
			removing.addAction(new TestAction(i == 1));
		// Action 2 fails and action 3 still runs. The wait ends once no row is left for "remove"
		// and the pool no longer holds action 3.
		waitFor(() -> storedActions("remove") == 0 && removing.getAction(3L) == null);
		assertEquals(0, storedActions("remove"));
		assertNull(removing.getAction(3L));
		// The list is [1, 2] from "keep" followed by [1, 2, 3] from "remove": ids start at 1 in
		// each pool, and every action ran once in the order it was added.
		assertEquals(List.of(1L, 2L, 1L, 2L, 3L), TestAction.runs);
	}
}
