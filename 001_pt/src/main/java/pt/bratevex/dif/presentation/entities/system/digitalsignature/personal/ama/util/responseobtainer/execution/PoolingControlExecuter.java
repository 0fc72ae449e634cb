/*
 * Polls a caller's IPoolingLogic until its status turns true, pausing first for a configured
 * initial wait and then a fixed interval between attempts. It gives up with SCAPException, naming
 * the phase, once a retry budget derived from the configured maximum time is spent.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.util.responseobtainer.execution;

import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.SCAPSignatureConfiguration;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.exception.SCAPException;

import openapi.pt.gov.autenticacao.scap.signature.client.business.ApiException;

public class PoolingControlExecuter {

	/**
	 * Returns a new object on each call, so the monitor used for waiting belongs to one polling
	 * run.
	 */
	public static PoolingControlExecuter getInstance() {
		return new PoolingControlExecuter();
	}

	public <T> T executionController(IPoolingLogic<T> resposnseObtainerExecutionLogic, String executionPhase) throws ApiException, InterruptedException, SCAPException {

		T result = null;
		// First time we wait a defined time

		synchronized (this) {
			// Object.wait only runs while holding this object's monitor, hence the synchronized
			// block; it pauses the thread rather than spinning.
			wait(SCAPSignatureConfiguration.getInstance().getInitialpoolingWait());
		}
		// Number of calls that fit in the maximum waiting time, given the wait between calls
		Long maxNumberOfCalls = (SCAPSignatureConfiguration.getInstance().getPoolingMaxTimeToWaitInSeconds() * 1000L) / SCAPSignatureConfiguration.getInstance().getPoolingWaitBetweenCalls();
		// Counts only the waits taken after failed attempts. With a 60 s maximum and 5000 ms
		// between calls the budget is 60000 / 5000 = 12, so execute runs up to 13 times and the
		// 13th failure throws.
		Long numberCallsDone = 0L;
		do {
			result = resposnseObtainerExecutionLogic.execute();

			if (!resposnseObtainerExecutionLogic.getStatus()) {
				// Exceeded maximum number of calls
				if (numberCallsDone >= maxNumberOfCalls) {
					throw new SCAPException("Max number of calls done while trying to get result in [" + executionPhase + "] phase.");
				} else {
					// Internal operation busy wait
					synchronized (this) {
						wait(SCAPSignatureConfiguration.getInstance().getPoolingWaitBetweenCalls());
					}
					numberCallsDone++;
				}

			} else {
				// Only the result of the attempt whose status was true is returned; results of
				// earlier attempts are overwritten.
				break;
			}
		} while (true);
		return result;
	}

}
