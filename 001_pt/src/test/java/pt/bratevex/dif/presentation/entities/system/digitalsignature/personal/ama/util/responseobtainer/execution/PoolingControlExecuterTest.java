/*
 * Drives the poller with a counting IPoolingLogic whose status turns true at a chosen call. The
 * tests check the value returned once the logic is ready, and the SCAPException raised when the
 * calls run out.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.util.responseobtainer.execution;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.SCAPSignatureConfiguration;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.exception.SCAPException;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.utils.config.ConfigurationsProvider;

/**
 * The poll loop with the SCAP settings of the program: a first wait of 1 ms, 1 s between calls and
 * at most 1 s in all, so one call after the first.
 */
public class PoolingControlExecuterTest {

	/** A result that is ready at the given call, counting the calls. */
	private static class Logic implements IPoolingLogic<String> {

		/**
		 * Call number from which execute reports ready; Integer.MAX_VALUE keeps it from ever being
		 * reached here.
		 */
		private final int readyAtCall;

		private int calls = 0;

		/**
		 * Starts false; each execute overwrites it.
		 */
		private Boolean status = false;

		Logic(int readyAtCall) {
			this.readyAtCall = readyAtCall;
		}

		public String execute() {
			calls++;
			// Set before returning, so a status read after this call already reflects it: with
			// readyAtCall 2, call 1 gives false and call 2 gives true.
			setStatus(calls >= readyAtCall);
			return "result of call " + calls;
		}

		public Boolean getStatus() {
			return status;
		}

		public void setStatus(Boolean status) {
			this.status = status;
		}
	}

	@BeforeAll
	public static void settings() throws Exception {
		DIFInitializer.initialize(false, false);
		ConfigurationsProvider.getConfigurations().writeConfigurationFromMap("dif2", "Integrations/Digital Signature/SCAP AMA ",
				Map.of("InitialpoolingWait", "1", "PoolingWaitBetweenCalls", "1000", "PoolingMaxTimeToWaitInSeconds", "1"));
		// Cleared so the configuration singleton is built again from the values just written, not
		// from any it kept before.
		SCAPSignatureConfiguration.instance = null;
	}

	@Test
	public void returnsTheResultOnceItIsReady() throws Exception {
		Logic logic = new Logic(2);
		assertEquals("result of call 2", PoolingControlExecuter.getInstance().executionController(logic, "signature"));
		// The first call was not ready and the second was, so the loop stopped as soon as the
		// status turned true.
		assertEquals(2, logic.calls);
	}

	@Test
	public void givesUpAfterTheMaximumNumberOfCalls() {
		Logic logic = new Logic(Integer.MAX_VALUE);
		SCAPException e = assertThrows(SCAPException.class, () -> PoolingControlExecuter.getInstance().executionController(logic, "authorization"));
		assertEquals("Max number of calls done while trying to get result in [authorization] phase.", e.getMessage());
		// The same two calls as in the ready case, so here the time limit, not readiness, ended
		// the loop.
		assertEquals(2, logic.calls);
	}
}
